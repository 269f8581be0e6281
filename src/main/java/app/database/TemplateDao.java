/*
 * Implements TemplateDaoBase over templates_table directly on Room's runtime classes. The
 * constructor builds three entity adapters (insert, update, delete) and three shared update
 * statements. List writes run an adapter inside one transaction, and single updates bind a shared
 * statement and hand it to execute(). Reads either run once through query(), which maps each
 * cursor row into a Template, or come as DataSource.Factory objects whose sources page a bound
 * query on templates_table. Entity writes bind through bindTemplate and bindName, so the column
 * lists in the SQL strings and the bind positions must stay in step.
 */
package app.database;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.coloring.core.database.TemplateDaoBase;
import app.template.model.Template;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to templates_table, written in the style of the other DAOs here. Booleans are stored as 1
 * or 0, and any nonzero value reads back as true.
 */
public final class TemplateDao implements TemplateDaoBase {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Template> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<Template> updateAdapter;
    public final EntityDeletionOrUpdateAdapter<Template> deletionAdapter;
    /**
     * A SharedSQLiteStatement reuses its compiled statement while no caller holds it and compiles
     * another when one does, so each acquire here is paired with a release in execute().
     */
    public final SharedSQLiteStatement updateDirtyAndOpenStatement;
    public final SharedSQLiteStatement updateTemplateStatement;
    public final SharedSQLiteStatement updateDownloadedStatement;

    /**
     * Pages of the templates that have the bound isDirty value, most recently changed first.
     */
    class TemplatesFactory extends DataSource.Factory<Integer, Template> {
        final RoomSQLiteQuery statement;

        TemplatesFactory(RoomSQLiteQuery statement) {
            this.statement = statement;
        }

        @Override
        public DataSource<Integer, Template> create() {
            // As a non-static inner class it reads the outer database field; each call builds a
            // fresh source, which the paging library asks for after the previous one is
            // invalidated.
            return new TemplateDataSource(this, database, statement, false, "templates_table");
        }
    }

    /**
     * Like TemplatesFactory, less the completed templates.
     */
    class RecentTemplatesFactory extends DataSource.Factory<Integer, Template> {
        final RoomSQLiteQuery statement;

        RecentTemplatesFactory(RoomSQLiteQuery statement) {
            this.statement = statement;
        }

        @Override
        public DataSource<Integer, Template> create() {
            // RecentTemplatesDataSource hands the database, the statement, the false transaction
            // flag and the table name to LimitOffsetDataSource, which pages the statement and
            // invalidates when templates_table changes.
            return new RecentTemplatesDataSource(this, database, statement, false, "templates_table");
        }
    }

    public TemplateDao(RoomDatabase database) {
        this.database = database;
        // INSERT OR IGNORE keeps an existing row, with its progress, as it is.
        this.insertionAdapter = new EntityInsertionAdapter<Template>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `templates_table` (`name`,`categoryName`,`templateFolderPath`,`remoteUrl`,`orderIndex`,`orderIndexInNew`,`lastModifiedTime`,`paid`,`isNew`,`isDirty`,`isHidden`,`isCompleted`,`isDownloaded`,`isPaidStatusChanged`,`shouldOpenAnyway`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Template template) {
                bindTemplate(statement, template);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Template>(database) {
            @Override
            public String createQuery() {
                // Positions 1 to 15 overwrite every column, name included, and position 16 picks
                // the row by that same name, so a template cannot be renamed this way. A template
                // whose name has no row changes nothing. An OR ABORT conflict throws, which skips
                // setTransactionSuccessful in update() and rolls back the rows already updated.
                return "UPDATE OR ABORT `templates_table` SET `name` = ?,`categoryName` = ?,`templateFolderPath` = ?,`remoteUrl` = ?,`orderIndex` = ?,`orderIndexInNew` = ?,`lastModifiedTime` = ?,`paid` = ?,`isNew` = ?,`isDirty` = ?,`isHidden` = ?,`isCompleted` = ?,`isDownloaded` = ?,`isPaidStatusChanged` = ?,`shouldOpenAnyway` = ? WHERE `name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Template template) {
                bindTemplate(statement, template);
                bindName(statement, 16, template.name);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Template>(database) {
            @Override
            public String createQuery() {
                // Only the name is bound; every other field of the passed Template is ignored, and
                // a name with no row deletes nothing.
                return "DELETE FROM `templates_table` WHERE `name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Template template) {
                bindName(statement, 1, template.name);
            }
        };
        this.updateDirtyAndOpenStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Touches two flags only; lastModifiedTime keeps its value, so the template's
                // place in the pages ordered by lastModifiedTime does not move.
                return "UPDATE templates_table SET isDirty = ?, shouldOpenAnyway = ? WHERE name = ?";
            }
        };
        this.updateTemplateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Unlike the statement above, it also sets lastModifiedTime, which moves the
                // template within the newest-first pages of getTemplatesFactory and
                // getRecentTemplatesFactory.
                return "UPDATE templates_table SET isDirty = ?, lastModifiedTime = ?, shouldOpenAnyway = ? WHERE name = ?";
            }
        };
        this.updateDownloadedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE templates_table SET isDownloaded = ? WHERE name = ?";
            }
        };
    }

    /**
     * Binds SQL NULL for a null string. At a WHERE name = ? position this means no row matches,
     * since NULL = NULL is not true in SQL, so updates and deletes with a null name change
     * nothing.
     */
    static void bindName(SupportSQLiteStatement statement, int index, String name) {
        if (name == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, name);
        }
    }

    /**
     * Positions 1 to 15 follow the column order of templates_table.
     */
    static void bindTemplate(SupportSQLiteStatement statement, Template template) {
        // Strings go through bindName, so null fields store NULL; the ints and the long time bind
        // with bindLong, and each boolean binds as 1 or 0, e.g. paid true binds 1 at position 8.
        bindName(statement, 1, template.name);
        bindName(statement, 2, template.categoryName);
        bindName(statement, 3, template.templateFolderPath);
        bindName(statement, 4, template.remoteUrl);
        statement.bindLong(5, template.orderIndex);
        statement.bindLong(6, template.orderIndexInNew);
        statement.bindLong(7, template.lastModifiedTime);
        statement.bindLong(8, template.paid ? 1 : 0);
        statement.bindLong(9, template.isNew ? 1 : 0);
        statement.bindLong(10, template.isDirty ? 1 : 0);
        statement.bindLong(11, template.isHidden ? 1 : 0);
        statement.bindLong(12, template.isCompleted ? 1 : 0);
        statement.bindLong(13, template.isDownloaded ? 1 : 0);
        statement.bindLong(14, template.isPaidStatusChanged ? 1 : 0);
        statement.bindLong(15, template.shouldOpenAnyway ? 1 : 0);
    }

    @Override
    public void insertTags(List<Template> templates) {
        // Room's guard against running this blocking call inside a suspending transaction. Then
        // one transaction covers the whole list: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the rows already inserted.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(templates);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(List<Template> templates) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(templates);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAllData(List<Template> templates) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletionAdapter.handleMultiple(templates);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Template> findDownloaded(boolean isDownloaded) {
        // No ORDER BY, so the order is whatever SQLite returns; false selects the templates not
        // yet downloaded.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM templates_table WHERE isDownloaded = ?", 1);
        statement.bindLong(1, isDownloaded ? 1 : 0);
        return query(statement);
    }

    @Override
    public List<Template> findByCategory(String categoryName) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM templates_table WHERE categoryName = ? ORDER BY orderIndex ASC", 1);
        // A null category binds NULL, and categoryName = NULL matches no row, so null gives an
        // empty list rather than the templates with no category.
        if (categoryName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, categoryName);
        }
        return query(statement);
    }

    @Override
    public List<Template> findNew(boolean isNew) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM templates_table WHERE isNew = ? ORDER BY orderIndexInNew ASC", 1);
        statement.bindLong(1, isNew ? 1 : 0);
        return query(statement);
    }

    /**
     * Runs a one-shot read and releases the statement, on every path.
     */
    private List<Template> query(RoomSQLiteQuery statement) {
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int categoryName = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
            int templateFolderPath = CursorUtil.getColumnIndexOrThrow(cursor, "templateFolderPath");
            int remoteUrl = CursorUtil.getColumnIndexOrThrow(cursor, "remoteUrl");
            int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndex");
            int orderIndexInNew = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndexInNew");
            int lastModifiedTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastModifiedTime");
            int paid = CursorUtil.getColumnIndexOrThrow(cursor, "paid");
            int isNew = CursorUtil.getColumnIndexOrThrow(cursor, "isNew");
            int isDirty = CursorUtil.getColumnIndexOrThrow(cursor, "isDirty");
            int isHidden = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
            int isCompleted = CursorUtil.getColumnIndexOrThrow(cursor, "isCompleted");
            int isDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
            int isPaidStatusChanged = CursorUtil.getColumnIndexOrThrow(cursor, "isPaidStatusChanged");
            int shouldOpenAnyway = CursorUtil.getColumnIndexOrThrow(cursor, "shouldOpenAnyway");
            // Every index is resolved before the loop, so a missing column throws before any
            // Template is built; the finally block still closes the cursor.
            List<Template> templates = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The positional order mirrors RecentTemplatesDataSource.convertRows; since
                // several arguments share a type, a misplaced one would still compile and misread
                // a column.
                templates.add(new Template(cursor.getString(name), cursor.getString(categoryName), cursor.getString(templateFolderPath), cursor.getString(remoteUrl), cursor.getInt(orderIndex), cursor.getInt(orderIndexInNew), cursor.getLong(lastModifiedTime), cursor.getInt(paid) != 0, cursor.getInt(isNew) != 0, cursor.getInt(isDirty) != 0, cursor.getInt(isHidden) != 0, cursor.getInt(isCompleted) != 0, cursor.getInt(isDownloaded) != 0, cursor.getInt(isPaidStatusChanged) != 0, cursor.getInt(shouldOpenAnyway) != 0));
            }
            return templates;
        } finally {
            // The cursor is closed first, then the query is released; after release Room may hand
            // the same query object to another caller, so neither may be used afterwards.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public DataSource.Factory<Integer, Template> getTemplatesFactory(boolean isDirty) {
        // The bound statement is kept by the factory for every source it creates; rows come newest
        // lastModifiedTime first, so 2000 sorts before 1000.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM templates_table WHERE isDirty = ? ORDER BY lastModifiedTime DESC", 1);
        statement.bindLong(1, isDirty ? 1 : 0);
        return new TemplatesFactory(statement);
    }

    @Override
    public DataSource.Factory<Integer, Template> getRecentTemplatesFactory(boolean isDirty) {
        // isCompleted = 0 is written into the SQL, so the single placeholder is still isDirty at
        // position 1.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM templates_table WHERE isDirty = ? AND isCompleted = 0 ORDER BY lastModifiedTime DESC", 1);
        statement.bindLong(1, isDirty ? 1 : 0);
        return new RecentTemplatesFactory(statement);
    }

    @Override
    public void updateDirtyAndOpen(boolean isDirty, boolean shouldOpenAnyway, String name) {
        SupportSQLiteStatement statement = updateDirtyAndOpenStatement.acquire();
        statement.bindLong(1, isDirty ? 1 : 0);
        statement.bindLong(2, shouldOpenAnyway ? 1 : 0);
        bindName(statement, 3, name);
        execute(updateDirtyAndOpenStatement, statement);
    }

    @Override
    public void updateTemplate(boolean isDirty, long lastModifiedTime, boolean shouldOpenAnyway, String name) {
        SupportSQLiteStatement statement = updateTemplateStatement.acquire();
        statement.bindLong(1, isDirty ? 1 : 0);
        statement.bindLong(2, lastModifiedTime);
        statement.bindLong(3, shouldOpenAnyway ? 1 : 0);
        bindName(statement, 4, name);
        execute(updateTemplateStatement, statement);
    }

    @Override
    public void updateDownloadedFlag(boolean isDownloaded, String name) {
        SupportSQLiteStatement statement = updateDownloadedStatement.acquire();
        statement.bindLong(1, isDownloaded ? 1 : 0);
        bindName(statement, 2, name);
        execute(updateDownloadedStatement, statement);
    }

    /**
     * Runs a bound update in a transaction and hands the statement back, on every path.
     */
    private void execute(SharedSQLiteStatement shared, SupportSQLiteStatement statement) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The affected-row count is not used, so an unknown name, which updates zero rows,
            // still commits without error.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released in finally, after endTransaction, so the shared statement returns to its
            // holder even when the update throws.
            shared.release(statement);
        }
    }
}
