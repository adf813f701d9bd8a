/*
 * Writes and reads the personal_details table, where each row is a PersonalDetailsEntity holding a
 * unique_id and a title. The constructor prepares an insert adapter, an update adapter keyed on
 * unique_id, and a shared DELETE statement; insert, update and deleteAll each run one of these
 * inside a transaction that rolls back if the call throws. getAllContent reads the table back by
 * column name into new entities.
 */
package org.telnezo.mhsp.tuneme.database.dao.personal;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.personaldetails.PersonalDetailsEntity;

public final class PersonalDetailsDAO_Impl implements PersonalDetailsDAO {
  private final RoomDatabase __db;

  /**
   * Built once; its INSERT uses OR ABORT, so a row that breaks a table constraint makes the insert
   * throw and the surrounding transaction roll back.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPersonalDetailsEntity;

  /**
   * Runs the UPDATE for one entity per handle call, matching the row by its unique_id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPersonalDetailsEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PersonalDetailsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPersonalDetailsEntity = new EntityInsertionAdapter<PersonalDetailsEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 takes unique_id and 2 takes title, in the order bind fills them.
        return "INSERT OR ABORT INTO `personal_details`(`unique_id`,`title`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PersonalDetailsEntity value) {
        if (value.getUnique_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUnique_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
      }
    };
    this.__updateAdapterOfPersonalDetailsEntity = new EntityDeletionOrUpdateAdapter<PersonalDetailsEntity>(__db) {
      @Override
      public String createQuery() {
        // unique_id is both the new value and the WHERE key, and bind fills both from the same
        // getter, so an update can change title but never moves a row to another unique_id. A null
        // unique_id matches no row because = NULL is never true.
        return "UPDATE OR ABORT `personal_details` SET `unique_id` = ?,`title` = ? WHERE `unique_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PersonalDetailsEntity value) {
        if (value.getUnique_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUnique_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        // Position 3 is the WHERE key; it repeats the getter used for position 1.
        if (value.getUnique_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUnique_id());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM personal_details";
        return _query;
      }
    };
  }

  @Override
  public void insert(PersonalDetailsEntity entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPersonalDetailsEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(PersonalDetailsEntity entity) {
    __db.beginTransaction();
    try {
      // handle runs the UPDATE; an entity whose unique_id matches no row changes nothing and
      // raises no error.
      __updateAdapterOfPersonalDetailsEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Borrowed before the transaction and returned after endTransaction in finally, so the shared
    // statement is handed back even on failure.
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
  public List<PersonalDetailsEntity> getAllContent() {
    final String _sql = "SELECT * from personal_details";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Missing columns throw here before any row is read; getString yields null for NULL columns,
      // and an empty table gives an empty list.
      final int _cursorIndexOfUnique_id = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final List<PersonalDetailsEntity> _result = new ArrayList<PersonalDetailsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PersonalDetailsEntity _item;
        final String _tmpUnique_id;
        _tmpUnique_id = _cursor.getString(_cursorIndexOfUnique_id);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item = new PersonalDetailsEntity(_tmpUnique_id,_tmpTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
