/*
 * Opens the one SQLite database behind the analytics store and brings its schema to the requested
 * version before returning it. openDb takes the instance lock and calls openDatabase. That method
 * closes whatever the database field holds, then opens a file database, an in-memory one, or a
 * read-only fallback. It creates or rebuilds the events, attributes and requests tables inside one
 * transaction. The opening flag and the database field are shared state: the flag rejects re-entry
 * during an open, and the field keeps the last database that opened successfully.
 */
package analytics.storage;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DatabaseHelper {
    public static final String TAG = SQLiteOpenHelper.class.getSimpleName();
    public final Context context;
    public final String name;
    public final SQLiteDatabase.CursorFactory cursorFactory;
    public final int version;
    public final DatabaseErrorHandler errorHandler;
    public SQLiteDatabase database;
    /**
     * True only while openDatabase runs, so a nested call throws instead of closing the database
     * that is still being built.
     */
    public boolean opening;
    public boolean walEnabled;

    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory cursorFactory, int version) {
        // A new database reports version 0, so a target below 1 could never be told apart from an
        // empty file.
        if (version < 1) throw new IllegalArgumentException("Version must be >= 1, was " + version);
        this.context = context;
        this.name = name;
        this.cursorFactory = cursorFactory;
        this.version = version;
        this.errorHandler = null;
    }

    public final SQLiteDatabase openDatabase(boolean writable, boolean tryOpenRO) {
        if (opening) {
            throw new IllegalStateException("getDatabase called recursively");
        }
        // a previously opened database is closed and opened again
        SQLiteDatabase db = database;
        if (db != null) {
            db.close();
        }
        boolean success = false;
        try {
            opening = true;

            // A null name or a read-only request gives a fresh in-memory database at version 0, so
            // the full schema is created below and nothing written survives a close.
            if (name == null || tryOpenRO) {
                db = SQLiteDatabase.create(null);
            } else {
                try {
                    int loadFlags = walEnabled ? Context.MODE_ENABLE_WRITE_AHEAD_LOGGING : 0;
                    db = context.openOrCreateDatabase(name, loadFlags, cursorFactory, errorHandler);
                } catch (SQLiteException ex) {
                    // Writable callers get the exception. openDb always passes true, so only a
                    // direct call asking for a non-writable database reaches the read-only retry.
                    if (writable) {
                        throw ex;
                    }
                    Log.e(TAG, "Couldn't open " + name + " for writing (will try read-only):", ex);
                    final String path = context.getDatabasePath(name).getPath();
                    db = SQLiteDatabase.openDatabase(path, cursorFactory,
                            SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS, errorHandler);
                }
            }

            // Compares the stored user_version with the target. For example, a file at 10 opened
            // with target 11 takes the rebuild branch, while a file already at 11 skips all schema
            // work.
            final int version = db.getVersion();
            if (version != this.version) {
                // A read-only handle cannot run DDL, so a mismatch fails before any transaction
                // starts.
                if (db.isReadOnly()) {
                    throw new SQLiteException("Can't upgrade read-only database from version " +
                            db.getVersion() + " to " + this.version + ": " + name);
                }

                // The DDL and setVersion share one transaction: if any statement throws,
                // endTransaction rolls back and the stored version is unchanged, so the next open
                // tries again.
                db.beginTransaction();
                try {
                    if (version == 0) {
                        db.execSQL("CREATE TABLE events"
                                + "(id INTEGER PRIMARY KEY,session_id TEXT,event_id TEXT,data TEXT,timestamp INTEGER,duration INTEGER,user_id TEXT,send INTEGER)");

                        db.execSQL("CREATE TABLE attributes"
                                + "(id INTEGER PRIMARY KEY,session_id TEXT,attribute_name TEXT,attribute_type TEXT,attribute_value TEXT)");

                        db.execSQL("CREATE TABLE requests"
                                + "(id INTEGER PRIMARY KEY,version TEXT,ray_id TEXT,url TEXT,country_code TEXT,radio_type TEXT,operator TEXT,dns_time INTEGER,response_status INTEGER, " +
                                "response_type TEXT,response_size INTEGER,request_size INTEGER,response_time INTEGER, " +
                                "http_version REAL,debug INTEGER, request TEXT, response TEXT, local_cache TEXT," +
                                "cdn_cache TEXT, content_encoding TEXT)");
                    } else {
                        if (version > this.version) {
                            throw new SQLiteException("Can't downgrade database from version " +
                                    version + " to " + this.version);
                        }

                        // An older version is not migrated; all three tables are dropped and
                        // recreated, which loses every stored row.
                        db.execSQL("DROP TABLE IF EXISTS events");
                        db.execSQL("DROP TABLE IF EXISTS attributes");
                        db.execSQL("DROP TABLE IF EXISTS requests");

                        db.execSQL("CREATE TABLE events"
                                + "(id INTEGER PRIMARY KEY,session_id TEXT,event_id TEXT,data TEXT,timestamp INTEGER,duration INTEGER,user_id TEXT,send INTEGER)");

                        db.execSQL("CREATE TABLE attributes"
                                + "(id INTEGER PRIMARY KEY,session_id TEXT,attribute_name TEXT,attribute_type TEXT,attribute_value TEXT)");

                        db.execSQL("CREATE TABLE requests"
                                + "(id INTEGER PRIMARY KEY,version TEXT,ray_id TEXT,url TEXT,country_code TEXT,radio_type TEXT,operator TEXT,dns_time INTEGER,response_status INTEGER, " +
                                "response_type TEXT,response_size INTEGER,request_size INTEGER,response_time INTEGER, " +
                                "http_version REAL,debug INTEGER, request TEXT, response TEXT, local_cache TEXT," +
                                "cdn_cache TEXT, content_encoding TEXT)");

                    }
                    db.setVersion(this.version);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }

            if (db.isReadOnly()) {
                Log.w(TAG, "Opened " + name + " in read-only mode");
            }

            database = db;
            success = true;
            return db;
        } finally {
            // Clearing the flag in finally lets later opens proceed after a failure. On failure, a
            // database opened here but not stored in the field is closed so its handle is
            // released.
            opening = false;
            if (success) {
                if (db != database) {
                    db.close();
                }
            } else if (db != null && db != database) {
                db.close();
            }
        }
    }

    /**
     * Serializes opens on this instance. The lock is reentrant, so same-thread recursion still
     * reaches the opening check and throws.
     */
    public SQLiteDatabase openDb(boolean withOpenRO) {
        synchronized (this) {
            return openDatabase(true, withOpenRO);
        }
    }
}
