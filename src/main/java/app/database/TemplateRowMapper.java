/*
 * Converts each page of a Room LIMIT/OFFSET query into a list of UserProject objects, one per
 * cursor row. It reads the name, projectType and lastModifiedTime columns by name. The superclass
 * supplies the cursor for each page and calls convertRows, and the DAO instance passed in supplies
 * the decoder for the stored type.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.template.model.ProjectType;
import app.template.model.UserProject;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each result row to a UserProject. The text in the projectType column becomes a ProjectType
 * through the owner's typeConverter.
 */
public class TemplateRowMapper extends LimitOffsetDataSource<UserProject> {
    /**
     * This field is held only for its typeConverter. A null owner fails only once a row is
     * converted, because an empty page never reaches fromKey.
     */
    public final ProjectDaoImpl owner;

    public TemplateRowMapper(ProjectDaoImpl owner,
            RoomDatabase database, RoomSQLiteQuery query,
            boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
        this.owner = owner;
    }

    @Override
    public List<UserProject> convertRows(Cursor cursor) {
        // Indices are resolved once per page. A result missing any of these three columns throws
        // before any row is read.
        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int _cursorIndexOfProjectType = CursorUtil.getColumnIndexOrThrow(cursor, "projectType");
        int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastModifiedTime");
        final List<UserProject> _result = new ArrayList<UserProject>(cursor.getCount());
        while (cursor.moveToNext()) {
            final String _tmpName;
            _tmpName = cursor.getString(_cursorIndexOfName);
            final ProjectType _tmpProjectType;
            final String _tmp;
            _tmp = cursor.getString(_cursorIndexOfProjectType);
            // The converter is called once for every row, so its cost grows with the page size.
            _tmpProjectType = owner.typeConverter.fromKey(_tmp);
            final long _tmpLastModifiedTime;
            // lastModifiedTime is read as a full 64-bit long.
            _tmpLastModifiedTime = cursor.getLong(_cursorIndexOfLastModifiedTime);
            final UserProject _item;
            // The constructor order is name, then type, then time.
            _item = new UserProject(_tmpName,_tmpProjectType,_tmpLastModifiedTime);
            _result.add(_item);
        }
        return _result;
    }
}
