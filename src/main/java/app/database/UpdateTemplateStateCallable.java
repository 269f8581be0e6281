package app.database;

import java.util.concurrent.Callable;

public class UpdateTemplateStateCallable implements Callable {
    public final StoryTemplateDao_Impl dao;
    public final boolean isCompleted;
    public final boolean isDirty;
    public final boolean isLocked;
    public final String name;

    @Override
    public Object call() {
        // This uses updateLockedStatement, so the positions are isDirty, isCompleted, isLocked and
        // name. updateDirtyCompletedStatement has one placeholder fewer and would not fit these
        // bindings.
        p.x.a.d statement = this.dao.updateLockedStatement.a();
        statement.a(1, (long) (this.isDirty ? 1 : 0));
        statement.a(2, (long) (this.isCompleted ? 1 : 0));
        statement.a(3, (long) (this.isLocked ? 1 : 0));
        String templateName = this.name;
        // A null name binds NULL, which matches and updates no row.
        if (templateName == null) {
            statement.b(4);
        } else {
            statement.a(4, templateName);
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
            p.v.p_2 sharedStatement = this.dao.updateLockedStatement;
            // hand the cached statement back so it can be reused
            if (statement == sharedStatement.c) {
                sharedStatement.a.set(false);
            }
        }
    }

    public UpdateTemplateStateCallable(StoryTemplateDao_Impl storyTemplateDao_Impl, boolean isDirty, boolean isCompleted, boolean isLocked, String name) {
        this.dao = storyTemplateDao_Impl;
        this.isDirty = isDirty;
        this.isCompleted = isCompleted;
        this.isLocked = isLocked;
        this.name = name;
    }
}
