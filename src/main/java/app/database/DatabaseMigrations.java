/*
 * Holds the Room migrations that move the schema from version 1 to version 4. Each migration runs
 * a fixed sequence of SQL statements against the open database and handles exactly one version
 * step. DatabaseBuilder registers all of them, and Room picks the ones between the file's version
 * and the current one.
 */
package app.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseMigrations {
    /**
     * Every column added here is NOT NULL, so each one needs a DEFAULT to fill rows that already
     * exist. With these defaults, existing templates get isDownloaded 1, an empty remoteUrl, and 0
     * for both flags.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            SupportSQLiteDatabase frameworkDatabase = database;
            frameworkDatabase.execSQL("ALTER TABLE 'templates_table' ADD COLUMN 'isDownloaded' INTEGER NOT NULL DEFAULT 1");
            frameworkDatabase.execSQL("ALTER TABLE 'templates_table' ADD COLUMN 'remoteUrl' TEXT NOT NULL DEFAULT ''");
            frameworkDatabase.execSQL("ALTER TABLE 'templates_table' ADD COLUMN 'isPaidStatusChanged' INTEGER NOT NULL DEFAULT 0");
            frameworkDatabase.execSQL("ALTER TABLE 'templates_table' ADD COLUMN 'shouldOpenAnyway' INTEGER NOT NULL DEFAULT 0");
        }
    };
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            SupportSQLiteDatabase frameworkDatabase = database;
            // The table is dropped and recreated rather than altered, so any rows it held before
            // version 3 do not carry over. The new table is keyed on name.
            frameworkDatabase.execSQL("DROP TABLE 'story_templates_table'");
            frameworkDatabase.execSQL("CREATE TABLE 'story_templates_table' (name TEXT NOT NULL DEFAULT '', storyName TEXT NOT NULL DEFAULT '', templateFolderPath TEXT NOT NULL DEFAULT '',  orderIndex INTEGER NOT NULL DEFAULT -1, paid INTEGER NOT NULL DEFAULT 0, isDirty INTEGER NOT NULL DEFAULT 0,isHidden INTEGER NOT NULL DEFAULT 0, isLocked INTEGER NOT NULL DEFAULT 0, isCompleted INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(name))");
            // The index name follows the index_<table>_<column> form that Room generates.
            frameworkDatabase.execSQL("CREATE UNIQUE INDEX 'index_story_templates_table_name' ON story_templates_table (name)");
            // Rows already in story_table get lastModifiedTime -1, isDirty 0,
            // isCompletedVideoShown 0, an empty videoGravity and isDownloaded 0.
            frameworkDatabase.execSQL("ALTER TABLE 'story_table' ADD COLUMN 'lastModifiedTime' INTEGER NOT NULL DEFAULT -1");
            frameworkDatabase.execSQL("ALTER TABLE 'story_table' ADD COLUMN 'isDirty' INTEGER NOT NULL DEFAULT 0");
            frameworkDatabase.execSQL("ALTER TABLE 'story_table' ADD COLUMN 'isCompletedVideoShown' INTEGER NOT NULL DEFAULT 0");
            frameworkDatabase.execSQL("ALTER TABLE 'story_table' ADD COLUMN 'videoGravity' TEXT NOT NULL DEFAULT ''");
            frameworkDatabase.execSQL("ALTER TABLE 'story_table' ADD COLUMN 'isDownloaded' INTEGER NOT NULL DEFAULT 0");
        }
    };
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Stories that existed before version 4 get newMark -1.
            database.execSQL("ALTER TABLE 'story_table' ADD COLUMN 'newMark' INTEGER NOT NULL DEFAULT -1");
        }
    };
}
