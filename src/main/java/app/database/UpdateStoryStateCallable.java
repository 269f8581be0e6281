/*
 * Updates isDirty, isCompletedVideoShown, lastModifiedTime and completedCount of one story_table
 * row matched by name. It borrows the cached statement from StoryDao_Impl, binds the five captured
 * values, runs the update in a transaction and hands the statement back. StoryDao_Impl.updateState
 * passes it to CoroutinesRoom.execute.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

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
        SupportSQLiteStatement statement = this.dao.updateStoryStateStatement.acquire();
        statement.bindLong(1, (long) (this.isDirty ? 1 : 0));
        statement.bindLong(2, (long) (this.isCompletedVideoShown ? 1 : 0));
        statement.bindLong(3, this.lastModifiedTime);
        // A null completedCount is stored as SQL NULL rather than 0.
        Integer count = this.completedCount;
        if (count == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, count.intValue());
        }
        String storyName = this.name;
        // A null name binds NULL, and name = NULL is never true, so no row changes.
        if (storyName == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, storyName);
        }
        // setTransactionSuccessful() is reached only if the execute returns normally, while
        // endTransaction() runs on every path.
        this.dao.database.beginTransaction();
        SupportSQLiteStatement frameworkStatement = statement;
        try {
            // The affected row count is discarded, so a name with no matching row is not an error.
            frameworkStatement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            SharedSQLiteStatement sharedStatement = this.dao.updateStoryStateStatement;
            // hand the cached statement back so it can be reused
            sharedStatement.release(statement);
        }
    }
}
