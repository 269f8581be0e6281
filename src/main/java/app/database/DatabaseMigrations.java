package app.database;

/**
 * Schema steps between database versions. Each adds columns, except that 2→3 also rebuilds
 * story_templates_table.
 */
public final class DatabaseMigrations {
    public static final p.v.s.a MIGRATION_1_2 = new p.v.s.a(1, 2) {
        @Override
        public void a(p.x.a.b database) {
            p.x.a.g.a frameworkDatabase = (p.x.a.g.a) database;
            // SQLite requires a non-null DEFAULT when adding a NOT NULL column. Existing templates
            // get isDownloaded 1, remoteUrl '', and 0 for both flags.
            frameworkDatabase.e.execSQL("ALTER TABLE 'templates_table' ADD COLUMN 'isDownloaded' INTEGER NOT NULL DEFAULT 1");
            frameworkDatabase.e.execSQL("ALTER TABLE 'templates_table' ADD COLUMN 'remoteUrl' TEXT NOT NULL DEFAULT ''");
            frameworkDatabase.e.execSQL("ALTER TABLE 'templates_table' ADD COLUMN 'isPaidStatusChanged' INTEGER NOT NULL DEFAULT 0");
            frameworkDatabase.e.execSQL("ALTER TABLE 'templates_table' ADD COLUMN 'shouldOpenAnyway' INTEGER NOT NULL DEFAULT 0");
        }
    };
    public static final p.v.s.a MIGRATION_2_3 = new p.v.s.a(2, 3) {
        @Override
        public void a(p.x.a.b database) {
            p.x.a.g.a frameworkDatabase = (p.x.a.g.a) database;
            // Drop and recreate: every stored story template row is lost in this step. Without IF
            // EXISTS, the DROP fails if the table is absent.
            frameworkDatabase.e.execSQL("DROP TABLE 'story_templates_table'");
            frameworkDatabase.e.execSQL("CREATE TABLE 'story_templates_table' (name TEXT NOT NULL DEFAULT '', storyName TEXT NOT NULL DEFAULT '', templateFolderPath TEXT NOT NULL DEFAULT '',  orderIndex INTEGER NOT NULL DEFAULT -1, paid INTEGER NOT NULL DEFAULT 0, isDirty INTEGER NOT NULL DEFAULT 0,isHidden INTEGER NOT NULL DEFAULT 0, isLocked INTEGER NOT NULL DEFAULT 0, isCompleted INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(name))");
            frameworkDatabase.e.execSQL("CREATE UNIQUE INDEX 'index_story_templates_table_name' ON story_templates_table (name)");
            // Existing stories get lastModifiedTime -1 and isDownloaded 0 rather than real values.
            frameworkDatabase.e.execSQL("ALTER TABLE 'story_table' ADD COLUMN 'lastModifiedTime' INTEGER NOT NULL DEFAULT -1");
            frameworkDatabase.e.execSQL("ALTER TABLE 'story_table' ADD COLUMN 'isDirty' INTEGER NOT NULL DEFAULT 0");
            frameworkDatabase.e.execSQL("ALTER TABLE 'story_table' ADD COLUMN 'isCompletedVideoShown' INTEGER NOT NULL DEFAULT 0");
            frameworkDatabase.e.execSQL("ALTER TABLE 'story_table' ADD COLUMN 'videoGravity' TEXT NOT NULL DEFAULT ''");
            frameworkDatabase.e.execSQL("ALTER TABLE 'story_table' ADD COLUMN 'isDownloaded' INTEGER NOT NULL DEFAULT 0");
        }
    };
    /**
     * Existing stories get newMark -1.
     */
    public static final p.v.s.a MIGRATION_3_4 = new p.v.s.a(3, 4) {
        @Override
        public void a(p.x.a.b database) {
            ((p.x.a.g.a) database).e.execSQL("ALTER TABLE 'story_table' ADD COLUMN 'newMark' INTEGER NOT NULL DEFAULT -1");
        }
    };
}
