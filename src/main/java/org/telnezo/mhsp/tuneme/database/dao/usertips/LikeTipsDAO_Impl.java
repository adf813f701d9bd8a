/*
 * Stores liked-tip records in the like_tips table, each made of three strings: tips_id, nick_name
 * and liked_tips. The constructor builds one insert adapter and two reusable delete statements on
 * the shared RoomDatabase. insert and both delete methods each run their write in their own
 * transaction. getAllLikeTips reads every row back into a list, with no sort order.
 */
package org.telnezo.mhsp.tuneme.database.dao.usertips;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.usertips.LikeTips;

@SuppressWarnings("unchecked")
public final class LikeTipsDAO_Impl implements LikeTipsDAO {
  private final RoomDatabase __db;

  /**
   * Binds a LikeTips object's three getters to the three placeholders of its INSERT OR IGNORE
   * statement, in the order tips_id, nick_name, liked_tips.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLikeTips;

  /**
   * Compiled once and handed out through acquire/release, so each call reuses the same statement
   * instead of preparing the SQL again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTip;

  public LikeTipsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLikeTips = new EntityInsertionAdapter<LikeTips>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, SQLite drops a row that would break a uniqueness constraint without
        // raising an error, and the stored row stays unchanged.
        return "INSERT OR IGNORE INTO `like_tips`(`tips_id`,`nick_name`,`liked_tips`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LikeTips value) {
        // Each field that can be null is bound as SQL NULL instead of being passed to bindString.
        if (value.getTips_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTips_id());
        }
        if (value.getNick_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNick_name());
        }
        if (value.getLiked_tips() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLiked_tips());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM like_tips";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTip = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM like_tips WHERE tips_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(LikeTips tips) {
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped, endTransaction rolls the write
      // back, and the exception reaches the caller.
      __insertionAdapterOfLikeTips.insert(tips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, and it happens in finally, so
      // it goes back for reuse even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteTip(String tipId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTip.acquire();
    __db.beginTransaction();
    try {
      // A null tipId binds NULL. Because tips_id=NULL is never true in SQL, that call deletes
      // nothing.
      if (tipId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, tipId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTip.release(_stmt);
    }
  }

  @Override
  public List<LikeTips> getAllLikeTips() {
    final String _sql = "SELECT * FROM like_tips";
    // The 0 is the number of bind arguments, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException here.
      final int _cursorIndexOfTipsId = _cursor.getColumnIndexOrThrow("tips_id");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nick_name");
      final int _cursorIndexOfLikedTips = _cursor.getColumnIndexOrThrow("liked_tips");
      // The list is presized to the row count, so an empty table yields an empty list, not null.
      final List<LikeTips> _result = new ArrayList<LikeTips>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LikeTips _item;
        final String _tmpTips_id;
        _tmpTips_id = _cursor.getString(_cursorIndexOfTipsId);
        final String _tmpNick_name;
        _tmpNick_name = _cursor.getString(_cursorIndexOfNickName);
        final String _tmpLiked_tips;
        _tmpLiked_tips = _cursor.getString(_cursorIndexOfLikedTips);
        _item = new LikeTips(_tmpTips_id,_tmpNick_name,_tmpLiked_tips);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
