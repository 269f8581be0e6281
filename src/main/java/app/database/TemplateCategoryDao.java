package app.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.template.model.TemplateCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Access to the category table. The insert and update adapters bind TemplateCategory fields to the
 * numbered parameters of their SQL, and both reads return rows sorted by orderIndex ascending.
 */
public final class TemplateCategoryDao implements CategoryDao {
  public final p.v.j database;

  public final p.v.d<TemplateCategory> insertAdapter;

  public final p.v.c<TemplateCategory> updateAdapter;

  public TemplateCategoryDao(p.v.j __db) {
    this.database = __db;
    this.insertAdapter = new p.v.d<TemplateCategory>(__db) {
      @Override
      public String c() {
        // OR IGNORE: a row that conflicts with an existing one is skipped silently instead of
        // raising an error, so the stored row stays unchanged.
        return "INSERT OR IGNORE INTO `template_categories_table` (`categoryName`,`orderIndex`,`localizedName`) VALUES (?,?,?)";
      }

      @Override
      public void a(p.x.a.f stmt,
          TemplateCategory value) {
        // Null strings are bound as SQL NULL. Parameter numbers follow the column order in the
        // statement above.
        if (value.getCategoryName() == null) {
          stmt.b(1);
        } else {
          stmt.a(1, value.getCategoryName());
        }
        stmt.a(2, value.getOrderIndex());
        if (value.getLocalizedName() == null) {
          stmt.b(3);
        } else {
          stmt.a(3, value.getLocalizedName());
        }
      }
    };
    // Delete adapter, constructed but not kept
    new p.v.c<TemplateCategory>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `template_categories_table` WHERE `categoryName` = ?";
      }

      @Override
      public void a(p.x.a.f stmt,
          TemplateCategory value) {
        if (value.getCategoryName() == null) {
          stmt.b(1);
        } else {
          stmt.a(1, value.getCategoryName());
        }
      }
    };
    this.updateAdapter = new p.v.c<TemplateCategory>(__db) {
      @Override
      public String c() {
        // categoryName is both the new value (1) and the WHERE key (4), so an update cannot rename
        // a category. It only rewrites the row that already has that name.
        return "UPDATE OR ABORT `template_categories_table` SET `categoryName` = ?,`orderIndex` = ?,`localizedName` = ? WHERE `categoryName` = ?";
      }

      @Override
      public void a(p.x.a.f stmt,
          TemplateCategory value) {
        if (value.getCategoryName() == null) {
          stmt.b(1);
        } else {
          stmt.a(1, value.getCategoryName());
        }
        stmt.a(2, value.getOrderIndex());
        if (value.getLocalizedName() == null) {
          stmt.b(3);
        } else {
          stmt.a(3, value.getLocalizedName());
        }
        // Parameter 4 repeats the name bound to parameter 1 so the WHERE clause matches the row
        // being rewritten.
        if (value.getCategoryName() == null) {
          stmt.b(4);
        } else {
          stmt.a(4, value.getCategoryName());
        }
      }
    };
    // Delete-all statement, constructed but not kept
    new p.v.p_2(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM template_categories_table";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<TemplateCategory>> observeCategories() {
    final String _sql = "SELECT * from template_categories_table ORDER BY orderIndex ASC";
    final p.v.l _statement = p.v.l.a(_sql, 0);
    // The query runs again whenever template_categories_table changes. Each run closes its cursor,
    // but the statement is kept for the next run and released only in finalize.
    return database.h().a(new String[]{"template_categories_table"}, false, new Callable<List<TemplateCategory>>() {
      @Override
      public List<TemplateCategory> call() {
        final Cursor _cursor = p.v.u.b.a(database, _statement, false, null);
        try {
          final int _cursorIndexOfCategoryName = p.a.d.a(_cursor, "categoryName");
          final int _cursorIndexOfOrderIndex = p.a.d.a(_cursor, "orderIndex");
          final int _cursorIndexOfLocalizedName = p.a.d.a(_cursor, "localizedName");
          final List<TemplateCategory> _result = new ArrayList<TemplateCategory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplateCategory _item;
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            final int _tmpOrderIndex;
            _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
            final String _tmpLocalizedName;
            _tmpLocalizedName = _cursor.getString(_cursorIndexOfLocalizedName);
            _item = new TemplateCategory(_tmpCategoryName,_tmpOrderIndex,_tmpLocalizedName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The release waits until finalization because this callable may run many times over the
        // life of the LiveData.
        _statement.b();
      }
    });
  }

  @Override
  public Object getCategories(s.r.d<? super List<TemplateCategory>> continuation) {
    final String _sql = "SELECT * from template_categories_table ORDER BY orderIndex ASC";
    final p.v.l _statement = p.v.l.a(_sql, 0);
    // This is a one-shot read whose result goes to the continuation. Unlike observeCategories, it
    // releases the statement as soon as its single run ends.
    return p.v.a.a(database, false, new Callable<List<TemplateCategory>>() {
      @Override
      public List<TemplateCategory> call() {
        final Cursor _cursor = p.v.u.b.a(database, _statement, false, null);
        try {
          final int _cursorIndexOfCategoryName = p.a.d.a(_cursor, "categoryName");
          final int _cursorIndexOfOrderIndex = p.a.d.a(_cursor, "orderIndex");
          final int _cursorIndexOfLocalizedName = p.a.d.a(_cursor, "localizedName");
          final List<TemplateCategory> _result = new ArrayList<TemplateCategory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplateCategory _item;
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            final int _tmpOrderIndex;
            _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
            final String _tmpLocalizedName;
            _tmpLocalizedName = _cursor.getString(_cursorIndexOfLocalizedName);
            _item = new TemplateCategory(_tmpCategoryName,_tmpOrderIndex,_tmpLocalizedName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here because this callable runs only once.
          _statement.b();
        }
      }
    }, continuation);
  }
}
