package app.database;

import android.database.Cursor;

import app.template.model.ProjectType;
import app.template.model.UserProject;

import java.util.ArrayList;
import java.util.List;

/**
 * Same mapping as TemplateRowMapper, but the projectType converter comes from a
 * TemplateSnapshotDao_Impl owner.
 */
public class TemplateSnapshotMapper extends p.v.t.a<UserProject> {
    public final TemplateSnapshotDao_Impl owner;

    public TemplateSnapshotMapper(TemplateSnapshotDao_Impl owner,
            p.v.j database, p.v.l query,
            boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
        this.owner = owner;
    }

    @Override
    public List<UserProject> a(Cursor cursor) {
        int _cursorIndexOfName = p.a.d.a(cursor, "name");
        int _cursorIndexOfProjectType = p.a.d.a(cursor, "projectType");
        int _cursorIndexOfLastModifiedTime = p.a.d.a(cursor, "lastModifiedTime");
        final List<UserProject> _result = new ArrayList<UserProject>(cursor.getCount());
        while (cursor.moveToNext()) {
            final String _tmpName;
            _tmpName = cursor.getString(_cursorIndexOfName);
            final ProjectType _tmpProjectType;
            final String _tmp;
            _tmp = cursor.getString(_cursorIndexOfProjectType);
            // getString returns null for a NULL column, and that null is passed to fromString
            // unchanged.
            _tmpProjectType = owner.outer.projectTypeConverter.fromString(_tmp);
            final long _tmpLastModifiedTime;
            _tmpLastModifiedTime = cursor.getLong(_cursorIndexOfLastModifiedTime);
            final UserProject _item;
            _item = new UserProject(_tmpName,_tmpProjectType,_tmpLastModifiedTime);
            _result.add(_item);
        }
        return _result;
    }
}
