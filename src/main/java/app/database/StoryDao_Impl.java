package app.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.template.model.Story;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Access to story_table. Each SQL string is fixed when the object is built and bound on each call.
 * Booleans are stored as 1 or 0, and any nonzero value reads back as true.
 */
public final class StoryDao_Impl implements TemplateMarker {
    public final p.v.j database;
    public final p.v.d<Story> storyInsertionAdapter;
    public final p.v.p_2 updateCompletedStatement;
    public final p.v.p_2 updateHiddenStatement;
    public final p.v.p_2 updateNewMarkStatement;
    public final p.v.p_2 updateNewMarkStatementOldItems;
    public final p.v.p_2 updateOrderIndexStatement;
    public final p.v.p_2 updateStoryStateStatement;

    /**
     * Every mapper made here shares the one statement built in getDirtyStoriesFactory, so its
     * isDirty binding stays fixed for the whole life of the factory.
     */
    class DirtyStoriesFactory extends p.s.e.a<Integer, Story> {
        final p.v.l statement;

        DirtyStoriesFactory(p.v.l statement) {
            this.statement = statement;
        }

        @Override
        public p.s.e a() {
            return new StoryRowMapper(this, StoryDao_Impl.this.database, this.statement, false, "story_table");
        }
    }

    /**
     * Runs its statement once and returns the first row as a Story, or null when nothing matches.
     * The cursor close and statement.b() run on every path, including when mapping throws.
     */
    class StoryByNameCallable implements Callable<Story> {
        final p.v.l statement;

        StoryByNameCallable(p.v.l statement) {
            this.statement = statement;
        }

        @Override
        public Story call() {
            Story story;
            Cursor cursor = p.v.u.b.a(StoryDao_Impl.this.database, this.statement, false, null);
            try {
                int nameColumn = p.a.d.a(cursor, "name");
                int localizedNameColumn = p.a.d.a(cursor, "localizedName");
                int storyFolderPathColumn = p.a.d.a(cursor, "storyFolderPath");
                int videoGravityColumn = p.a.d.a(cursor, "videoGravity");
                int isPaidColumn = p.a.d.a(cursor, "isPaid");
                int isHiddenColumn = p.a.d.a(cursor, "isHidden");
                int isDirtyColumn = p.a.d.a(cursor, "isDirty");
                int isCompletedVideoShownColumn = p.a.d.a(cursor, "isCompletedVideoShown");
                int isDownloadedColumn = p.a.d.a(cursor, "isDownloaded");
                int orderIndexColumn = p.a.d.a(cursor, "orderIndex");
                int templatesCountColumn = p.a.d.a(cursor, "templatesCount");
                int completedCountColumn = p.a.d.a(cursor, "completedCount");
                int lastModifiedTimeColumn = p.a.d.a(cursor, "lastModifiedTime");
                int newMarkColumn = p.a.d.a(cursor, "newMark");
                // There is no ORDER BY, so when several names match without regard to case, which
                // row comes first is not fixed.
                if (cursor.moveToFirst()) {
                    // The argument order must follow the Story constructor. lastModifiedTime is
                    // read as a long, so values above 2147483647 are kept intact.
                    story = new Story(cursor.getString(nameColumn), cursor.getString(localizedNameColumn), cursor.getString(storyFolderPathColumn), cursor.getString(videoGravityColumn), cursor.getInt(isPaidColumn) != 0, cursor.getInt(isHiddenColumn) != 0, cursor.getInt(isDirtyColumn) != 0, cursor.getInt(isCompletedVideoShownColumn) != 0, cursor.getInt(isDownloadedColumn) != 0, cursor.getInt(orderIndexColumn), cursor.getInt(templatesCountColumn), cursor.getInt(completedCountColumn), cursor.getLong(lastModifiedTimeColumn), cursor.getInt(newMarkColumn));
                } else {
                    story = null;
                }
                return story;
            } finally {
                cursor.close();
                this.statement.b();
            }
        }
    }

    public StoryDao_Impl(p.v.j database) {
        this.database = database;
        // INSERT OR IGNORE leaves an existing conflicting row as it is and raises no error.
        // Re-inserting a known story therefore keeps its stored flags and counters.
        this.storyInsertionAdapter = new p.v.d<Story>(database) {
            @Override
            public String c() {
                return "INSERT OR IGNORE INTO `story_table` (`name`,`localizedName`,`storyFolderPath`,`videoGravity`,`isPaid`,`isHidden`,`isDirty`,`isCompletedVideoShown`,`isDownloaded`,`orderIndex`,`templatesCount`,`completedCount`,`lastModifiedTime`,`newMark`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(p.x.a.f statement, Story story) {
                // Positions 1 to 14 follow the column list in c(). A null string is bound as SQL
                // NULL.
                String name = story.name;
                if (name == null) {
                    statement.b(1);
                } else {
                    statement.a(1, name);
                }
                if (story.getLocalizedName() == null) {
                    statement.b(2);
                } else {
                    statement.a(2, story.getLocalizedName());
                }
                if (story.getStoryFolderPath() == null) {
                    statement.b(3);
                } else {
                    statement.a(3, story.getStoryFolderPath());
                }
                String videoGravity = story.videoGravity;
                if (videoGravity == null) {
                    statement.b(4);
                } else {
                    statement.a(4, videoGravity);
                }
                // Booleans are written as 1 or 0 to match how every reader decodes them.
                statement.a(5, (long) (story.isPaid ? 1 : 0));
                statement.a(6, (long) (story.isHidden() ? 1 : 0));
                statement.a(7, (long) (story.isDirty ? 1 : 0));
                statement.a(8, (long) (story.isCompletedVideoShown ? 1 : 0));
                statement.a(9, (long) (story.isDownloaded() ? 1 : 0));
                statement.a(10, story.orderIndex);
                statement.a(11, story.templatesCount);
                statement.a(12, story.completedCount);
                statement.a(13, story.getLastModifiedTime());
                statement.a(14, story.newMark);
            }
        };
        new p.v.c<Story>(database) {
            @Override
            public String c() {
                return "DELETE FROM `story_table` WHERE `name` = ?";
            }

            @Override
            public void a(p.x.a.f statement, Story story) {
                String name = story.name;
                if (name == null) {
                    statement.b(1);
                } else {
                    statement.a(1, name);
                }
            }
        };
        // Placeholders in order are isDirty, isCompletedVideoShown, lastModifiedTime,
        // completedCount and name. UpdateStoryStateCallable binds by these positions.
        this.updateStoryStateStatement = new p.v.p_2(database) {
            @Override
            public String c() {
                return "UPDATE story_table SET isDirty = ?, isCompletedVideoShown = ?, lastModifiedTime = ?, completedCount = ? WHERE name = ?";
            }
        };
        this.updateOrderIndexStatement = new p.v.p_2(database) {
            @Override
            public String c() {
                return "UPDATE story_table SET orderIndex = ? WHERE name = ?";
            }
        };
        this.updateNewMarkStatement = new p.v.p_2(database) {
            @Override
            public String c() {
                return "UPDATE story_table SET newMark = 0 WHERE name = ?";
            }
        };
        // Clears newMark on every row whose isDirty equals the bound value, not on a single story.
        this.updateNewMarkStatementOldItems = new p.v.p_2(database) {
            @Override
            public String c() {
                return "UPDATE story_table SET newMark = 0 WHERE isDirty = ?";
            }
        };
        // Touches every row that has the given isDownloaded value.
        this.updateHiddenStatement = new p.v.p_2(database) {
            @Override
            public String c() {
                return "UPDATE story_table SET isHidden = ? WHERE isDownloaded = ?";
            }
        };
        // Same as updateStoryStateStatement except that lastModifiedTime is left unchanged.
        this.updateCompletedStatement = new p.v.p_2(database) {
            @Override
            public String c() {
                return "UPDATE story_table SET isDirty = ?, isCompletedVideoShown = ?, completedCount = ? WHERE name = ?";
            }
        };
    }

    /**
     * The statement is bound once here and reused on every call(). Each call therefore closes only
     * its own cursor, and statement.b() is left to finalize(). Rows arrive in orderIndex order,
     * and rows with equal orderIndex have no fixed order.
     */
    public LiveData<List<Story>> getVisibleDownloadedStories(boolean downloaded, boolean hidden) {
        p.v.l statement = p.v.l.a("SELECT * FROM story_table WHERE isDownloaded = ? AND isHidden = ?  ORDER BY orderIndex ASC", 2);
        // The flags are compared with 1 or 0 because that is how they are stored.
        statement.a(1, (long) (downloaded ? 1 : 0));
        statement.a(2, (long) (hidden ? 1 : 0));
        return this.database.h().a(new String[]{"story_table"}, false, new Callable<List<Story>>() {
            @Override
            public List<Story> call() {
                Cursor cursor = p.v.u.b.a(StoryDao_Impl.this.database, statement, false, null);
                try {
                    int nameColumn = p.a.d.a(cursor, "name");
                    int localizedNameColumn = p.a.d.a(cursor, "localizedName");
                    int storyFolderPathColumn = p.a.d.a(cursor, "storyFolderPath");
                    int videoGravityColumn = p.a.d.a(cursor, "videoGravity");
                    int isPaidColumn = p.a.d.a(cursor, "isPaid");
                    int isHiddenColumn = p.a.d.a(cursor, "isHidden");
                    int isDirtyColumn = p.a.d.a(cursor, "isDirty");
                    int isCompletedVideoShownColumn = p.a.d.a(cursor, "isCompletedVideoShown");
                    int isDownloadedColumn = p.a.d.a(cursor, "isDownloaded");
                    int orderIndexColumn = p.a.d.a(cursor, "orderIndex");
                    int templatesCountColumn = p.a.d.a(cursor, "templatesCount");
                    int completedCountColumn = p.a.d.a(cursor, "completedCount");
                    int lastModifiedTimeColumn = p.a.d.a(cursor, "lastModifiedTime");
                    int newMarkColumn = p.a.d.a(cursor, "newMark");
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
                statement.b();
            }
        });
    }

    /**
     * The name match ignores case through COLLATE NOCASE. A null name binds NULL, and "= NULL" is
     * never true, so the lookup yields null.
     */
    public Object getStoryByName(String name, s.r.d<? super Story> continuation) {
        p.v.l statement = p.v.l.a("SELECT * FROM story_table WHERE name COLLATE NOCASE = ?", 1);
        if (name == null) {
            statement.b(1);
        } else {
            statement.a(1, name);
        }
        return p.v.a.a(this.database, false, new StoryByNameCallable(statement), continuation);
    }

    /**
     * The isDirty value is bound once, and every mapper from the returned factory reuses it.
     */
    public p.s.e.a<Integer, Story> getDirtyStoriesFactory(boolean dirty) {
        p.v.l statement = p.v.l.a("SELECT * FROM story_table WHERE isDirty = ?", 1);
        statement.a(1, (long) (dirty ? 1 : 0));
        return new DirtyStoriesFactory(statement);
    }
}
