package app.database;

import java.util.concurrent.Callable;

public class UpdateStoryStateCallable implements Callable {
    public final StoryDao_Impl dao;
    public final Integer completedCount;
    public final boolean isCompletedVideoShown;
    public final boolean isDirty;
    public final long lastModifiedTime;
    public final String name;

    public UpdateStoryStateCallable(StoryDao_Impl storyDao_Impl, boolean isDirty, boolean isCompletedVideoShown, long lastModifiedTime, Integer completedCount, String name) {
        this.dao = storyDao_Impl;
        this.isDirty = isDirty;
        this.isCompletedVideoShown = isCompletedVideoShown;
        this.lastModifiedTime = lastModifiedTime;
        this.completedCount = completedCount;
        this.name = name;
    }

    @Override
    public Object call() {
        // Bind positions follow the placeholder order of updateStoryStateStatement. Moving one
        // here without changing the SQL writes a value into the wrong column.
        p.x.a.d statement = this.dao.updateStoryStateStatement.a();
        statement.a(1, (long) (this.isDirty ? 1 : 0));
        statement.a(2, (long) (this.isCompletedVideoShown ? 1 : 0));
        statement.a(3, this.lastModifiedTime);
        Integer count = this.completedCount;
        // A null completedCount stores SQL NULL rather than a number.
        if (count == null) {
            statement.b(4);
        } else {
            statement.a(4, count.intValue());
        }
        String storyName = this.name;
        if (storyName == null) {
            statement.b(5);
        } else {
            statement.a(5, storyName);
        }
        // n() is reached only if the execute returns normally, while e() runs on every path.
        this.dao.database.c();
        p.x.a.g.f frameworkStatement = (p.x.a.g.f) statement;
        try {
            frameworkStatement.a();
            this.dao.database.n();
            return s.o.a;
        } finally {
            this.dao.database.e();
            p.v.p_2 sharedStatement = this.dao.updateStoryStateStatement;
            // hand the cached statement back so it can be reused
            if (statement == sharedStatement.c) {
                sharedStatement.a.set(false);
            }
        }
    }
}
