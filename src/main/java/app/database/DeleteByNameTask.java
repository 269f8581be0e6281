/*
 * A Callable that runs database.updateNewMarkStatement once, with sql bound as its only parameter.
 * The update runs inside a transaction on the DAO's database, and the call returns Unit once that
 * transaction commits.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public class DeleteByNameTask implements Callable {
    public final StoryDao_Impl database;
    public final String sql;

    public DeleteByNameTask(StoryDao_Impl database, String sql) {
        this.database = database;
        this.sql = sql;
    }

    @Override
    public Object call() {
        // acquire hands out a shared compiled statement. The finally block releases it, so later
        // callers can reuse it even if the update throws.
        final SupportSQLiteStatement _stmt = database.updateNewMarkStatement.acquire();
        String _tmp = sql;
        // bindString does not take null, so a null value is bound as SQL NULL instead.
        if (_tmp == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, _tmp);
        }
        database.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.database.endTransaction();
            database.updateNewMarkStatement.release(_stmt);
        }
    }

}
