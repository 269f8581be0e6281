/*
 * Supplies the row mapping for a LimitOffsetDataSource that pages the recent-templates query built
 * by TemplateDao. The base class runs the query in pages and calls convertRows with each page's
 * cursor. convertRows resolves every column index first, then reads each row into a Template.
 * TemplateDao.RecentTemplatesFactory creates one instance per create() call.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.template.model.Template;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns every remaining cursor row into a Template, keeping the cursor's row order.
 */
public class RecentTemplatesDataSource extends LimitOffsetDataSource<Template> {

    /**
     * Passes the database, the bound query, the transaction flag and the watched table names on to
     * LimitOffsetDataSource, which invalidates this source when those tables change;
     * RecentTemplatesFactory passes false and templates_table.
     */
    public RecentTemplatesDataSource(TemplateDao.RecentTemplatesFactory recentTemplatesFactory, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
    }

    @Override
    public List<Template> convertRows(Cursor cursor) {
        // Indexes are looked up once, before any row is read; a column missing from the cursor
        // throws here, so the whole page fails rather than yielding half-filled templates.
        int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int categoryNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
        int templateFolderPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "templateFolderPath");
        int remoteUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "remoteUrl");
        int orderIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndex");
        int orderIndexInNewColumn = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndexInNew");
        int lastModifiedTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lastModifiedTime");
        int paidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "paid");
        int isNewColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isNew");
        int isDirtyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDirty");
        int isHiddenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
        int isCompletedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isCompleted");
        int isDownloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
        int isPaidStatusChangedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isPaidStatusChanged");
        int shouldOpenAnywayColumn = CursorUtil.getColumnIndexOrThrow(cursor, "shouldOpenAnyway");
        // getCount is the cursor's full row count and serves only as a capacity hint; the list
        // ends up holding just the rows the loop reads, and is empty, not null, when there are
        // none.
        List<Template> templates = new ArrayList<>(cursor.getCount());
        // Reading starts with moveToNext, so a fresh cursor yields its first row, but rows already
        // passed on a moved cursor are skipped.
        while (cursor.moveToNext()) {
            String name = cursor.getString(nameColumn);
            String categoryName = cursor.getString(categoryNameColumn);
            String templateFolderPath = cursor.getString(templateFolderPathColumn);
            String remoteUrl = cursor.getString(remoteUrlColumn);
            int orderIndex = cursor.getInt(orderIndexColumn);
            int orderIndexInNew = cursor.getInt(orderIndexInNewColumn);
            // getLong keeps values above 2147483647, for example 3000000000, which an int cannot
            // hold.
            long lastModifiedTime = cursor.getLong(lastModifiedTimeColumn);
            // SQLite holds these flags as integers; the != 0 test makes 1 true and 0 false, so a
            // row written by TemplateDao.bindTemplate reads back as it was bound.
            boolean paid = cursor.getInt(paidColumn) != 0;
            boolean isNew = cursor.getInt(isNewColumn) != 0;
            boolean isDirty = cursor.getInt(isDirtyColumn) != 0;
            boolean isHidden = cursor.getInt(isHiddenColumn) != 0;
            boolean isCompleted = cursor.getInt(isCompletedColumn) != 0;
            boolean isDownloaded = cursor.getInt(isDownloadedColumn) != 0;
            boolean isPaidStatusChanged = cursor.getInt(isPaidStatusChangedColumn) != 0;
            // The argument order must match the Template constructor, and the last flag,
            // shouldOpenAnyway, is decoded inline.
            templates.add(new Template(name, categoryName, templateFolderPath, remoteUrl, orderIndex, orderIndexInNew, lastModifiedTime, paid, isNew, isDirty, isHidden, isCompleted, isDownloaded, isPaidStatusChanged, cursor.getInt(shouldOpenAnywayColumn) != 0));
        }
        return templates;
    }
}
