/*
 * A Callable that runs updateNewMarkStatementOldItems with flag as its single parameter, inside
 * one transaction, and returns Unit.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public class SetFlagTask implements Callable {
    public final StoryDao_Impl database;
    public final boolean flag;

    public SetFlagTask(StoryDao_Impl database, boolean flag) {
        this.database = database;
        this.flag = flag;
    }

    @Override
    public Object call() {
        final SupportSQLiteStatement _stmt = database.updateNewMarkStatementOldItems.acquire();
        // SQLite has no boolean type, so true is bound as 1 and false as 0.
        _stmt.bindLong(1, (long) (flag ? 1 : 0));
        database.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // If setTransactionSuccessful was not reached, endTransaction rolls back. An exception
            // from executeUpdateDelete therefore leaves the data unchanged, and the statement is
            // still released.
            database.database.endTransaction();
            database.updateNewMarkStatementOldItems.release(_stmt);
        }
    }

}
