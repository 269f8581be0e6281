package app.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.template.model.StoryTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Access to story_templates_table. Booleans are stored as 1 or 0, and any nonzero value reads back
 * as true.
 */
public final class StoryTemplateDao_Impl implements StoryTemplateDao {
    public final p.v.j database;
    public final p.v.d<StoryTemplate> templateInsertionAdapter;
    public final p.v.c<StoryTemplate> templateUpdateAdapter;
    public final p.v.p_2 updateDirtyCompletedStatement;
    public final p.v.p_2 updateLockedStatement;

    public StoryTemplateDao_Impl(p.v.j database) {
        this.database = database;
        // INSERT OR IGNORE keeps an existing conflicting row as it is, without an error.
        this.templateInsertionAdapter = new p.v.d<StoryTemplate>(database) {
            @Override
            public String c() {
                return "INSERT OR IGNORE INTO `story_templates_table` (`name`,`storyName`,`templateFolderPath`,`orderIndex`,`paid`,`isDirty`,`isHidden`,`isLocked`,`isCompleted`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(p.x.a.f statement, StoryTemplate storyTemplate) {
                // Positions 1 to 9 follow the column list in c(). Null strings are bound as SQL
                // NULL.
                String name = storyTemplate.name;
                if (name == null) {
                    statement.b(1);
                } else {
                    statement.a(1, name);
                }
                String storyName = storyTemplate.storyName;
                if (storyName == null) {
                    statement.b(2);
                } else {
                    statement.a(2, storyName);
                }
                String templateFolderPath = storyTemplate.templateFolderPath;
                if (templateFolderPath == null) {
                    statement.b(3);
                } else {
                    statement.a(3, templateFolderPath);
                }
                statement.a(4, storyTemplate.orderIndex);
                statement.a(5, (long) (storyTemplate.paid ? 1 : 0));
                statement.a(6, (long) (storyTemplate.isDirty() ? 1 : 0));
                statement.a(7, (long) (storyTemplate.isHidden() ? 1 : 0));
                statement.a(8, (long) (storyTemplate.isLocked ? 1 : 0));
                statement.a(9, (long) (storyTemplate.isCompleted ? 1 : 0));
            }
        };
        // UPDATE OR ABORT stops this statement when a constraint conflict occurs.
        this.templateUpdateAdapter = new p.v.c<StoryTemplate>(database) {
            @Override
            public String c() {
                return "UPDATE OR ABORT `story_templates_table` SET `name` = ?,`storyName` = ?,`templateFolderPath` = ?,`orderIndex` = ?,`paid` = ?,`isDirty` = ?,`isHidden` = ?,`isLocked` = ?,`isCompleted` = ? WHERE `name` = ?";
            }

            @Override
            public void a(p.x.a.f statement, StoryTemplate storyTemplate) {
                String name = storyTemplate.name;
                if (name == null) {
                    statement.b(1);
                } else {
                    statement.a(1, name);
                }
                String storyName = storyTemplate.storyName;
                if (storyName == null) {
                    statement.b(2);
                } else {
                    statement.a(2, storyName);
                }
                String templateFolderPath = storyTemplate.templateFolderPath;
                if (templateFolderPath == null) {
                    statement.b(3);
                } else {
                    statement.a(3, templateFolderPath);
                }
                statement.a(4, storyTemplate.orderIndex);
                statement.a(5, (long) (storyTemplate.paid ? 1 : 0));
                statement.a(6, (long) (storyTemplate.isDirty() ? 1 : 0));
                statement.a(7, (long) (storyTemplate.isHidden() ? 1 : 0));
                statement.a(8, (long) (storyTemplate.isLocked ? 1 : 0));
                statement.a(9, (long) (storyTemplate.isCompleted ? 1 : 0));
                // Position 10 is the WHERE key. It reads the same name field as position 1, so
                // this adapter updates a row in place but can never rename it.
                String whereName = storyTemplate.name;
                if (whereName == null) {
                    statement.b(10);
                } else {
                    statement.a(10, whereName);
                }
            }
        };
        // Placeholders in order are isDirty, isCompleted and name.
        this.updateDirtyCompletedStatement = new p.v.p_2(database) {
            @Override
            public String c() {
                return "UPDATE story_templates_table SET isDirty = ?, isCompleted = ? WHERE name = ?";
            }
        };
        // Placeholders in order are isDirty, isCompleted, isLocked and name.
        // UpdateTemplateStateCallable binds them by these positions.
        this.updateLockedStatement = new p.v.p_2(database) {
            @Override
            public String c() {
                return "UPDATE story_templates_table SET isDirty = ?, isCompleted = ?, isLocked = ? WHERE name = ?";
            }
        };
    }

    /**
     * Static accessor for the update adapter, used by InsertTemplateCallable and
     * InsertTemplatesCallable.
     */
    public static p.v.c getUpdateAdapter(StoryTemplateDao_Impl dao) {
        return dao.templateUpdateAdapter;
    }

    /**
     * Counts one story's templates that have the given isCompleted value. For example, 5 templates
     * with 3 completed give 3 for true and 2 for false. A null storyName matches no row and yields
     * 0.
     */
    public int countCompletedTemplates(String storyName, boolean completed) {
        int count = 0;
        p.v.l statement = p.v.l.a("SELECT COUNT(*) FROM story_templates_table WHERE storyName = ? AND isCompleted = ?", 2);
        if (storyName == null) {
            statement.b(1);
        } else {
            statement.a(1, storyName);
        }
        statement.a(2, (long) (completed ? 1 : 0));
        this.database.b();
        Cursor cursor = p.v.u.b.a(this.database, statement, false, null);
        try {
            // COUNT(*) returns one row even when nothing matches. The 0 default only covers a
            // cursor with no rows.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            return count;
        } finally {
            cursor.close();
            // The statement is used only once here, so statement.b() follows the cursor close on
            // every path.
            statement.b();
        }
    }

    /**
     * The statement is bound once and reused by each call(). Each call closes only its own cursor,
     * and statement.b() is left to finalize(). A null storyName gives an empty list.
     */
    public LiveData<List<StoryTemplate>> getTemplatesForStory(String storyName) {
        p.v.l statement = p.v.l.a("SELECT * FROM story_templates_table WHERE storyName = ? ORDER BY orderIndex ASC", 1);
        if (storyName == null) {
            statement.b(1);
        } else {
            statement.a(1, storyName);
        }
        return this.database.h().a(new String[]{"story_templates_table"}, false, new Callable<List<StoryTemplate>>() {
            @Override
            public List<StoryTemplate> call() {
                Cursor cursor = p.v.u.b.a(StoryTemplateDao_Impl.this.database, statement, false, null);
                try {
                    int nameColumn = p.a.d.a(cursor, "name");
                    int storyNameColumn = p.a.d.a(cursor, "storyName");
                    int templateFolderPathColumn = p.a.d.a(cursor, "templateFolderPath");
                    int orderIndexColumn = p.a.d.a(cursor, "orderIndex");
                    int paidColumn = p.a.d.a(cursor, "paid");
                    int isDirtyColumn = p.a.d.a(cursor, "isDirty");
                    int isHiddenColumn = p.a.d.a(cursor, "isHidden");
                    int isLockedColumn = p.a.d.a(cursor, "isLocked");
                    int isCompletedColumn = p.a.d.a(cursor, "isCompleted");
                    ArrayList<StoryTemplate> templates = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(nameColumn);
                        String parentStoryName = cursor.getString(storyNameColumn);
                        String templateFolderPath = cursor.getString(templateFolderPathColumn);
                        int orderIndex = cursor.getInt(orderIndexColumn);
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
                statement.b();
            }
        });
    }
}
