/*
 * Writes and reads rows of the my_voice table through a Room database handle. The constructor
 * builds an insert adapter, an update adapter and a shared delete statement. insert, update and
 * deleteAll each run their one statement inside a transaction that commits only when no exception
 * escapes, and getAllContent maps every row into a MyVoiceEntity. All four columns are strings: a
 * null field is written as SQL NULL and read back as null.
 */
package org.telnezo.mhsp.tuneme.database.dao.myvoice;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.myvoice.MyVoiceEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyVoiceDAO_Impl implements MyVoiceDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMyVoiceEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMyVoiceEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MyVoiceDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyVoiceEntity = new EntityInsertionAdapter<MyVoiceEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, such as a duplicate key, throw and undo this
        // statement instead of replacing or skipping the existing row.
        return "INSERT OR ABORT INTO `my_voice`(`unique_id`,`title`,`story`,`story_mode`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyVoiceEntity value) {
        // Positions 1 to 4 follow the column order in the INSERT text, so a column added there
        // must be bound here at the same index.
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
        if (value.getStory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStory());
        }
        if (value.getStory_mode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStory_mode());
        }
      }
    };
    this.__updateAdapterOfMyVoiceEntity = new EntityDeletionOrUpdateAdapter<MyVoiceEntity>(__db) {
      @Override
      public String createQuery() {
        // The fifth placeholder is the WHERE key. Since SET writes the same unique_id back, a row
        // keeps its key, and an entity whose id matches no row changes nothing.
        return "UPDATE OR ABORT `my_voice` SET `unique_id` = ?,`title` = ?,`story` = ?,`story_mode` = ? WHERE `unique_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyVoiceEntity value) {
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
        if (value.getStory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStory());
        }
        if (value.getStory_mode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStory_mode());
        }
        // A null unique_id binds NULL here, and because "= NULL" is never true in SQL, no row is
        // updated.
        if (value.getUnique_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUnique_id());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM my_voice";
        return _query;
      }
    };
  }

  @Override
  public void insert(MyVoiceEntity myVoiceEntity) {
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls the transaction back.
      __insertionAdapterOfMyVoiceEntity.insert(myVoiceEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(MyVoiceEntity myVoiceEntity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMyVoiceEntity.handle(myVoiceEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared compiled DELETE is acquired before the transaction and released in finally after
    // endTransaction, so it is handed back even when the delete fails.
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
  public List<MyVoiceEntity> getAllContent() {
    final String _sql = "SELECT * from my_voice";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if the result lacks one of these columns instead of returning
      // -1.
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfStory = _cursor.getColumnIndexOrThrow("story");
      final int _cursorIndexOfStoryMode = _cursor.getColumnIndexOrThrow("story_mode");
      // The list is sized to the row count; an empty table gives an empty list, never null.
      final List<MyVoiceEntity> _result = new ArrayList<MyVoiceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MyVoiceEntity _item;
        final String _tmpUnique_id;
        _tmpUnique_id = _cursor.getString(_cursorIndexOfUniqueId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpStory;
        _tmpStory = _cursor.getString(_cursorIndexOfStory);
        final String _tmpStory_mode;
        _tmpStory_mode = _cursor.getString(_cursorIndexOfStoryMode);
        _item = new MyVoiceEntity(_tmpUnique_id,_tmpTitle,_tmpStory,_tmpStory_mode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query object is released, on the normal and the
      // exception path alike.
      _cursor.close();
      _statement.release();
    }
  }
}
