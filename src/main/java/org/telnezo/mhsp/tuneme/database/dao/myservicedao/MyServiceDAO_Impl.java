/*
 * Keeps a local table of service records, each with a title, nid, body and uuid, in the
 * my_services table of a Room database. Records are written one at a time through an INSERT OR
 * ABORT adapter inside a transaction, and deleteAll clears the table with a shared statement
 * borrowed per call. Reads return every row, the uuid for a given nid, or the rows whose title or
 * body contains a search text. Each read closes its cursor and releases its pooled query in
 * finally.
 */
package org.telnezo.mhsp.tuneme.database.dao.myservicedao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.myserviceentity.MyServiceEntity;

public final class MyServiceDAO_Impl implements MyServiceDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MyServiceEntity> __insertionAdapterOfMyServiceEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MyServiceDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyServiceEntity = new EntityInsertionAdapter<MyServiceEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. Because insert then never reaches
        // setTransactionSuccessful, the row is not written.
        return "INSERT OR ABORT INTO `my_services`(`title`,`nid`,`body`,`uuid`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyServiceEntity value) {
        // The bind indices 1 to 4 follow the column order of the INSERT above; nulls are bound as
        // SQL NULL.
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getNid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNid());
        }
        if (value.getBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBody());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUuid());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM my_services";
        return _query;
      }
    };
  }

  @Override
  public void insert(MyServiceEntity myServices) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMyServiceEntity.insert(myServices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally, so the shared statement is handed
    // back even if the delete throws.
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
  public List<MyServiceEntity> getAllContent() {
    // There is no ORDER BY, so callers must not rely on the order of the returned list. An empty
    // table gives an empty list.
    final String _sql = "SELECT * from my_services";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final List<MyServiceEntity> _result = new ArrayList<MyServiceEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MyServiceEntity _item;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item = new MyServiceEntity(_tmpTitle,_tmpNid,_tmpBody,_tmpUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getServiceUuid(String nid) {
    // Only the first result row is read, so if several rows share a nid, which uuid is returned is
    // not fixed. The result is null when no row matches, when nid is null, or when the stored uuid
    // is NULL.
    final String _sql = "SELECT uuid from my_services WHERE nid=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (nid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MyServiceEntity> getContentListSearch(String searchText) {
    // Matches the text anywhere in title or body; for example, "care" matches a title containing
    // "Childcare". SQLite LIKE ignores ASCII case by default, and % or _ in searchText act as
    // wildcards. A null searchText turns the pattern into NULL, which matches nothing.
    final String _sql = "SELECT * from my_services WHERE (title LIKE '%' || ? || '%' "
            + "OR  body LIKE '%' || ? || '%')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    // The same text is bound twice because each ? is its own parameter, one for the title test and
    // one for the body test.
    _argIndex = 2;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final List<MyServiceEntity> _result = new ArrayList<MyServiceEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MyServiceEntity _item;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item = new MyServiceEntity(_tmpTitle,_tmpNid,_tmpBody,_tmpUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
