package app.database;

import java.util.concurrent.Callable;

/**
 * Executes setFlagStatement with the flag bound as parameter 1.
 */
public class SetFlagTask implements Callable {
    public final StoryDao_Impl database;
    public final boolean flag;

    public SetFlagTask(StoryDao_Impl database, boolean flag) {
        this.database = database;
        this.flag = flag;
    }

    @Override
    public Object call() {
        final p.x.a.f _stmt = database.setFlagStatement.a();
        // SQLite has no boolean type, so true is bound as 1 and false as 0.
        _stmt.a(1, (long) (flag ? 1 : 0));
        database.database.c();
        try {
            ((p.x.a.g.f) _stmt).a();
            database.database.n();
            return s.o.a;
        } finally {
            database.database.e();
            database.setFlagStatement.a(_stmt);
        }
    }

}
