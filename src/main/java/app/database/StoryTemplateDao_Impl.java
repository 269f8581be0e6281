/*
 * Reads and writes rows of story_templates_table through Room. The constructor builds an insert
 * adapter, an update adapter and two cached UPDATE statements over one shared RoomDatabase.
 * insert, countCompletedTemplates and updateDirtyCompleted run on the calling thread, and the
 * writes among them open their own transaction. updateNewMark hands a callable to CoroutinesRoom,
 * and getTemplatesForStory returns LiveData that reruns its query when the table changes.
 * getUpdateAdapter exposes the update adapter so InsertTemplateCallable and
 * InsertTemplatesCallable can write templates inside their own transactions.
 */
package app.database;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.template.model.StoryTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StoryTemplateDao_Impl implements StoryTemplateDao {
    /**
     * Public so the callables in this package can open transactions on it.
     */
    public final RoomDatabase database;
    /**
     * INSERT OR IGNORE adapter used by insert(List).
     */
    public final EntityInsertionAdapter<StoryTemplate> templateInsertionAdapter;
    /**
     * UPDATE OR ABORT adapter matched on name; the callables reach it through getUpdateAdapter.
     */
    public final EntityDeletionOrUpdateAdapter<StoryTemplate> templateUpdateAdapter;
    /**
     * Cached UPDATE of isDirty and isCompleted, acquired and released by updateDirtyCompleted.
     */
    public final SharedSQLiteStatement updateDirtyCompletedStatement;
    /**
     * Cached UPDATE of isDirty, isCompleted and isLocked, acquired and released by
     * UpdateTemplateStateCallable.
     */
    public final SharedSQLiteStatement updateLockedStatement;

    public StoryTemplateDao_Impl(RoomDatabase database) {
        this.database = database;
        this.templateInsertionAdapter = new EntityInsertionAdapter<StoryTemplate>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a template that breaks a key or uniqueness constraint without an
                // error, so the rest of a list is still inserted.
                return "INSERT OR IGNORE INTO `story_templates_table` (`name`,`storyName`,`templateFolderPath`,`orderIndex`,`paid`,`isDirty`,`isHidden`,`isLocked`,`isCompleted`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StoryTemplate storyTemplate) {
                // Positions 1 to 9 follow the column list in createQuery(). Null strings are bound as SQL
                // NULL.
                String name = storyTemplate.name;
                if (name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, name);
                }
                String storyName = storyTemplate.storyName;
                if (storyName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, storyName);
                }
                String templateFolderPath = storyTemplate.templateFolderPath;
                if (templateFolderPath == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, templateFolderPath);
                }
                statement.bindLong(4, storyTemplate.orderIndex);
                statement.bindLong(5, (long) (storyTemplate.paid ? 1 : 0));
                statement.bindLong(6, (long) (storyTemplate.isDirty() ? 1 : 0));
                statement.bindLong(7, (long) (storyTemplate.isHidden() ? 1 : 0));
                statement.bindLong(8, (long) (storyTemplate.isLocked ? 1 : 0));
                statement.bindLong(9, (long) (storyTemplate.isCompleted ? 1 : 0));
            }
        };
        this.templateUpdateAdapter = new EntityDeletionOrUpdateAdapter<StoryTemplate>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation undo this statement and throw, which skips
                // setTransactionSuccessful in the calling callable. The name is set to the same
                // value used in WHERE, so the matched row keeps its key.
                return "UPDATE OR ABORT `story_templates_table` SET `name` = ?,`storyName` = ?,`templateFolderPath` = ?,`orderIndex` = ?,`paid` = ?,`isDirty` = ?,`isHidden` = ?,`isLocked` = ?,`isCompleted` = ? WHERE `name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StoryTemplate storyTemplate) {
                String name = storyTemplate.name;
                if (name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, name);
                }
                String storyName = storyTemplate.storyName;
                if (storyName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, storyName);
                }
                String templateFolderPath = storyTemplate.templateFolderPath;
                if (templateFolderPath == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, templateFolderPath);
                }
                statement.bindLong(4, storyTemplate.orderIndex);
                statement.bindLong(5, (long) (storyTemplate.paid ? 1 : 0));
                statement.bindLong(6, (long) (storyTemplate.isDirty() ? 1 : 0));
                statement.bindLong(7, (long) (storyTemplate.isHidden() ? 1 : 0));
                statement.bindLong(8, (long) (storyTemplate.isLocked ? 1 : 0));
                statement.bindLong(9, (long) (storyTemplate.isCompleted ? 1 : 0));
                // The WHERE value is the template's own name again, so a template with no stored
                // row updates nothing; a null name binds NULL and matches no row.
                String whereName = storyTemplate.name;
                if (whereName == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, whereName);
                }
            }
        };
        this.updateDirtyCompletedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE story_templates_table SET isDirty = ?, isCompleted = ? WHERE name = ?";
            }
        };
        this.updateLockedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE story_templates_table SET isDirty = ?, isCompleted = ?, isLocked = ? WHERE name = ?";
            }
        };
    }

    /**
     * Static accessor for the update adapter, called by InsertTemplateCallable and
     * InsertTemplatesCallable.
     */
    public static EntityDeletionOrUpdateAdapter getUpdateAdapter(StoryTemplateDao_Impl dao) {
        return dao.templateUpdateAdapter;
    }

    /**
     * Counts the templates of one story whose isCompleted equals the flag. For example, a story
     * with 5 templates, 2 of them completed, gives 2 for true and 3 for false; a null storyName
     * binds NULL, which no row equals, so the result is 0.
     */
    public int countCompletedTemplates(String storyName, boolean completed) {
        int count = 0;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM story_templates_table WHERE storyName = ? AND isCompleted = ?", 2);
        if (storyName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, storyName);
        }
        statement.bindLong(2, (long) (completed ? 1 : 0));
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // COUNT(*) yields one row even when nothing matches, so moveToFirst normally succeeds;
            // the starting 0 covers a cursor with no row.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            return count;
        } finally {
            cursor.close();
            // The statement is used only once here, so statement.release() follows the cursor close on
            // every path.
            statement.release();
        }
    }

    /**
     * The statement is bound once and reused by each call(). Each call closes only its own cursor,
     * and statement.release() is left to finalize(). A null storyName gives an empty list.
     */
    public LiveData<List<StoryTemplate>> getTemplatesForStory(String storyName) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM story_templates_table WHERE storyName = ? ORDER BY orderIndex ASC", 1);
        if (storyName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, storyName);
        }
        // The table array ties refreshes to story_templates_table only, so changes to story_table
        // do not rerun this query.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"story_templates_table"}, false, new Callable<List<StoryTemplate>>() {
            @Override
            public List<StoryTemplate> call() {
                Cursor cursor = DBUtil.query(StoryTemplateDao_Impl.this.database, statement, false, null);
                try {
                    int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int storyNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "storyName");
                    int templateFolderPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "templateFolderPath");
                    int orderIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndex");
                    int paidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "paid");
                    int isDirtyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDirty");
                    int isHiddenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
                    int isLockedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");
                    int isCompletedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isCompleted");
                    ArrayList<StoryTemplate> templates = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(nameColumn);
                        String parentStoryName = cursor.getString(storyNameColumn);
                        String templateFolderPath = cursor.getString(templateFolderPathColumn);
                        int orderIndex = cursor.getInt(orderIndexColumn);
                        // Any nonzero stored value reads as true.
                        boolean paid = cursor.getInt(paidColumn) != 0;
                        boolean isDirty = cursor.getInt(isDirtyColumn) != 0;
                        boolean isHidden = cursor.getInt(isHiddenColumn) != 0;
                        boolean isLocked = cursor.getInt(isLockedColumn) != 0;
                        boolean isCompleted = cursor.getInt(isCompletedColumn) != 0;
                        templates.add(new StoryTemplate(name, parentStoryName, templateFolderPath, orderIndex, paid, isDirty, isHidden, isLocked, isCompleted));
                    }
                    return templates;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                statement.release();
            }
        });
    }

    /**
     * Sets isDirty, isCompleted and isLocked of one template, through UpdateTemplateStateCallable.
     */
    public Object updateNewMark(boolean isDirty, boolean isCompleted, boolean isLocked, String name, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateTemplateStateCallable(this, isDirty, isCompleted, isLocked, name), continuation);
    }

    /**
     * Blocking update of isDirty and isCompleted for the template matched by name. The cached
     * statement is acquired and bound before the transaction opens, and it is released after
     * endTransaction in the finally block, so it returns to the shared statement even when the
     * update throws.
     */
    public void updateDirtyCompleted(boolean isDirty, boolean isCompleted, String name) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateDirtyCompletedStatement.acquire();
        statement.bindLong(1, isDirty ? 1 : 0);
        statement.bindLong(2, isCompleted ? 1 : 0);
        if (name == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, name);
        }
        this.database.beginTransaction();
        try {
            // The affected row count is ignored, so a name with no stored row is not an error.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateDirtyCompletedStatement.release(statement);
        }
    }

    /**
     * Inserts the whole list in one transaction: if any row throws, nothing from the list is
     * committed, while rows skipped by OR IGNORE raise no error.
     */
    public void insert(List<StoryTemplate> templates) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.templateInsertionAdapter.insert(templates);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
