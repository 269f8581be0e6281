/*
 * Room data-access code for template_categories_table, mapping rows to TemplateCategory through
 * the categoryName, orderIndex and localizedName columns. There are two ways to read:
 * observeCategories returns LiveData that re-runs the query whenever the table is invalidated, and
 * getCategories runs the query once as a suspending call. Writes go through two adapters built in
 * the constructor on the same RoomDatabase. insertAdapter ignores conflicting rows, and
 * updateAdapter rewrites rows matched by categoryName. Both blocking write methods refuse to run
 * inside a suspending transaction and wrap their work in a single transaction.
 */
package app.database;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.template.model.TemplateCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TemplateCategoryDao implements StoryTemplateListener {
  /**
   * The adapters and every query below use this one database, and each transaction begins and ends
   * on it.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<TemplateCategory> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<TemplateCategory> updateAdapter;

  public TemplateCategoryDao(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<TemplateCategory>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE turns a conflicting row into a no-op instead of an error. insertOrUpdate
        // depends on this after it has updated the existing rows.
        return "INSERT OR IGNORE INTO `template_categories_table` (`categoryName`,`orderIndex`,`localizedName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          TemplateCategory value) {
        // A null name is bound as SQL NULL because bindString does not accept null.
        if (value.getCategoryName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategoryName());
        }
        // orderIndex is an int, widened to long for bindLong.
        stmt.bindLong(2, value.getOrderIndex());
        if (value.getLocalizedName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocalizedName());
        }
      }
    };
    // Delete adapter, constructed but not kept
    new EntityDeletionOrUpdateAdapter<TemplateCategory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `template_categories_table` WHERE `categoryName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          TemplateCategory value) {
        if (value.getCategoryName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategoryName());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<TemplateCategory>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause uses the same categoryName value as the SET clause, so this statement
        // never changes a row's name. OR ABORT makes a constraint failure throw.
        return "UPDATE OR ABORT `template_categories_table` SET `categoryName` = ?,`orderIndex` = ?,`localizedName` = ? WHERE `categoryName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          TemplateCategory value) {
        if (value.getCategoryName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategoryName());
        }
        stmt.bindLong(2, value.getOrderIndex());
        if (value.getLocalizedName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocalizedName());
        }
        // Parameter 4 fills the WHERE clause and repeats the value bound to parameter 1.
        if (value.getCategoryName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategoryName());
        }
      }
    };
    // Delete-all statement, constructed but not kept
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM template_categories_table";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<TemplateCategory>> observeCategories() {
    final String _sql = "SELECT * from template_categories_table ORDER BY orderIndex ASC";
    // The SQL has no placeholders, so the query is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again each time the invalidation tracker reports a write to
    // template_categories_table. The false argument means it is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"template_categories_table"}, false, new Callable<List<TemplateCategory>>() {
      @Override
      public List<TemplateCategory> call() {
        // The cursor is closed in finally on every run, but the statement is kept, because the
        // LiveData may run this query again.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
          final int _cursorIndexOfLocalizedName = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedName");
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
        // The shared query is released only when the callable is finalized, since it can be re-run
        // any number of times before then.
        _statement.release();
      }
    });
  }

  @Override
  public Object getCategories(Continuation<? super List<TemplateCategory>> continuation) {
    final String _sql = "SELECT * from template_categories_table ORDER BY orderIndex ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The call suspends the caller while the callable runs on Room's query executor, and the
    // result is delivered through continuation.
    return CoroutinesRoom.execute(database, false, new Callable<List<TemplateCategory>>() {
      @Override
      public List<TemplateCategory> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
          final int _cursorIndexOfLocalizedName = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedName");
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
          // Unlike observeCategories, this query runs exactly once, so it is released as soon as
          // the cursor is closed.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public void insert(final List<TemplateCategory> categories) {
    // This throws when called within the context of a suspending transaction, because the blocking
    // transaction below would start on a different thread.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The insert statement is bound and run once per list element. An empty list changes
      // nothing.
      insertAdapter.insert(categories);
      database.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful did not run, endTransaction rolls back. A failure partway
      // through the list therefore leaves none of it inserted.
      database.endTransaction();
    }
  }

  /**
   * Rewrites the categories already stored and adds the others, in one transaction.
   */
  @Override
  public void insertOrUpdate(final List<TemplateCategory> categories) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The order matters. Updating first rewrites the rows already present, and INSERT OR IGNORE
      // then adds only what is still missing. For example, if A is stored and the list is [A', B],
      // A is rewritten to A' and B is inserted. The insert of A' is dropped by OR IGNORE, provided
      // categoryName is the table's key.
      updateAdapter.handleMultiple(categories);
      insertAdapter.insert(categories);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
