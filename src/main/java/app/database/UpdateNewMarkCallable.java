/*
 * Builds an UPDATE with one placeholder per listed story name and runs it in a transaction,
 * setting newMark to 1 on listed stories and to -1 on every other story whose newMark is not 0.
 */
package app.database;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public class UpdateNewMarkCallable implements Callable {
    public final StoryDao_Impl dao;
    public final List storyNames;

    @Override
    public Object call() {
        StringBuilder builder = new StringBuilder("UPDATE story_table SET newMark = case WHEN name IN (");
        StringUtil.appendPlaceholders(builder, this.storyNames.size());
        // Example: names [a, b] give IN (?,?); a row for a with newMark 3 becomes 1, a row for c
        // with 2 becomes -1, and rows holding 0 stay 0. A null name binds NULL and matches
        // nothing.
        builder.append(") THEN 1 ELSE -1 END WHERE newMark != 0");
        SupportSQLiteStatement statement = this.dao.database.compileStatement(builder.toString());
        int index = 1;
        for (String name : (List<String>) this.storyNames) {
            if (name == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, name);
            }
            index++;
        }
        this.dao.database.beginTransaction();
        SupportSQLiteStatement frameworkStatement = statement;
        try {
            frameworkStatement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }

    public UpdateNewMarkCallable(StoryDao_Impl storyDao_Impl, List list) {
        this.dao = storyDao_Impl;
        this.storyNames = list;
    }
}
