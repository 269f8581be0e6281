/*
 * Sets isDirty, isCompleted and isLocked of one story_templates_table row matched by name, using
 * the cached statement borrowed from StoryTemplateDao_Impl. The three flags are bound as 0 or 1
 * and the name last, then the update runs in a transaction before the statement is handed back.
 * StoryTemplateDao_Impl.updateNewMark submits it through CoroutinesRoom.execute.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public class UpdateTemplateStateCallable implements Callable {
    public final StoryTemplateDao_Impl dao;
    public final boolean isCompleted;
    public final boolean isDirty;
    public final boolean isLocked;
    public final String name;

    @Override
    public Object call() {
        SupportSQLiteStatement statement = this.dao.updateLockedStatement.acquire();
        statement.bindLong(1, (long) (this.isDirty ? 1 : 0));
        statement.bindLong(2, (long) (this.isCompleted ? 1 : 0));
        statement.bindLong(3, (long) (this.isLocked ? 1 : 0));
        String templateName = this.name;
        // A null name binds NULL, which no row's name equals, so nothing changes.
        if (templateName == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, templateName);
        }
        // setTransactionSuccessful() is reached only if the execute returns normally, while
        // endTransaction() runs on every path.
        this.dao.database.beginTransaction();
        SupportSQLiteStatement frameworkStatement = statement;
        try {
            // The affected row count is ignored, so an unknown name still returns Unit.
            frameworkStatement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            SharedSQLiteStatement sharedStatement = this.dao.updateLockedStatement;
            // hand the cached statement back so it can be reused
            sharedStatement.release(statement);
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
