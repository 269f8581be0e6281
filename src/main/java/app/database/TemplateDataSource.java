/*
 * Turns the rows of a Room query into Template objects for paging. The LimitOffsetDataSource base
 * runs the query page by page with LIMIT and OFFSET and passes each page's cursor to convertRows.
 * Boolean flags are stored as integers and become true for any nonzero value. The column names
 * looked up and the argument order of the Template constructor must both match the table and the
 * Template class. Otherwise mapping throws or values land in the wrong fields.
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
 * DataSource implementation for [Template].
 */
public class TemplateDataSource extends LimitOffsetDataSource<Template> {

    /**
     * Database, query, inTransaction and table names go straight to the base class, which watches
     * those tables and invalidates this source when they change.
     */
    public TemplateDataSource(TemplateDao.TemplatesFactory templatesFactory, RoomDatabase database, RoomSQLiteQuery statement, boolean inTransaction, final String... tableNames) {
        super(database, statement, inTransaction, tableNames);
    }

    @Override
    public List<Template> convertRows(Cursor cursor) {
        // Indices are resolved by name on every call, so column order in the SELECT does not
        // matter. A column absent from the result throws IllegalArgumentException.
        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
        int _cursorIndexOfTemplateFolderPath = CursorUtil.getColumnIndexOrThrow(cursor, "templateFolderPath");
        int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(cursor, "remoteUrl");
        int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndex");
        int _cursorIndexOfOrderIndexInNew = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndexInNew");
        int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastModifiedTime");
        int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(cursor, "paid");
        int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(cursor, "isNew");
        int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(cursor, "isDirty");
        int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
        int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(cursor, "isCompleted");
        int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
        int _cursorIndexOfIsPaidStatusChanged = CursorUtil.getColumnIndexOrThrow(cursor, "isPaidStatusChanged");
        int _cursorIndexOfShouldOpenAnyway = CursorUtil.getColumnIndexOrThrow(cursor, "shouldOpenAnyway");
        // Sized to the page's row count; rows are read from the cursor's current position to its
        // end.
        final List<Template> _result = new ArrayList<>(cursor.getCount());
        while(cursor.moveToNext()) {
            final Template _item;
            final String _tmpName;
            _tmpName = cursor.getString(_cursorIndexOfName);
            final String _tmpCategoryName;
            _tmpCategoryName = cursor.getString(_cursorIndexOfCategoryName);
            final String _tmpTemplateFolderPath;
            _tmpTemplateFolderPath = cursor.getString(_cursorIndexOfTemplateFolderPath);
            final String _tmpRemoteUrl;
            _tmpRemoteUrl = cursor.getString(_cursorIndexOfRemoteUrl);
            final int _tmpOrderIndex;
            _tmpOrderIndex = cursor.getInt(_cursorIndexOfOrderIndex);
            final int _tmpOrderIndexInNew;
            _tmpOrderIndexInNew = cursor.getInt(_cursorIndexOfOrderIndexInNew);
            final long _tmpLastModifiedTime;
            _tmpLastModifiedTime = cursor.getLong(_cursorIndexOfLastModifiedTime);
            final boolean _tmpPaid;
            final int _tmp;
            // SQLite has no boolean type, so each flag is read as an integer: 0 gives false, and 1
            // or any other nonzero value gives true.
            _tmp = cursor.getInt(_cursorIndexOfPaid);
            _tmpPaid = _tmp != 0;
            final boolean _tmpIsNew;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfIsNew);
            _tmpIsNew = _tmp_1 != 0;
            final boolean _tmpIsDirty;
            final int _tmp_2;
            _tmp_2 = cursor.getInt(_cursorIndexOfIsDirty);
            _tmpIsDirty = _tmp_2 != 0;
            final boolean _tmpIsHidden;
            final int _tmp_3;
            _tmp_3 = cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_3 != 0;
            final boolean _tmpIsCompleted;
            final int _tmp_4;
            _tmp_4 = cursor.getInt(_cursorIndexOfIsCompleted);
            _tmpIsCompleted = _tmp_4 != 0;
            final boolean _tmpIsDownloaded;
            final int _tmp_5;
            _tmp_5 = cursor.getInt(_cursorIndexOfIsDownloaded);
            _tmpIsDownloaded = _tmp_5 != 0;
            final boolean _tmpIsPaidStatusChanged;
            final int _tmp_6;
            _tmp_6 = cursor.getInt(_cursorIndexOfIsPaidStatusChanged);
            _tmpIsPaidStatusChanged = _tmp_6 != 0;
            final boolean _tmpShouldOpenAnyway;
            final int _tmp_7;
            _tmp_7 = cursor.getInt(_cursorIndexOfShouldOpenAnyway);
            _tmpShouldOpenAnyway = _tmp_7 != 0;
            // Arguments are positional. Swapping two of the same type, such as orderIndex and
            // orderIndexInNew or any two flags, would still compile but mix the fields up.
            _item = new Template(_tmpName,_tmpCategoryName,_tmpTemplateFolderPath,_tmpRemoteUrl,_tmpOrderIndex,_tmpOrderIndexInNew,_tmpLastModifiedTime,_tmpPaid,_tmpIsNew,_tmpIsDirty,_tmpIsHidden,_tmpIsCompleted,_tmpIsDownloaded,_tmpIsPaidStatusChanged,_tmpShouldOpenAnyway);
            _result.add(_item);
        }
        return _result;
    }
}
