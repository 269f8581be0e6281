package app.database;

import java.util.concurrent.Callable;

/**
 * Executes deleteByNameStatement with the sql field bound as parameter 1. The field is a bound
 * value, never run as SQL text.
 */
public class DeleteByNameTask implements Callable {
    public final StoryDao_Impl database;
    public final String sql;

    public DeleteByNameTask(StoryDao_Impl database, String sql) {
        this.database = database;
        this.sql = sql;
    }

    @Override
    public Object call() {
        final p.x.a.f _stmt = database.deleteByNameStatement.a();
        String _tmp = sql;
        if (_tmp == null) {
            _stmt.b(1);
        } else {
            _stmt.a(1, _tmp);
        }
        database.database.c();
        try {
            ((p.x.a.g.f) _stmt).a();
            database.database.n();
            return s.o.a;
        } finally {
            // Both calls in finally run even when execution throws.
            database.database.e();
            database.deleteByNameStatement.a(_stmt);
        }
    }

}
