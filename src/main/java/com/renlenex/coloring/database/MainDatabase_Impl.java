/*
 * Implements MainDatabase for Room. createOpenHelper wraps a RoomOpenHelper delegate that creates,
 * drops, opens and validates five tables at schema version 4, then passes it to the configured
 * open-helper factory. createInvalidationTracker lists the same five tables, and clearAllTables
 * deletes their rows. Each DAO accessor builds its implementation once with this database and
 * caches it in a volatile field, using double-checked locking on this instance. The same table
 * names, columns and indices are repeated in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so any schema change must be made in each of them.
 */
package com.renlenex.coloring.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;

import app.database.ProjectDaoImpl;
import app.database.ProjectDao;
import app.database.StoryDao_Impl;
import app.database.StoryTemplateDao;
import app.database.StoryTemplateDao_Impl;
import app.database.StoryTemplateListener;
import app.database.TemplateCategoryDao;
import app.database.TemplateDao;
import app.coloring.core.database.TemplateDaoBase;
import app.database.TemplateMarker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class MainDatabase_Impl extends MainDatabase {
  /**
   * Stays null until templateDao() first runs. Being volatile, it lets the unlocked first check in
   * the accessor see a fully assigned reference that another thread published.
   */
  public volatile TemplateDaoBase templateDaoImpl;

  /**
   * Stays null until projectDao() first runs, and follows the same volatile caching rule.
   */
  public volatile ProjectDao projectDaoImpl;

  public volatile StoryTemplateDao storyTemplateDaoImpl;

  /**
   * Set by templateCategoryDao() to a TemplateCategoryDao, even though the declared type is
   * StoryTemplateListener.
   */
  public volatile StoryTemplateListener templateCategoryDaoImpl;

  /**
   * Set by storyDao() to a StoryDao_Impl, even though the declared type is TemplateMarker.
   */
  public volatile TemplateMarker storyDaoImpl;

  // Builds the SQLite open helper with the schema (version 4) and its callbacks.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first string argument after this callback is the same literal written as identity_hash
    // in createAllTables(); change both together or they no longer agree.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Creates all tables and indices.
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // Every column is NOT NULL with no DEFAULT clause, so each insert must supply all fifteen
        // values. Flag-named columns such as paid and isNew are declared INTEGER, and name is the
        // primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `templates_table` (`name` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `templateFolderPath` TEXT NOT NULL, `remoteUrl` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, `orderIndexInNew` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `paid` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `isPaidStatusChanged` INTEGER NOT NULL, `shouldOpenAnyway` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // IF NOT EXISTS makes a second run against an existing file do nothing. onValidateSchema
        // expects exactly this index name, the unique flag and the single name column.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_templates_table_name` ON `templates_table` (`name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_categories_table` (`categoryName` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, `localizedName` TEXT NOT NULL, PRIMARY KEY(`categoryName`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_template_categories_table_categoryName` ON `template_categories_table` (`categoryName`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `projects_table` (`name` TEXT NOT NULL, `projectType` TEXT NOT NULL, `lastModifiedTime` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_projects_table_name` ON `projects_table` (`name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `story_table` (`name` TEXT NOT NULL, `localizedName` TEXT NOT NULL, `storyFolderPath` TEXT NOT NULL, `videoGravity` TEXT NOT NULL, `isPaid` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, `isCompletedVideoShown` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `templatesCount` INTEGER NOT NULL, `completedCount` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `newMark` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_story_table_name` ON `story_table` (`name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `story_templates_table` (`name` TEXT NOT NULL, `storyName` TEXT NOT NULL, `templateFolderPath` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, `paid` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_story_templates_table_name` ON `story_templates_table` (`name`)");
        // room_master_table holds the schema identity string that is written on the next line.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keyed on id 42 means repeated runs overwrite one row instead of adding
        // more.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a6ba3c048823b8e99f5a277fb7629307')");
      }

      // Drops all tables and notifies the registered callbacks.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Only the five data tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `templates_table`");
        _db.execSQL("DROP TABLE IF EXISTS `template_categories_table`");
        _db.execSQL("DROP TABLE IF EXISTS `projects_table`");
        _db.execSQL("DROP TABLE IF EXISTS `story_table`");
        _db.execSQL("DROP TABLE IF EXISTS `story_templates_table`");
        // mCallbacks may be null when no callbacks were registered, so every notification loop
        // here checks for null first.
        if (MainDatabase_Impl.this.mCallbacks != null) {
          // The size is read once before the loop, and callbacks are called in list order after
          // all drops have finished.
          for (int _i = 0, _size = MainDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            MainDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Unlike onOpen(), no database reference is stored here.
      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (MainDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = MainDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            MainDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Keeps the opened database, initializes invalidation tracking and notifies callbacks.
      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // Stored before internalInitInvalidationTracker(_db) and before the callbacks run, so anything they reach through this
        // object already sees this handle.
        MainDatabase_Impl.this.mDatabase = _db;
        MainDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (MainDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = MainDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            MainDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Does nothing, so no work is done before migrations run.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        // Runs after migrations. No table in this schema is an FTS table, and the shadow-table map
        // in createInvalidationTracker is empty.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Validates that every table in the database matches the expected schema.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Capacity 15 matches the fifteen columns declared for templates_table in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsTemplates = new HashMap<String, TableInfo.Column>(15);
        // The fourth argument is 1 only for the PRIMARY KEY column and 0 for all others; true
        // matches NOT NULL in the CREATE statement. Any column edit in createAllTables() needs the same edit
        // here.
        _columnsTemplates.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsTemplates.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, 1));
        _columnsTemplates.put("templateFolderPath", new TableInfo.Column("templateFolderPath", "TEXT", true, 0, null, 1));
        _columnsTemplates.put("remoteUrl", new TableInfo.Column("remoteUrl", "TEXT", true, 0, null, 1));
        _columnsTemplates.put("orderIndex", new TableInfo.Column("orderIndex", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("orderIndexInNew", new TableInfo.Column("orderIndexInNew", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("paid", new TableInfo.Column("paid", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("isDirty", new TableInfo.Column("isDirty", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("isPaidStatusChanged", new TableInfo.Column("isPaidStatusChanged", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("shouldOpenAnyway", new TableInfo.Column("shouldOpenAnyway", "INTEGER", true, 0, null, 1));
        // No foreign keys are expected, so a foreign key added to the live table makes the
        // comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplates = new HashSet<TableInfo.Index>(1);
        // Name, unique flag and column list must equal the CREATE UNIQUE INDEX statement in createAllTables();
        // renaming one side alone fails validation.
        _indicesTemplates.add(new TableInfo.Index("index_templates_table_name", true, Arrays.asList("name")));
        final TableInfo _infoTemplates = new TableInfo("templates_table", _columnsTemplates, _foreignKeysTemplates, _indicesTemplates);
        // TableInfo.read gets the live table's columns, foreign keys and indices from the open
        // database, for comparison with the expected description.
        final TableInfo _existingTemplates = TableInfo.read(_db, "templates_table");
        // Any difference returns at once with a message naming the table, its model class and both
        // descriptions. Tables after the first mismatch are not checked.
        if (! _infoTemplates.equals(_existingTemplates)) {
          return new RoomOpenHelper.ValidationResult(false, "templates_table(com.renlenex.coloring.model.Template).\n"
                  + " Expected:\n" + _infoTemplates + "\n"
                  + " Found:\n" + _existingTemplates);
        }
        // template_categories_table follows the same pattern, with categoryName as the primary key
        // and indexed column instead of name.
        final HashMap<String, TableInfo.Column> _columnsTemplateCategoriesTable = new HashMap<String, TableInfo.Column>(3);
        _columnsTemplateCategoriesTable.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 1, null, 1));
        _columnsTemplateCategoriesTable.put("orderIndex", new TableInfo.Column("orderIndex", "INTEGER", true, 0, null, 1));
        _columnsTemplateCategoriesTable.put("localizedName", new TableInfo.Column("localizedName", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateCategoriesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplateCategoriesTable = new HashSet<TableInfo.Index>(1);
        _indicesTemplateCategoriesTable.add(new TableInfo.Index("index_template_categories_table_categoryName", true, Arrays.asList("categoryName")));
        final TableInfo _infoTemplateCategoriesTable = new TableInfo("template_categories_table", _columnsTemplateCategoriesTable, _foreignKeysTemplateCategoriesTable, _indicesTemplateCategoriesTable);
        final TableInfo _existingTemplateCategoriesTable = TableInfo.read(_db, "template_categories_table");
        if (! _infoTemplateCategoriesTable.equals(_existingTemplateCategoriesTable)) {
          return new RoomOpenHelper.ValidationResult(false, "template_categories_table(com.renlenex.coloring.model.TemplateCategory).\n"
                  + " Expected:\n" + _infoTemplateCategoriesTable + "\n"
                  + " Found:\n" + _existingTemplateCategoriesTable);
        }
        // projects_table has three expected columns: name (the primary key), projectType and
        // lastModifiedTime.
        final HashMap<String, TableInfo.Column> _columnsProjectsTable = new HashMap<String, TableInfo.Column>(3);
        _columnsProjectsTable.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsProjectsTable.put("projectType", new TableInfo.Column("projectType", "TEXT", true, 0, null, 1));
        _columnsProjectsTable.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProjectsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProjectsTable = new HashSet<TableInfo.Index>(1);
        _indicesProjectsTable.add(new TableInfo.Index("index_projects_table_name", true, Arrays.asList("name")));
        final TableInfo _infoProjectsTable = new TableInfo("projects_table", _columnsProjectsTable, _foreignKeysProjectsTable, _indicesProjectsTable);
        final TableInfo _existingProjectsTable = TableInfo.read(_db, "projects_table");
        if (! _infoProjectsTable.equals(_existingProjectsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "projects_table(com.renlenex.coloring.model.UserProject).\n"
                  + " Expected:\n" + _infoProjectsTable + "\n"
                  + " Found:\n" + _existingProjectsTable);
        }
        // Capacity 14 matches the fourteen columns of story_table, which uses isPaid where the
        // template tables use paid.
        final HashMap<String, TableInfo.Column> _columnsStoryTable = new HashMap<String, TableInfo.Column>(14);
        _columnsStoryTable.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsStoryTable.put("localizedName", new TableInfo.Column("localizedName", "TEXT", true, 0, null, 1));
        _columnsStoryTable.put("storyFolderPath", new TableInfo.Column("storyFolderPath", "TEXT", true, 0, null, 1));
        _columnsStoryTable.put("videoGravity", new TableInfo.Column("videoGravity", "TEXT", true, 0, null, 1));
        _columnsStoryTable.put("isPaid", new TableInfo.Column("isPaid", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("isDirty", new TableInfo.Column("isDirty", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("isCompletedVideoShown", new TableInfo.Column("isCompletedVideoShown", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("orderIndex", new TableInfo.Column("orderIndex", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("templatesCount", new TableInfo.Column("templatesCount", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("completedCount", new TableInfo.Column("completedCount", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("newMark", new TableInfo.Column("newMark", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoryTable = new HashSet<TableInfo.Index>(1);
        _indicesStoryTable.add(new TableInfo.Index("index_story_table_name", true, Arrays.asList("name")));
        final TableInfo _infoStoryTable = new TableInfo("story_table", _columnsStoryTable, _foreignKeysStoryTable, _indicesStoryTable);
        final TableInfo _existingStoryTable = TableInfo.read(_db, "story_table");
        if (! _infoStoryTable.equals(_existingStoryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "story_table(com.renlenex.coloring.model.Story).\n"
                  + " Expected:\n" + _infoStoryTable + "\n"
                  + " Found:\n" + _existingStoryTable);
        }
        // Nine columns. storyName is plain TEXT with no foreign key to story_table, so validation
        // expects an empty foreign-key set.
        final HashMap<String, TableInfo.Column> _columnsStoryTemplatesTable = new HashMap<String, TableInfo.Column>(9);
        _columnsStoryTemplatesTable.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsStoryTemplatesTable.put("storyName", new TableInfo.Column("storyName", "TEXT", true, 0, null, 1));
        _columnsStoryTemplatesTable.put("templateFolderPath", new TableInfo.Column("templateFolderPath", "TEXT", true, 0, null, 1));
        _columnsStoryTemplatesTable.put("orderIndex", new TableInfo.Column("orderIndex", "INTEGER", true, 0, null, 1));
        _columnsStoryTemplatesTable.put("paid", new TableInfo.Column("paid", "INTEGER", true, 0, null, 1));
        _columnsStoryTemplatesTable.put("isDirty", new TableInfo.Column("isDirty", "INTEGER", true, 0, null, 1));
        _columnsStoryTemplatesTable.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, 1));
        _columnsStoryTemplatesTable.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, 1));
        _columnsStoryTemplatesTable.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoryTemplatesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoryTemplatesTable = new HashSet<TableInfo.Index>(1);
        _indicesStoryTemplatesTable.add(new TableInfo.Index("index_story_templates_table_name", true, Arrays.asList("name")));
        final TableInfo _infoStoryTemplatesTable = new TableInfo("story_templates_table", _columnsStoryTemplatesTable, _foreignKeysStoryTemplatesTable, _indicesStoryTemplatesTable);
        final TableInfo _existingStoryTemplatesTable = TableInfo.read(_db, "story_templates_table");
        if (! _infoStoryTemplatesTable.equals(_existingStoryTemplatesTable)) {
          return new RoomOpenHelper.ValidationResult(false, "story_templates_table(com.renlenex.coloring.model.StoryTemplate).\n"
                  + " Expected:\n" + _infoStoryTemplatesTable + "\n"
                  + " Found:\n" + _existingStoryTemplatesTable);
        }
        // Reached only when all five tables match. A valid result carries a null message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a6ba3c048823b8e99f5a277fb7629307", "0fce0b3c403d9a473fe433b6b04f300e");
    // The context and name come straight from the Room configuration, and _name is passed to the
    // builder unchanged.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Fails before any builder work, so a configuration without a context never reaches the
    // factory.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The helper is configured with _openCallback, so table creation, opening, migration hooks and
    // schema validation all go through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The configured factory decides which helper class is used. This method only builds the
    // helper; the database is opened later, when a readable or writable database is first
    // requested.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE TABLE statements in createAllTables(); a table added there needs adding
    // here too.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "templates_table","template_categories_table","projects_table","story_table","story_templates_table");
  }

  /**
   * Empties the five tables in one transaction, then checkpoints and vacuums the file.
   */
  @Override
  public void clearAllTables() {
    // Unless the configuration allows main-thread queries, calling this on the main thread throws,
    // because the deletes, checkpoint and VACUUM all run synchronously.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which runs onOpen and validation
    // before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes share one transaction, so an exception partway through rolls back the
      // deletes already done.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `templates_table`");
      _db.execSQL("DELETE FROM `template_categories_table`");
      _db.execSQL("DELETE FROM `projects_table`");
      _db.execSQL("DELETE FROM `story_table`");
      _db.execSQL("DELETE FROM `story_templates_table`");
      // Reached only after all five deletes succeed. If it is skipped, endTransaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the checkpoint and VACUUM are also tried
      // after a rollback.
      super.endTransaction();
      // A FULL checkpoint writes write-ahead-log pages back into the main file. The returned
      // cursor is closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open, for example when this method is called from within another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The first read needs no lock once the DAO exists. Only early callers enter the synchronized
   * block, and the second check inside it keeps two racing threads from each building a DAO.
   */
  @Override
  public TemplateDaoBase templateDao() {
    if (templateDaoImpl != null) {
      return templateDaoImpl;
    } else {
      // Locks on this database instance, which is the same monitor used by all five accessors, so
      // first-time creation of one DAO briefly blocks first-time creation of the others.
      synchronized(this) {
        if(templateDaoImpl == null) {
          // The DAO is handed this database, which it presumably uses to run its queries.
          templateDaoImpl = new TemplateDao(this);
        }
        return templateDaoImpl;
      }
    }
  }

  /**
   * Same double-checked pattern, creating a ProjectDaoImpl on first use.
   */
  @Override
  public ProjectDao projectDao() {
    if (projectDaoImpl != null) {
      return projectDaoImpl;
    } else {
      synchronized(this) {
        if(projectDaoImpl == null) {
          projectDaoImpl = new ProjectDaoImpl(this);
        }
        return projectDaoImpl;
      }
    }
  }

  /**
   * Same double-checked pattern, creating a StoryTemplateDao_Impl on first use.
   */
  @Override
  public StoryTemplateDao storyTemplateDao() {
    if (storyTemplateDaoImpl != null) {
      return storyTemplateDaoImpl;
    } else {
      synchronized(this) {
        if(storyTemplateDaoImpl == null) {
          storyTemplateDaoImpl = new StoryTemplateDao_Impl(this);
        }
        return storyTemplateDaoImpl;
      }
    }
  }

  /**
   * Same double-checked pattern. The TemplateCategoryDao it builds is returned as
   * StoryTemplateListener, as the abstract method declares.
   */
  @Override
  public StoryTemplateListener templateCategoryDao() {
    if (templateCategoryDaoImpl != null) {
      return templateCategoryDaoImpl;
    } else {
      synchronized(this) {
        if(templateCategoryDaoImpl == null) {
          templateCategoryDaoImpl = new TemplateCategoryDao(this);
        }
        return templateCategoryDaoImpl;
      }
    }
  }

  /**
   * Same double-checked pattern. A StoryDao_Impl is built and returned as TemplateMarker.
   */
  @Override
  public TemplateMarker storyDao() {
    if (storyDaoImpl != null) {
      return storyDaoImpl;
    } else {
      synchronized(this) {
        if(storyDaoImpl == null) {
          storyDaoImpl = new StoryDao_Impl(this);
        }
        return storyDaoImpl;
      }
    }
  }
}
