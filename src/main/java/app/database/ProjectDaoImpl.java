package app.database;

import android.database.Cursor;

import app.template.model.ProjectType;
import app.template.model.ProjectTypeConverter;
import app.template.model.UserProject;

import java.util.ArrayList;
import java.util.List;

/**
 * Dao implementation for [UserProject].
 */
public final class ProjectDaoImpl implements ProjectDao {
    public final p.v.j database;

    /**
     * Binds name, projectType key and lastModifiedTime, in that order, into the insert.
     */
    public final p.v.d<UserProject> __insertionAdapterOfUserProject;

    public final ProjectTypeConverter typeConverter = new ProjectTypeConverter();

    public final p.v.c<UserProject> __deletionAdapterOfUserProject;

    public final p.v.p_2 updateStatement;

    /**
     * All statements are prepared against the same database passed in here.
     */
    public ProjectDaoImpl(p.v.j __db) {
        this.database = __db;
        this.__insertionAdapterOfUserProject = new p.v.d<UserProject>(__db) {
            @Override
            public String c() {
                // On a unique-key conflict, the existing row is replaced rather than failing the
                // insert.
                return "INSERT OR REPLACE INTO `projects_table` (`name`,`projectType`,`lastModifiedTime`) VALUES (?,?,?)";
            }

            @Override
            public void a(p.x.a.f stmt, UserProject value) {
                // A null name is bound as SQL NULL.
                if (value.name == null) {
                    stmt.b(1);
                } else {
                    stmt.a(1, value.name);
                }
                final String _tmp;
                // The enum is stored as its converter key, and read back through fromKey.
                _tmp = typeConverter.toKey(value.projectType);
                if (_tmp == null) {
                    stmt.b(2);
                } else {
                    stmt.a(2, _tmp);
                }
                // Parameter indexes are 1-based and must follow the column list above.
                stmt.a(3, value.lastModifiedTime);
            }
        };
        this.__deletionAdapterOfUserProject = new p.v.c<UserProject>(__db) {
            @Override
            public String c() {
                // With a null name, NULL never equals anything, so no row is deleted.
                return "DELETE FROM `projects_table` WHERE `name` = ?";
            }

            @Override
            public void a(p.x.a.f stmt, UserProject value) {
                if (value.name == null) {
                    stmt.b(1);
                } else {
                    stmt.a(1, value.name);
                }
            }
        };
        this.updateStatement = new p.v.p_2(__db) {
            @Override
            public String c() {
                // Parameter 1 is the new lastModifiedTime and parameter 2 is the name.
                final String _query = "UPDATE projects_table SET  lastModifiedTime = ? WHERE name = ?";
                return _query;
            }
        };
    }

    /**
     * Returns every project with this type key, in no guaranteed order. A null key is bound as
     * NULL, which never matches, so the result is empty.
     */
    public List<UserProject> findByProjectType(final String projectType) {
        final String _sql = "SELECT * FROM projects_table WHERE projectType = ?";
        final p.v.l _statement = p.v.l.a(_sql, 1);
        int _argIndex = 1;
        if (projectType == null) {
            _statement.b(_argIndex);
        } else {
            _statement.a(_argIndex, projectType);
        }
        database.b();
        final Cursor _cursor = p.v.u.b.a(database, _statement, false, null);
        try {
            final int _cursorIndexOfName = p.a.d.a(_cursor, "name");
            final int _cursorIndexOfProjectType = p.a.d.a(_cursor, "projectType");
            final int _cursorIndexOfLastModifiedTime = p.a.d.a(_cursor, "lastModifiedTime");
            final List<UserProject> _result = new ArrayList<UserProject>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UserProject _item;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final ProjectType _tmpProjectType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfProjectType);
                _tmpProjectType = typeConverter.fromKey(_tmp);
                final long _tmpLastModifiedTime;
                _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                _item = new UserProject(_tmpName,_tmpProjectType,_tmpLastModifiedTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if mapping a row throws, so the cursor is always closed.
            _cursor.close();
            _statement.b();
        }
    }

    /**
     * Builds one placeholder per array element. For three types, three arguments are bound at
     * indexes 1 to 3. Null elements never match.
     */
    public List<UserProject> findByProjectTypes(final String[] projectTypes) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM projects_table WHERE projectType IN (");
        final int _inputSize = projectTypes.length;
        p.v.u.c.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        final String _sql = _stringBuilder.toString();
        // Must equal the number of placeholders appended above.
        final int _argCount = 0 + _inputSize;
        final p.v.l _statement = p.v.l.a(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : projectTypes) {
            if (_item == null) {
                _statement.b(_argIndex);
            } else {
                _statement.a(_argIndex, _item);
            }
            _argIndex++;
        }
        database.b();
        final Cursor _cursor = p.v.u.b.a(database, _statement, false, null);
        try {
            final int _cursorIndexOfName = p.a.d.a(_cursor, "name");
            final int _cursorIndexOfProjectType = p.a.d.a(_cursor, "projectType");
            final int _cursorIndexOfLastModifiedTime = p.a.d.a(_cursor, "lastModifiedTime");
            final List<UserProject> _result = new ArrayList<UserProject>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UserProject _item_1;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final ProjectType _tmpProjectType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfProjectType);
                _tmpProjectType = typeConverter.fromKey(_tmp);
                final long _tmpLastModifiedTime;
                _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                _item_1 = new UserProject(_tmpName,_tmpProjectType,_tmpLastModifiedTime);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    /**
     * The argument is bound once here; every factory call reuses the same bound statement. Rows
     * come newest first by lastModifiedTime.
     */
    public p.s.e.a<Integer, UserProject> observeByProjectType(final String projectType) {
        final String _sql = "SELECT * FROM projects_table WHERE projectType = ? ORDER BY lastModifiedTime DESC";
        final p.v.l _statement = p.v.l.a(_sql, 1);
        int _argIndex = 1;
        if (projectType == null) {
            _statement.b(_argIndex);
        } else {
            _statement.a(_argIndex, projectType);
        }
        return new p.s.e.a<Integer, UserProject>() {
            @Override
            public p.s.e a() {
                return new TemplateSnapshotMapper(this, database, _statement, false, "projects_table");
            }
        };
    }

    /**
     * Same binding rules as findByProjectTypes, with results ordered newest first.
     */
    public p.s.e.a<Integer, UserProject> observeByProjectTypes(final String[] projectTypes) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM projects_table WHERE projectType IN (");
        final int _inputSize = projectTypes.length;
        p.v.u.c.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY lastModifiedTime DESC");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final p.v.l _statement = p.v.l.a(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : projectTypes) {
            if (_item == null) {
                _statement.b(_argIndex);
            } else {
                _statement.a(_argIndex, _item);
            }
            _argIndex++;
        }
        return new p.s.e.a<Integer, UserProject>() {
            @Override
            public p.s.e a() {
                return new TemplateRowMapper(this, database, _statement, false, "projects_table");
            }
        };
    }
}
