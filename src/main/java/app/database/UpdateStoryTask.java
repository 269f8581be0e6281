/*
 * A Callable that runs the shared updateCompletedStatement with four bound values inside a
 * transaction on the DAO's database, and returns Unit once it commits. A failed update rolls back,
 * and the statement is always released.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Binds flagOne, flagTwo, orderIndex and name to parameters 1 to 4, in that order, and runs
 * updateCompletedStatement. The order must match the statement's placeholders.
 */
public class UpdateStoryTask implements Callable {
    public final StoryDao_Impl database;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final int orderIndex;
    public final String name;

    public UpdateStoryTask(StoryDao_Impl database, boolean flagOne,
            boolean flagTwo, int orderIndex, String name) {
        this.database = database;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.orderIndex = orderIndex;
        this.name = name;
    }

    @Override
    public Object call() {
        // acquire hands out the shared statement. Releasing it in finally keeps it reusable even
        // if the update throws.
        final SupportSQLiteStatement _stmt = database.updateCompletedStatement.acquire();
        // As an example, flagOne true and flagTwo false bind 1 and 0, and an orderIndex of 5 binds
        // as the long 5.
        _stmt.bindLong(1, (long) (flagOne ? 1 : 0));
        _stmt.bindLong(2, (long) (flagTwo ? 1 : 0));
        _stmt.bindLong(3, orderIndex);
        String _tmp = name;
        // bindString rejects null, so a null name is bound as SQL NULL.
        if (_tmp == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, _tmp);
        }
        database.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Without setTransactionSuccessful, this call rolls back the update.
            database.database.endTransaction();
            database.updateCompletedStatement.release(_stmt);
        }
    }

}
