package app.database;

import android.database.Cursor;

import app.template.model.Template;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns every remaining cursor row into a Template, keeping the cursor's row order.
 */
public class TemplateRowMapper2 extends p.v.t.a<Template> {

    public TemplateRowMapper2(TemplateTableObserver templateTableObserver, p.v.j database, p.v.l query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
    }

    @Override
    public List<Template> a(Cursor cursor) {
        int nameColumn = p.a.d.a(cursor, "name");
        int categoryNameColumn = p.a.d.a(cursor, "categoryName");
        int templateFolderPathColumn = p.a.d.a(cursor, "templateFolderPath");
        int remoteUrlColumn = p.a.d.a(cursor, "remoteUrl");
        int orderIndexColumn = p.a.d.a(cursor, "orderIndex");
        int orderIndexInNewColumn = p.a.d.a(cursor, "orderIndexInNew");
        int lastModifiedTimeColumn = p.a.d.a(cursor, "lastModifiedTime");
        int paidColumn = p.a.d.a(cursor, "paid");
        int isNewColumn = p.a.d.a(cursor, "isNew");
        int isDirtyColumn = p.a.d.a(cursor, "isDirty");
        int isHiddenColumn = p.a.d.a(cursor, "isHidden");
        int isCompletedColumn = p.a.d.a(cursor, "isCompleted");
        int isDownloadedColumn = p.a.d.a(cursor, "isDownloaded");
        int isPaidStatusChangedColumn = p.a.d.a(cursor, "isPaidStatusChanged");
        int shouldOpenAnywayColumn = p.a.d.a(cursor, "shouldOpenAnyway");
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
