/*
 * Reads and writes rows of the content_category SQLite table through Room, mapping each row to an
 * SRHContentCategory built from six string columns. Writes go through two objects built once in
 * the constructor: an insertion adapter that binds an entity's getters to the INSERT placeholders,
 * and a shared DELETE statement reused across calls. Each write runs in its own transaction, which
 * commits only if the statement finishes without throwing. Reads acquire a pooled query, walk its
 * cursor into a new list or a single count, and free the cursor and query in a finally block.
 */
package org.telnezo.mhsp.tuneme.database.dao.my_knowledge;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContentCategory;

public final class SRHContentCategoryDAO_Impl implements SRHContentCategoryDAO {
  private final RoomDatabase __db;

  /**
   * Built once and reused by insert; each call turns one SRHContentCategory into one execution of
   * the INSERT below.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSRHContentCategory;

  /**
   * Holds one compiled DELETE that acquire hands out and release takes back, so deleteAll does not
   * recompile it on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SRHContentCategoryDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSRHContentCategory = new EntityInsertionAdapter<SRHContentCategory>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes placeholder order, so position 1 is category_id and 6 is
        // icon_image. OR IGNORE makes SQLite skip, without an error, a row that breaks a UNIQUE,
        // PRIMARY KEY, NOT NULL or CHECK constraint, so an existing row with the same key is kept
        // rather than replaced.
        return "INSERT OR IGNORE INTO `content_category`(`category_id`,`name`,`description_guide`,`parent_id`,`parent_name`,`icon_image`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SRHContentCategory value) {
        // Each getter is checked because bindString rejects null; a null field is stored as SQL
        // NULL instead.
        if (value.getCategory_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategory_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription_guide() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription_guide());
        }
        if (value.getParent_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParent_id());
        }
        if (value.getParent_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParent_name());
        }
        if (value.getIcon_image() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIcon_image());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM content_category";
        return _query;
      }
    };
  }

  /**
   * If insert throws, the transaction is never marked successful and endTransaction rolls it back;
   * an ignored duplicate still counts as success.
   */
  @Override
  public void insert(SRHContentCategory srhContentCategory) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSRHContentCategory.insert(srhContentCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SRHContentCategory> getCategories() {
    final String _sql = "SELECT * from content_category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // before any row is read.
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescriptionGuide = _cursor.getColumnIndexOrThrow("description_guide");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
      final int _cursorIndexOfParentName = _cursor.getColumnIndexOrThrow("parent_name");
      final int _cursorIndexOfIconImage = _cursor.getColumnIndexOrThrow("icon_image");
      // The list is pre-sized to the row count; with no rows the method returns an empty list,
      // never null.
      final List<SRHContentCategory> _result = new ArrayList<SRHContentCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpCategory_id;
        // getString returns null for a NULL column, so absent values reach the constructor as
        // null.
        _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription_guide;
        _tmpDescription_guide = _cursor.getString(_cursorIndexOfDescriptionGuide);
        final String _tmpParent_id;
        _tmpParent_id = _cursor.getString(_cursorIndexOfParentId);
        final String _tmpParent_name;
        _tmpParent_name = _cursor.getString(_cursorIndexOfParentName);
        final String _tmpIcon_image;
        _tmpIcon_image = _cursor.getString(_cursorIndexOfIconImage);
        final SRHContentCategory _item = new SRHContentCategory(_tmpCategory_id,_tmpName,_tmpDescription_guide,_tmpParent_id,_tmpParent_name,_tmpIcon_image);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed even when column lookup or mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SRHContentCategory> getCategories(String parent_id) {
    final String _sql = "SELECT * from content_category WHERE parent_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null parent_id binds SQL NULL, and parent_id=NULL is never true in SQL, so null yields an
    // empty list rather than rows that have no parent.
    if (parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescriptionGuide = _cursor.getColumnIndexOrThrow("description_guide");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
      final int _cursorIndexOfParentName = _cursor.getColumnIndexOrThrow("parent_name");
      final int _cursorIndexOfIconImage = _cursor.getColumnIndexOrThrow("icon_image");
      final List<SRHContentCategory> _result = new ArrayList<SRHContentCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpCategory_id;
        _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription_guide;
        _tmpDescription_guide = _cursor.getString(_cursorIndexOfDescriptionGuide);
        final String _tmpParent_id;
        _tmpParent_id = _cursor.getString(_cursorIndexOfParentId);
        final String _tmpParent_name;
        _tmpParent_name = _cursor.getString(_cursorIndexOfParentName);
        final String _tmpIcon_image;
        _tmpIcon_image = _cursor.getString(_cursorIndexOfIconImage);
        final SRHContentCategory _item = new SRHContentCategory(_tmpCategory_id,_tmpName,_tmpDescription_guide,_tmpParent_id,_tmpParent_name,_tmpIcon_image);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSubCategoryCount(String parent_id) {
    // Uses the same filter as getCategories(String), so for the same data the count equals the
    // size of that list.
    final String _sql = "SELECT COUNT(*) from content_category WHERE parent_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) yields exactly one row even when nothing matches, so the 0 branch is a guard; a
      // null parent_id gives 0 by the same NULL rule.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
