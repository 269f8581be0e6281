/*
 * Room data access for the projects table. Writes go through prebuilt insert, delete and update
 * statements, and reads map cursor rows into UserProject objects. Project types are stored as the
 * string key from typeConverter, so every projectType argument to a query must use that same key
 * form. Paged observers return factories whose data sources all share one statement, bound when
 * the factory is made. Every write runs in a transaction that commits only if the statement
 * finishes without throwing.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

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
    /**
     * Shared by all statements and queries here, and also read directly by DeleteProjectCallable.
     */
    public final RoomDatabase database;

    /**
     * Also used by DeleteProjectCallable. INSERT OR REPLACE overwrites a row that clashes on a
     * unique or primary key instead of failing.
     */
    public final EntityInsertionAdapter<UserProject> __insertionAdapterOfUserProject;

    /**
     * Converts ProjectType to and from the string held in the projectType column, both when
     * binding inserts and when reading rows back.
     */
    public final ProjectTypeConverter typeConverter = new ProjectTypeConverter();

    public final EntityDeletionOrUpdateAdapter<UserProject> __deletionAdapterOfUserProject;

    /**
     * Shared UPDATE statement; every acquire must be paired with a release so the compiled
     * statement can be reused.
     */
    public final SharedSQLiteStatement updateStatement;

    public ProjectDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfUserProject = new EntityInsertionAdapter<UserProject>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `projects_table` (`name`,`projectType`,`lastModifiedTime`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserProject value) {
                // Parameters are 1-based and follow the column list in createQuery: name, then
                // projectType, then lastModifiedTime.
                if (value.name == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.name);
                }
                final String _tmp;
                // A null key from the converter is bound as SQL NULL rather than as a string.
                _tmp = typeConverter.toKey(value.projectType);
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                stmt.bindLong(3, value.lastModifiedTime);
            }
        };
        this.__deletionAdapterOfUserProject = new EntityDeletionOrUpdateAdapter<UserProject>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on name alone, so every row with that name is removed.
                return "DELETE FROM `projects_table` WHERE `name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserProject value) {
                if (value.name == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.name);
                }
            }
        };
        this.updateStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new time and parameter 2 the project name, matching the bind
                // order in updateTimestamp.
                final String _query = "UPDATE projects_table SET  lastModifiedTime = ? WHERE name = ?";
                return _query;
            }
        };
    }

    /**
     * Runs synchronously and returns every project whose stored type key equals projectType.
     * Without ORDER BY the order is not guaranteed, and the list is empty when nothing matches.
     */
    public List<UserProject> findByProjectType(final String projectType) {
        final String _sql = "SELECT * FROM projects_table WHERE projectType = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // projectType = NULL is never true in SQL, so a null argument yields an empty list.
        if (projectType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, projectType);
        }
        database.assertNotSuspendingTransaction();
        // Both the cursor and the pooled statement are released in finally even if mapping throws,
        // so neither is left open.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once by name; a missing column throws
            // IllegalArgumentException before any row is read.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfProjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "projectType");
            final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
            final List<UserProject> _result = new ArrayList<UserProject>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UserProject _item;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final ProjectType _tmpProjectType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfProjectType);
                // Turns the stored key back into a ProjectType, so the column must hold keys
                // written by the same converter.
                _tmpProjectType = typeConverter.fromKey(_tmp);
                final long _tmpLastModifiedTime;
                _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                _item = new UserProject(_tmpName,_tmpProjectType,_tmpLastModifiedTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like findByProjectType, but matches any of several keys through an IN list built at call
     * time.
     */
    public List<UserProject> findByProjectTypes(final String[] projectTypes) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM projects_table WHERE projectType IN (");
        final int _inputSize = projectTypes.length;
        // Adds one placeholder per element: for {"a","b"} the SQL becomes ... IN (?,?), and the
        // two keys bind to parameters 1 and 2.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Elements bind in array order; a null element binds NULL and matches no row.
        for (String _item : projectTypes) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfProjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "projectType");
            final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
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
            _statement.release();
        }
    }

    public DataSource.Factory<Integer, UserProject> observeByProjectType(final String projectType) {
        // Sorted newest first by lastModifiedTime, which updateTimestamp changes, so touching a
        // project moves it to the top.
        final String _sql = "SELECT * FROM projects_table WHERE projectType = ? ORDER BY lastModifiedTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (projectType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, projectType);
        }
        // Every create call builds a new TemplateSnapshotMapper over the same statement, which was
        // bound once above.
        return new DataSource.Factory<Integer, UserProject>() {
            @Override
            public DataSource create() {
                return new TemplateSnapshotMapper(ProjectDaoImpl.this, database, _statement, false, "projects_table");
            }
        };
    }

    public DataSource.Factory<Integer, UserProject> observeByProjectTypes(final String[] projectTypes) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM projects_table WHERE projectType IN (");
        final int _inputSize = projectTypes.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY lastModifiedTime DESC");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : projectTypes) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Like observeByProjectType: each created TemplateRowMapper reuses the statement bound
        // once above.
        return new DataSource.Factory<Integer, UserProject>() {
            @Override
            public DataSource create() {
                return new TemplateRowMapper(ProjectDaoImpl.this, database, _statement, false, "projects_table");
            }
        };
    }

    @Override
    public Object insertProject(final UserProject project, final Continuation<? super Unit> continuation) {
        // Suspending insert. CoroutinesRoom.execute runs the callable, which inserts or replaces
        // the project. The Object returned follows the Kotlin suspend convention: either the
        // result or the suspension marker.
        return CoroutinesRoom.execute(database, true, new DeleteProjectCallable(this, project), continuation);
    }

    @Override
    public void deleteProjects(final List<UserProject> projects) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All deletes share one transaction, so either every matching row goes or, on an
            // exception, none does. An empty list commits with no change.
            __deletionAdapterOfUserProject.handleMultiple(projects);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final UserProject project) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            __deletionAdapterOfUserProject.handle(project);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateTimestamp(final long lastModifiedTime, final String name) {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement is returned even when the update throws.
        final SupportSQLiteStatement _stmt = updateStatement.acquire();
        _stmt.bindLong(1, lastModifiedTime);
        if (name == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, name);
        }
        database.beginTransaction();
        try {
            // Affects only rows whose name equals the argument; an unknown name changes zero rows
            // and raises no error.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateStatement.release(_stmt);
        }
    }
}
