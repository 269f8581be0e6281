package com.renlenex.coloring.database;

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

import p.v.h_2;
import p.v.k;

/**
 * Each DAO field below starts null and is assigned at most once, inside a synchronized block of
 * its accessor.
 */
public final class MainDatabase_Impl extends MainDatabase {
  /**
   * Volatile so the unlocked first read in templateDao() sees an instance only after it was fully
   * constructed by another thread.
   */
  public volatile TemplateDaoBase templateDaoImpl;

  public volatile TemplateMarker projectDaoImpl;

  public volatile StoryTemplateDao storyTemplateDaoImpl;

  public volatile StoryTemplateListener templateCategoryDaoImpl;

  public volatile ProjectDao storyDaoImpl;

  // Builds the SQLite open helper with the schema (version 4) and its callbacks.
  @Override
  public p.x.a.c a(p.v.b configuration) {
    // The first string argument after this callback is the same literal written as identity_hash
    // in a(); change both together or they no longer agree.
    final k _openCallback = new k(configuration, new k.a(4) {
      // Creates all tables and indices.
      @Override
      public void a(final p.x.a.b _db) {
        ((p.x.a.g.a)_db).e.execSQL("CREATE TABLE IF NOT EXISTS `templates_table` (`name` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `templateFolderPath` TEXT NOT NULL, `remoteUrl` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, `orderIndexInNew` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `paid` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `isPaidStatusChanged` INTEGER NOT NULL, `shouldOpenAnyway` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        ((p.x.a.g.a)_db).e.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_templates_table_name` ON `templates_table` (`name`)");
        ((p.x.a.g.a)_db).e.execSQL("CREATE TABLE IF NOT EXISTS `template_categories_table` (`categoryName` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, `localizedName` TEXT NOT NULL, PRIMARY KEY(`categoryName`))");
        ((p.x.a.g.a)_db).e.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_template_categories_table_categoryName` ON `template_categories_table` (`categoryName`)");
        ((p.x.a.g.a)_db).e.execSQL("CREATE TABLE IF NOT EXISTS `projects_table` (`name` TEXT NOT NULL, `projectType` TEXT NOT NULL, `lastModifiedTime` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        ((p.x.a.g.a)_db).e.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_projects_table_name` ON `projects_table` (`name`)");
        ((p.x.a.g.a)_db).e.execSQL("CREATE TABLE IF NOT EXISTS `story_table` (`name` TEXT NOT NULL, `localizedName` TEXT NOT NULL, `storyFolderPath` TEXT NOT NULL, `videoGravity` TEXT NOT NULL, `isPaid` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, `isCompletedVideoShown` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `templatesCount` INTEGER NOT NULL, `completedCount` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `newMark` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        ((p.x.a.g.a)_db).e.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_story_table_name` ON `story_table` (`name`)");
        ((p.x.a.g.a)_db).e.execSQL("CREATE TABLE IF NOT EXISTS `story_templates_table` (`name` TEXT NOT NULL, `storyName` TEXT NOT NULL, `templateFolderPath` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, `paid` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        ((p.x.a.g.a)_db).e.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_story_templates_table_name` ON `story_templates_table` (`name`)");
        ((p.x.a.g.a)_db).e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((p.x.a.g.a)_db).e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a6ba3c048823b8e99f5a277fb7629307')");
      }

      // Drops all tables and notifies the registered callbacks.
      @Override
      public void b(final p.x.a.b _db) {
        ((p.x.a.g.a)_db).e.execSQL("DROP TABLE IF EXISTS `templates_table`");
        ((p.x.a.g.a)_db).e.execSQL("DROP TABLE IF EXISTS `template_categories_table`");
        ((p.x.a.g.a)_db).e.execSQL("DROP TABLE IF EXISTS `projects_table`");
        ((p.x.a.g.a)_db).e.execSQL("DROP TABLE IF EXISTS `story_table`");
        ((p.x.a.g.a)_db).e.execSQL("DROP TABLE IF EXISTS `story_templates_table`");
        // The callback list may be null, and then nothing is notified; the tables are already
        // dropped either way.
        if (MainDatabase_Impl.this.h_3!= null) {
          // The size is read once, so callbacks added to the list during this loop are not
          // visited.
          for (int _i = 0, _size = MainDatabase_Impl.this.h_3.size(); _i < _size; _i++) {
            MainDatabase_Impl.this.h_3.get(_i).b();
          }
        }
      }

      // Unlike d(), no database reference is stored here; each callback's a() runs without
      // arguments.
      @Override
      public void c(final p.x.a.b _db) {
        if (MainDatabase_Impl.this.h_3 != null) {
          for (int _i = 0, _size = MainDatabase_Impl.this.h_3.size(); _i < _size; _i++) {
            MainDatabase_Impl.this.h_3.get(_i).a();
          }
        }
      }

      // Keeps the opened database, initializes invalidation tracking and notifies callbacks.
      @Override
      public void d(final p.x.a.b _db) {
        // Stored before a(_db) and before the callbacks run, so anything they reach through this
        // object already sees this handle.
        MainDatabase_Impl.this.a_4 = _db;
        MainDatabase_Impl.this.a(_db);
        if (MainDatabase_Impl.this.h_3 != null) {
          for (int _i = 0, _size = MainDatabase_Impl.this.h_3.size(); _i < _size; _i++) {
            MainDatabase_Impl.this.h_3.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(final p.x.a.b _db) {
      }

      @Override
      public void f(final p.x.a.b _db) {
        p.v.u.b.a(_db);
      }

      // Validates that every table in the database matches the expected schema.
      @Override
      public k.b g(final p.x.a.b _db) {
        // Capacity 15 becomes a 16-slot table with threshold 12, so the 15 puts below resize the
        // map once; the argument sizes the map but does not limit it.
        final HashMap<String, p.v.u.d.a> _columnsTemplates = new HashMap<String, p.v.u.d.a>(15);
        // The fourth argument is 1 only for the PRIMARY KEY column and 0 for all others; true
        // matches NOT NULL in the CREATE statement. Any column edit in a() needs the same edit
        // here.
        _columnsTemplates.put("name", new p.v.u.d.a("name", "TEXT", true, 1, null, 1));
        _columnsTemplates.put("categoryName", new p.v.u.d.a("categoryName", "TEXT", true, 0, null, 1));
        _columnsTemplates.put("templateFolderPath", new p.v.u.d.a("templateFolderPath", "TEXT", true, 0, null, 1));
        _columnsTemplates.put("remoteUrl", new p.v.u.d.a("remoteUrl", "TEXT", true, 0, null, 1));
        _columnsTemplates.put("orderIndex", new p.v.u.d.a("orderIndex", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("orderIndexInNew", new p.v.u.d.a("orderIndexInNew", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("lastModifiedTime", new p.v.u.d.a("lastModifiedTime", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("paid", new p.v.u.d.a("paid", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("isNew", new p.v.u.d.a("isNew", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("isDirty", new p.v.u.d.a("isDirty", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("isHidden", new p.v.u.d.a("isHidden", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("isCompleted", new p.v.u.d.a("isCompleted", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("isDownloaded", new p.v.u.d.a("isDownloaded", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("isPaidStatusChanged", new p.v.u.d.a("isPaidStatusChanged", "INTEGER", true, 0, null, 1));
        _columnsTemplates.put("shouldOpenAnyway", new p.v.u.d.a("shouldOpenAnyway", "INTEGER", true, 0, null, 1));
        // No foreign keys are declared, so a table found with any foreign key fails the
        // comparison.
        final HashSet<p.v.u.d.b> _foreignKeysTemplates = new HashSet<p.v.u.d.b>(0);
        final HashSet<p.v.u.d.d_2> _indicesTemplates = new HashSet<p.v.u.d.d_2>(1);
        // Name, unique flag and column list must equal the CREATE UNIQUE INDEX statement in a();
        // renaming one side alone fails validation.
        _indicesTemplates.add(new p.v.u.d.d_2("index_templates_table_name", true, Arrays.asList("name")));
        final p.v.u.d _infoTemplates = new p.v.u.d("templates_table", _columnsTemplates, _foreignKeysTemplates, _indicesTemplates);
        // Reads the table as it currently exists in _db, for comparison with the expected
        // description.
        final p.v.u.d _existingTemplates = p.v.u.d.a(_db, "templates_table");
        // Tables are checked in a fixed order and the first mismatch returns, so later tables go
        // unchecked and the message names only one table.
        if (! _infoTemplates.equals(_existingTemplates)) {
          // Both descriptions are concatenated, so the message shows expected and found schemas
          // side by side.
          return new k.b(false, "templates_table(com.renlenex.coloring.model.Template).\n"
                  + " Expected:\n" + _infoTemplates + "\n"
                  + " Found:\n" + _existingTemplates);
        }
        // Same check for template_categories_table; capacity 3 equals its column count.
        final HashMap<String, p.v.u.d.a> _columnsTemplateCategoriesTable = new HashMap<String, p.v.u.d.a>(3);
        _columnsTemplateCategoriesTable.put("categoryName", new p.v.u.d.a("categoryName", "TEXT", true, 1, null, 1));
        _columnsTemplateCategoriesTable.put("orderIndex", new p.v.u.d.a("orderIndex", "INTEGER", true, 0, null, 1));
        _columnsTemplateCategoriesTable.put("localizedName", new p.v.u.d.a("localizedName", "TEXT", true, 0, null, 1));
        final HashSet<p.v.u.d.b> _foreignKeysTemplateCategoriesTable = new HashSet<p.v.u.d.b>(0);
        final HashSet<p.v.u.d.d_2> _indicesTemplateCategoriesTable = new HashSet<p.v.u.d.d_2>(1);
        _indicesTemplateCategoriesTable.add(new p.v.u.d.d_2("index_template_categories_table_categoryName", true, Arrays.asList("categoryName")));
        final p.v.u.d _infoTemplateCategoriesTable = new p.v.u.d("template_categories_table", _columnsTemplateCategoriesTable, _foreignKeysTemplateCategoriesTable, _indicesTemplateCategoriesTable);
        final p.v.u.d _existingTemplateCategoriesTable = p.v.u.d.a(_db, "template_categories_table");
        if (! _infoTemplateCategoriesTable.equals(_existingTemplateCategoriesTable)) {
          return new k.b(false, "template_categories_table(com.renlenex.coloring.model.TemplateCategory).\n"
                  + " Expected:\n" + _infoTemplateCategoriesTable + "\n"
                  + " Found:\n" + _existingTemplateCategoriesTable);
        }
        // Same check for projects_table; three columns, name is the key.
        final HashMap<String, p.v.u.d.a> _columnsProjectsTable = new HashMap<String, p.v.u.d.a>(3);
        _columnsProjectsTable.put("name", new p.v.u.d.a("name", "TEXT", true, 1, null, 1));
        _columnsProjectsTable.put("projectType", new p.v.u.d.a("projectType", "TEXT", true, 0, null, 1));
        _columnsProjectsTable.put("lastModifiedTime", new p.v.u.d.a("lastModifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet<p.v.u.d.b> _foreignKeysProjectsTable = new HashSet<p.v.u.d.b>(0);
        final HashSet<p.v.u.d.d_2> _indicesProjectsTable = new HashSet<p.v.u.d.d_2>(1);
        _indicesProjectsTable.add(new p.v.u.d.d_2("index_projects_table_name", true, Arrays.asList("name")));
        final p.v.u.d _infoProjectsTable = new p.v.u.d("projects_table", _columnsProjectsTable, _foreignKeysProjectsTable, _indicesProjectsTable);
        final p.v.u.d _existingProjectsTable = p.v.u.d.a(_db, "projects_table");
        if (! _infoProjectsTable.equals(_existingProjectsTable)) {
          return new k.b(false, "projects_table(com.renlenex.coloring.model.UserProject).\n"
                  + " Expected:\n" + _infoProjectsTable + "\n"
                  + " Found:\n" + _existingProjectsTable);
        }
        // Same check for story_table; 14 columns, all NOT NULL, name is the key.
        final HashMap<String, p.v.u.d.a> _columnsStoryTable = new HashMap<String, p.v.u.d.a>(14);
        _columnsStoryTable.put("name", new p.v.u.d.a("name", "TEXT", true, 1, null, 1));
        _columnsStoryTable.put("localizedName", new p.v.u.d.a("localizedName", "TEXT", true, 0, null, 1));
        _columnsStoryTable.put("storyFolderPath", new p.v.u.d.a("storyFolderPath", "TEXT", true, 0, null, 1));
        _columnsStoryTable.put("videoGravity", new p.v.u.d.a("videoGravity", "TEXT", true, 0, null, 1));
        _columnsStoryTable.put("isPaid", new p.v.u.d.a("isPaid", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("isHidden", new p.v.u.d.a("isHidden", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("isDirty", new p.v.u.d.a("isDirty", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("isCompletedVideoShown", new p.v.u.d.a("isCompletedVideoShown", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("isDownloaded", new p.v.u.d.a("isDownloaded", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("orderIndex", new p.v.u.d.a("orderIndex", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("templatesCount", new p.v.u.d.a("templatesCount", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("completedCount", new p.v.u.d.a("completedCount", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("lastModifiedTime", new p.v.u.d.a("lastModifiedTime", "INTEGER", true, 0, null, 1));
        _columnsStoryTable.put("newMark", new p.v.u.d.a("newMark", "INTEGER", true, 0, null, 1));
        final HashSet<p.v.u.d.b> _foreignKeysStoryTable = new HashSet<p.v.u.d.b>(0);
        final HashSet<p.v.u.d.d_2> _indicesStoryTable = new HashSet<p.v.u.d.d_2>(1);
        _indicesStoryTable.add(new p.v.u.d.d_2("index_story_table_name", true, Arrays.asList("name")));
        final p.v.u.d _infoStoryTable = new p.v.u.d("story_table", _columnsStoryTable, _foreignKeysStoryTable, _indicesStoryTable);
        final p.v.u.d _existingStoryTable = p.v.u.d.a(_db, "story_table");
        if (! _infoStoryTable.equals(_existingStoryTable)) {
          return new k.b(false, "story_table(com.renlenex.coloring.model.Story).\n"
                  + " Expected:\n" + _infoStoryTable + "\n"
                  + " Found:\n" + _existingStoryTable);
        }
        // Same check for story_templates_table; nine columns, name is the key.
        final HashMap<String, p.v.u.d.a> _columnsStoryTemplatesTable = new HashMap<String, p.v.u.d.a>(9);
        _columnsStoryTemplatesTable.put("name", new p.v.u.d.a("name", "TEXT", true, 1, null, 1));
        _columnsStoryTemplatesTable.put("storyName", new p.v.u.d.a("storyName", "TEXT", true, 0, null, 1));
        _columnsStoryTemplatesTable.put("templateFolderPath", new p.v.u.d.a("templateFolderPath", "TEXT", true, 0, null, 1));
        _columnsStoryTemplatesTable.put("orderIndex", new p.v.u.d.a("orderIndex", "INTEGER", true, 0, null, 1));
        _columnsStoryTemplatesTable.put("paid", new p.v.u.d.a("paid", "INTEGER", true, 0, null, 1));
        _columnsStoryTemplatesTable.put("isDirty", new p.v.u.d.a("isDirty", "INTEGER", true, 0, null, 1));
        _columnsStoryTemplatesTable.put("isHidden", new p.v.u.d.a("isHidden", "INTEGER", true, 0, null, 1));
        _columnsStoryTemplatesTable.put("isLocked", new p.v.u.d.a("isLocked", "INTEGER", true, 0, null, 1));
        _columnsStoryTemplatesTable.put("isCompleted", new p.v.u.d.a("isCompleted", "INTEGER", true, 0, null, 1));
        final HashSet<p.v.u.d.b> _foreignKeysStoryTemplatesTable = new HashSet<p.v.u.d.b>(0);
        final HashSet<p.v.u.d.d_2> _indicesStoryTemplatesTable = new HashSet<p.v.u.d.d_2>(1);
        _indicesStoryTemplatesTable.add(new p.v.u.d.d_2("index_story_templates_table_name", true, Arrays.asList("name")));
        final p.v.u.d _infoStoryTemplatesTable = new p.v.u.d("story_templates_table", _columnsStoryTemplatesTable, _foreignKeysStoryTemplatesTable, _indicesStoryTemplatesTable);
        final p.v.u.d _existingStoryTemplatesTable = p.v.u.d.a(_db, "story_templates_table");
        if (! _infoStoryTemplatesTable.equals(_existingStoryTemplatesTable)) {
          return new k.b(false, "story_templates_table(com.renlenex.coloring.model.StoryTemplate).\n"
                  + " Expected:\n" + _infoStoryTemplatesTable + "\n"
                  + " Found:\n" + _existingStoryTemplatesTable);
        }
        // Reached only when all five tables match; no message is given on success.
        return new k.b(true, null);
      }
    }, "a6ba3c048823b8e99f5a277fb7629307", "0fce0b3c403d9a473fe433b6b04f300e");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Only the context is checked here; _name is passed on unchecked. The callback above is
    // already built when this throws.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final p.x.a.c.b _sqliteConfig = new p.x.a.c.b(_context, _name, _openCallback, false);
    return configuration.a.a(_sqliteConfig);
  }

  /**
   * Lists the five tables known to this database, with no shadow tables and no views, so both maps
   * stay empty.
   */
  @Override
  public h_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE TABLE statements in a(); a table added there needs adding
    // here too.
    return new h_2(this, _shadowTablesMap, _viewTables, "templates_table","template_categories_table","projects_table","story_table","story_templates_table");
  }

  /**
   * Double-checked creation: the unlocked read returns quickly once set, and the second check
   * inside the lock stops two threads from both creating a DAO.
   */
  @Override
  public TemplateDaoBase templateDao() {
    if (templateDaoImpl != null) {
      return templateDaoImpl;
    } else {
      synchronized(this) {
        if(templateDaoImpl == null) {
          templateDaoImpl = new TemplateCategoryDao(this);
        }
        // Returned inside the lock, so a caller that waited gets the instance another thread just
        // stored.
        return templateDaoImpl;
      }
    }
  }

  /**
   * Same double-checked pattern as templateDao(), guarded by the same lock on this.
   */
  @Override
  public TemplateMarker projectDao() {
    if (projectDaoImpl != null) {
      return projectDaoImpl;
    } else {
      synchronized(this) {
        if(projectDaoImpl == null) {
          projectDaoImpl = new StoryDao_Impl(this);
        }
        return projectDaoImpl;
      }
    }
  }

  /**
   * Same double-checked pattern; all accessors share the lock on this, so creating one DAO blocks
   * the others briefly.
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
   * Same double-checked pattern as templateDao().
   */
  @Override
  public StoryTemplateListener templateCategoryDao() {
    if (templateCategoryDaoImpl != null) {
      return templateCategoryDaoImpl;
    } else {
      synchronized(this) {
        if(templateCategoryDaoImpl == null) {
          templateCategoryDaoImpl = new TemplateDao(this);
        }
        return templateCategoryDaoImpl;
      }
    }
  }

  /**
   * Same double-checked pattern as templateDao().
   */
  @Override
  public ProjectDao storyDao() {
    if (storyDaoImpl != null) {
      return storyDaoImpl;
    } else {
      synchronized(this) {
        if(storyDaoImpl == null) {
          storyDaoImpl = new ProjectDaoImpl(this);
        }
        return storyDaoImpl;
      }
    }
  }
}
