/*
 * Reads and writes rows of story_table through Room. The constructor builds the insert adapter and
 * one cached SQL statement per update kind, and all of them share one RoomDatabase. Each read
 * binds its parameters once into a RoomSQLiteQuery: a LiveData list that reruns whenever
 * story_table changes, a paging DataSource factory, and a one-row lookup run through a coroutine.
 * insert runs on the calling thread in its own transaction, while the other writes are Callables
 * that CoroutinesRoom.execute runs inside a transaction. Every row maps column by column to a
 * Story, with booleans stored as 0 or 1.
 */
package app.database;

import androidx.paging.DataSource;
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

import app.template.model.Story;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StoryDao_Impl implements TemplateMarker {
    /**
     * Shared by every adapter, statement and query built here; UpdateNewMarkCallable and
     * UpdateStoryStateCallable reach it through this public field to open their transactions.
     */
    public final RoomDatabase database;
    /**
     * Binds a Story into the INSERT OR IGNORE query; insert(Story) uses it inside its own
     * transaction.
     */
    public final EntityInsertionAdapter<Story> storyInsertionAdapter;
    /**
     * Cached UPDATE of isDirty, isCompletedVideoShown and completedCount for one story by name;
     * unlike updateStoryStateStatement it leaves lastModifiedTime as it is.
     */
    public final SharedSQLiteStatement updateCompletedStatement;
    /**
     * Sets isHidden on every row with the given isDownloaded flag, so one execution can hide or
     * show all downloaded or all not-downloaded stories at once.
     */
    public final SharedSQLiteStatement updateHiddenStatement;
    /**
     * Clears newMark for one story by name; unlike UpdateNewMarkCallable's query it always writes
     * 0.
     */
    public final SharedSQLiteStatement updateNewMarkStatement;
    /**
     * Clears newMark for every row whose isDirty equals the bound flag, not for a single name.
     */
    public final SharedSQLiteStatement updateNewMarkStatementOldItems;
    /**
     * Cached UPDATE of orderIndex, the sort key of getVisibleDownloadedStories, for one story by
     * name.
     */
    public final SharedSQLiteStatement updateOrderIndexStatement;
    /**
     * Cached UPDATE that UpdateStoryStateCallable acquires, binds with five values and releases
     * after each run.
     */
    public final SharedSQLiteStatement updateStoryStateStatement;

    /**
     * Paging factory that passes its bound isDirty query, the database and the table name
     * story_table to each new StoryRowMapper it creates, so every DataSource reads the same
     * filtered rows.
     */
    class DirtyStoriesFactory extends DataSource.Factory<Integer, Story> {
        final RoomSQLiteQuery statement;

        DirtyStoriesFactory(RoomSQLiteQuery statement) {
            this.statement = statement;
        }

        @Override
        public DataSource create() {
            return new StoryRowMapper(this, StoryDao_Impl.this.database, this.statement, false, "story_table");
        }
    }

    /**
     * Runs its statement once and returns the first row as a Story, or null when nothing matches.
     * The cursor close and statement.release() run on every path, including when mapping throws.
     */
    class StoryByNameCallable implements Callable<Story> {
        final RoomSQLiteQuery statement;

        StoryByNameCallable(RoomSQLiteQuery statement) {
            this.statement = statement;
        }

        @Override
        public Story call() {
            Story story;
            Cursor cursor = DBUtil.query(StoryDao_Impl.this.database, this.statement, false, null);
            try {
                // Column indexes are looked up by name, so the query's column order does not
                // matter; a missing column throws before any row is read, and the finally block
                // still releases everything.
                int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int localizedNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "localizedName");
                int storyFolderPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "storyFolderPath");
                int videoGravityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "videoGravity");
                int isPaidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isPaid");
                int isHiddenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
                int isDirtyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDirty");
                int isCompletedVideoShownColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isCompletedVideoShown");
                int isDownloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
                int orderIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndex");
                int templatesCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "templatesCount");
                int completedCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "completedCount");
                int lastModifiedTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lastModifiedTime");
                int newMarkColumn = CursorUtil.getColumnIndexOrThrow(cursor, "newMark");
                // Only the first row is mapped. Because getStoryByName matches names with NOCASE,
                // names differing only in letter case can give several rows, and with no ORDER BY
                // which one comes first is not fixed.
                if (cursor.moveToFirst()) {
                    // Integer columns holding 0 become false and any other value becomes true.
                    story = new Story(cursor.getString(nameColumn), cursor.getString(localizedNameColumn), cursor.getString(storyFolderPathColumn), cursor.getString(videoGravityColumn), cursor.getInt(isPaidColumn) != 0, cursor.getInt(isHiddenColumn) != 0, cursor.getInt(isDirtyColumn) != 0, cursor.getInt(isCompletedVideoShownColumn) != 0, cursor.getInt(isDownloadedColumn) != 0, cursor.getInt(orderIndexColumn), cursor.getInt(templatesCountColumn), cursor.getInt(completedCountColumn), cursor.getLong(lastModifiedTimeColumn), cursor.getInt(newMarkColumn));
                } else {
                    story = null;
                }
                return story;
            } finally {
                cursor.close();
                this.statement.release();
            }
        }
    }

    /**
     * Each anonymous subclass only supplies its SQL and, for adapters, how to bind a Story;
     * acquiring, binding and releasing happen in the methods and callables that use them.
     */
    public StoryDao_Impl(RoomDatabase database) {
        this.database = database;
        this.storyInsertionAdapter = new EntityInsertionAdapter<Story>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE makes SQLite skip a row that breaks a key or uniqueness constraint
                // instead of throwing, so inserting a Story whose key is already stored leaves the
                // stored row as it was.
                return "INSERT OR IGNORE INTO `story_table` (`name`,`localizedName`,`storyFolderPath`,`videoGravity`,`isPaid`,`isHidden`,`isDirty`,`isCompletedVideoShown`,`isDownloaded`,`orderIndex`,`templatesCount`,`completedCount`,`lastModifiedTime`,`newMark`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Story story) {
                // Positions 1 to 14 follow the column list in createQuery(). A null string is bound as SQL
                // NULL.
                String name = story.name;
                if (name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, name);
                }
                if (story.getLocalizedName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, story.getLocalizedName());
                }
                if (story.getStoryFolderPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, story.getStoryFolderPath());
                }
                String videoGravity = story.videoGravity;
                if (videoGravity == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, videoGravity);
                }
                // Booleans go in as 1 or 0, matching the != 0 test applied when rows are read
                // back.
                statement.bindLong(5, (long) (story.isPaid ? 1 : 0));
                statement.bindLong(6, (long) (story.isHidden() ? 1 : 0));
                statement.bindLong(7, (long) (story.isDirty ? 1 : 0));
                statement.bindLong(8, (long) (story.isCompletedVideoShown ? 1 : 0));
                statement.bindLong(9, (long) (story.isDownloaded() ? 1 : 0));
                statement.bindLong(10, story.orderIndex);
                statement.bindLong(11, story.templatesCount);
                statement.bindLong(12, story.completedCount);
                statement.bindLong(13, story.getLastModifiedTime());
                statement.bindLong(14, story.newMark);
            }
        };
        new EntityDeletionOrUpdateAdapter<Story>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `story_table` WHERE `name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Story story) {
                String name = story.name;
                if (name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, name);
                }
            }
        };
        this.updateStoryStateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE story_table SET isDirty = ?, isCompletedVideoShown = ?, lastModifiedTime = ?, completedCount = ? WHERE name = ?";
            }
        };
        this.updateOrderIndexStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE story_table SET orderIndex = ? WHERE name = ?";
            }
        };
        this.updateNewMarkStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE story_table SET newMark = 0 WHERE name = ?";
            }
        };
        this.updateNewMarkStatementOldItems = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE story_table SET newMark = 0 WHERE isDirty = ?";
            }
        };
        this.updateHiddenStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE story_table SET isHidden = ? WHERE isDownloaded = ?";
            }
        };
        this.updateCompletedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE story_table SET isDirty = ?, isCompletedVideoShown = ?, completedCount = ? WHERE name = ?";
            }
        };
    }

    /**
     * The statement is bound once here and reused on every call(). Each call therefore closes only
     * its own cursor, and statement.release() is left to finalize(). Rows arrive in orderIndex order,
     * and rows with equal orderIndex have no fixed order.
     */
    public LiveData<List<Story>> getVisibleDownloadedStories(boolean downloaded, boolean hidden) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM story_table WHERE isDownloaded = ? AND isHidden = ?  ORDER BY orderIndex ASC", 2);
        statement.bindLong(1, (long) (downloaded ? 1 : 0));
        statement.bindLong(2, (long) (hidden ? 1 : 0));
        // The table array tells the invalidation tracker to rerun call() whenever story_table
        // changes, and false means call() runs without a surrounding transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"story_table"}, false, new Callable<List<Story>>() {
            @Override
            public List<Story> call() {
                Cursor cursor = DBUtil.query(StoryDao_Impl.this.database, statement, false, null);
                try {
                    int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int localizedNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "localizedName");
                    int storyFolderPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "storyFolderPath");
                    int videoGravityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "videoGravity");
                    int isPaidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isPaid");
                    int isHiddenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
                    int isDirtyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDirty");
                    int isCompletedVideoShownColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isCompletedVideoShown");
                    int isDownloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
                    int orderIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndex");
                    int templatesCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "templatesCount");
                    int completedCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "completedCount");
                    int lastModifiedTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lastModifiedTime");
                    int newMarkColumn = CursorUtil.getColumnIndexOrThrow(cursor, "newMark");
                    // Capacity comes from the row count, so the list does not need to grow while
                    // it fills.
                    ArrayList<Story> stories = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(nameColumn);
                        String localizedName = cursor.getString(localizedNameColumn);
                        String storyFolderPath = cursor.getString(storyFolderPathColumn);
                        String videoGravity = cursor.getString(videoGravityColumn);
                        boolean isPaid = cursor.getInt(isPaidColumn) != 0;
                        boolean isHidden = cursor.getInt(isHiddenColumn) != 0;
                        boolean isDirty = cursor.getInt(isDirtyColumn) != 0;
                        boolean isCompletedVideoShown = cursor.getInt(isCompletedVideoShownColumn) != 0;
                        boolean isDownloaded = cursor.getInt(isDownloadedColumn) != 0;
                        int orderIndex = cursor.getInt(orderIndexColumn);
                        int templatesCount = cursor.getInt(templatesCountColumn);
                        int completedCount = cursor.getInt(completedCountColumn);
                        stories.add(new Story(name, localizedName, storyFolderPath, videoGravity, isPaid, isHidden, isDirty, isCompletedVideoShown, isDownloaded, orderIndex, templatesCount, completedCount, cursor.getLong(lastModifiedTimeColumn), cursor.getInt(newMarkColumn)));
                    }
                    return stories;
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
     * Looks up one story with a case-insensitive name match and suspends until StoryByNameCallable
     * returns it. For example, a stored name "Forest" is found by "forest", since NOCASE folds
     * ASCII letters; a null name binds NULL, and NULL = NULL is not true in SQL, so the result is
     * null.
     */
    public Object getStoryByName(String name, Continuation<? super Story> continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM story_table WHERE name COLLATE NOCASE = ?", 1);
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        // false runs the read outside a transaction; StoryByNameCallable releases the statement
        // after this single run, unlike the LiveData query, which keeps it until finalize().
        return CoroutinesRoom.execute(this.database, false, new StoryByNameCallable(statement), continuation);
    }

    /**
     * Binds the flag once; the factory keeps that query and hands it to every DataSource it
     * creates.
     */
    public DataSource.Factory<Integer, Story> getDirtyStoriesFactory(boolean dirty) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM story_table WHERE isDirty = ?", 1);
        statement.bindLong(1, (long) (dirty ? 1 : 0));
        return new DirtyStoriesFactory(statement);
    }

    /**
     * Sets isDirty, isCompletedVideoShown and completedCount of one story, through UpdateStoryTask.
     */
    public Object refreshStory(boolean isDirty, boolean isCompletedVideoShown, int completedCount, String name, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateStoryTask(this, isDirty, isCompletedVideoShown, completedCount, name), continuation);
    }

    /**
     * Clears newMark on every story whose isDirty equals the argument, through SetFlagTask.
     */
    public Object resetAllNewMarks(boolean isDirty, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new SetFlagTask(this, isDirty), continuation);
    }

    /**
     * Sets newMark to 1 on the listed stories and to -1 on every other story whose newMark is not
     * 0, all in one transaction; see UpdateNewMarkCallable.
     */
    public Object updateNewMarks(List<String> names, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateNewMarkCallable(this, names), continuation);
    }

    /**
     * Writes isDirty, isCompletedVideoShown, lastModifiedTime and completedCount of the story
     * whose name equals the argument; a null completedCount stores SQL NULL in that column.
     */
    public Object updateState(boolean isDirty, boolean isCompletedVideoShown, long lastModifiedTime, Integer completedCount, String name, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateStoryStateCallable(this, isDirty, isCompletedVideoShown, lastModifiedTime, completedCount, name), continuation);
    }

    /**
     * Blocking write. Room's assertNotSuspendingTransaction check runs first, then the row is
     * inserted in its own transaction, which is committed only if the adapter returns normally;
     * endTransaction runs on every path.
     */
    public void insert(Story story) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.storyInsertionAdapter.insert(story);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
