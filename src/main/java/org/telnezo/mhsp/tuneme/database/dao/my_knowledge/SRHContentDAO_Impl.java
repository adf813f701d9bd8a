/*
 * Maps SRHContent objects to and from rows of the content_master SQLite table through Room's
 * runtime helpers. The constructor prepares three reusable write helpers over the shared
 * RoomDatabase: an insertion adapter for new rows, a statement that empties the table and a
 * statement that sets one row's favourite flag. Each write method wraps its statement in a
 * transaction and commits only if the statement returns normally. Every read method builds a
 * pooled query, binds its arguments by position and walks the cursor, turning each row into an
 * SRHContent with the same eighteen-column mapping. All the methods share one RelatedTypeConverter
 * for the list-valued column.
 */
package org.telnezo.mhsp.tuneme.database.dao.my_knowledge;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.RelatedTypeConverter;
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContent;

/**
 * Implements the SRHContentDAO contract with plain SQL over one table. Reads return either a list,
 * which is empty when nothing matches, or a single object that is null when nothing matches. No
 * method here caches results, so each call reflects the table as it stands when the query runs.
 */
public final class SRHContentDAO_Impl implements SRHContentDAO {
  /**
   * Every transaction, query and prepared statement in this class runs against this database, so
   * all of them see the same connection pool and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * One converter instance serves both directions: insert turns the recommended-articles list into
   * a single string for column 18, and every read method turns that stored string back into a
   * list. Any change to one conversion has to be matched in the other, or lists written by insert
   * will not come back equal when read.
   */
  private final RelatedTypeConverter relatedTypeConverter = new RelatedTypeConverter();

  /**
   * Holds the compiled INSERT statement and knows how to bind one SRHContent onto it, so insert
   * only has to hand it the entity inside a transaction.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSRHContent;

  /**
   * Reusable statement that removes every row; it takes no arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable UPDATE statement taking two arguments, the new flag value and the row's nid, in that
   * order.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetFavourite;

  /**
   * Builds all three write helpers up front; none of them touches the database until a write
   * method acquires or uses it.
   */
  public SRHContentDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSRHContent = new EntityInsertionAdapter<SRHContent>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE skips a row that would break a uniqueness or primary-key constraint and
        // leaves the stored row as it was, including its isFavourite value, without raising an
        // error. The eighteen columns listed here are bound by position in bind below, so adding,
        // removing or reordering a column means changing this list, the placeholder count and the
        // bind indexes together.
        return "INSERT OR IGNORE INTO `content_master`(`nid`,`title`,`field_cover_image`,`field_image`,`field_short_description`,`field_thematic_area_id`,`field_thematic_area`,`field_child_term_id`,`field_child_term`,`field_description`,`field_age_group`,`field_objective`,`field_tags`,`field_video`,`field_hot_srh_content`,`field_social_media_text`,`isFavourite`,`field_recommended_articles_export`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SRHContent value) {
        // Each nullable String field is tested first because Android's bindString rejects a null
        // value; NULL is bound explicitly instead. Index 1 is nid, matching the first column named
        // in the INSERT, and the indexes then rise by one per column in the same order.
        if (value.getNid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getField_cover_image() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getField_cover_image());
        }
        if (value.getField_image() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getField_image());
        }
        if (value.getField_short_description() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getField_short_description());
        }
        // The thematic area id stored here is the value both getContentCategoryWise overloads
        // compare against with an exact equality test.
        if (value.getField_thematic_area_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getField_thematic_area_id());
        }
        // This is the thematic area text column; the getContentListSearch overloads filter on it
        // rather than on the id column above, so callers of those methods must pass the area's
        // text, not its id.
        if (value.getField_thematic_area() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getField_thematic_area());
        }
        if (value.getField_child_term_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getField_child_term_id());
        }
        // The child term text is what the four-argument search compares; the child term id above
        // is what the two-argument category query compares.
        if (value.getField_child_term() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getField_child_term());
        }
        if (value.getField_description() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getField_description());
        }
        if (value.getField_age_group() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getField_age_group());
        }
        if (value.getField_objective() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getField_objective());
        }
        // The tags column is stored as one string and is searched by substring with LIKE in
        // getContentTagwise and getContentListSearchTags, so whatever separator joins the tags is
        // part of the searchable text.
        if (value.getField_tags() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getField_tags());
        }
        if (value.getField_video() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getField_video());
        }
        // The queries below compare this column with the literals 'Yes' and 'No' using plain
        // equality, which is case-sensitive in SQLite. A row holding NULL or any other spelling
        // matches neither the hot-topics query nor the category queries.
        if (value.getField_hot_srh_content() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getField_hot_srh_content());
        }
        if (value.getField_social_media_text() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getField_social_media_text());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as an integer: true becomes 1 and
        // false becomes 0. getFavourite later selects isFavourite = 1, which lines up with the
        // values this class writes.
        _tmp = value.isFavourite() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        // The list field cannot be bound directly, so the shared converter flattens it into one
        // string first; the same converter's reverse method rebuilds it in every read method.
        final String _tmp_1 = relatedTypeConverter.RelatedListToString(value.getField_recommended_articles_export());
        // If the converter yields null, NULL is stored for the list column, following the same
        // rule as the String fields above.
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
      }
    };
    // Deletes every row of content_master with no WHERE clause, including rows the user has marked
    // as favourite.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM content_master";
        return _query;
      }
    };
    // Placeholder 1 takes the new flag and placeholder 2 the nid; setFavourite binds them in that
    // order.
    this.__preparedStmtOfSetFavourite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE content_master SET isFavourite = ? WHERE nid = ?";
        return _query;
      }
    };
  }

  /**
   * Adds one entity through the insertion adapter. Because of OR IGNORE, inserting content whose
   * row already exists leaves the stored row unchanged instead of replacing it.
   */
  @Override
  public void insert(final SRHContent content) {
    // Opening the transaction before the insert means a failure inside the adapter skips
    // setTransactionSuccessful, and endTransaction in the finally block then rolls the work back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSRHContent.insert(content);
      // Only reached when the insert returned normally; without this call endTransaction would
      // roll the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table inside a transaction, reusing the shared DELETE statement.
   */
  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts and released in the finally block
    // after endTransaction, so it goes back for reuse whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of rows removed is returned by this call but discarded; deleting from an empty
      // table simply removes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Sets or clears the favourite flag of the rows whose nid equals the given value, inside a
   * transaction on the shared UPDATE statement.
   */
  @Override
  public void setFavourite(final String nid, final boolean status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFavourite.acquire();
    __db.beginTransaction();
    try {
      // The indexes follow the placeholder order of the UPDATE: the flag first, then the nid.
      int _argIndex = 1;
      final int _tmp;
      // Example: status true binds 1, status false binds 0; these are the same two values insert
      // writes.
      _tmp = status ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      // With a null nid the WHERE test nid = NULL is never true in SQL, so the update changes no
      // rows rather than failing.
      if (nid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, nid);
      }
      // If no row has this nid the update changes nothing and no error is raised, so a call for
      // unknown content has no effect.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the shared statement is always returned, even if binding
      // or executing threw.
      __preparedStmtOfSetFavourite.release(_stmt);
    }
  }

  /**
   * Returns every row of content_master as SRHContent objects, or an empty list when the table is
   * empty. The SQL has no ORDER BY, so the list order is whatever order SQLite returns.
   */
  @Override
  public List<SRHContent> getAllContent() {
    final String _sql = "SELECT * from content_master";
    // The query has no placeholders, so it is acquired with an argument count of 0; the object
    // comes from Room's pool and is handed back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The read runs without an explicit transaction; the cursor is closed in the finally block
    // whether mapping succeeds or throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once before the loop instead of once per row.
      // getColumnIndexOrThrow throws if a column is absent, so a table lacking any of these
      // eighteen columns makes the method fail before any row is read.
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldCoverImage = _cursor.getColumnIndexOrThrow("field_cover_image");
      final int _cursorIndexOfFieldImage = _cursor.getColumnIndexOrThrow("field_image");
      final int _cursorIndexOfFieldShortDescription = _cursor.getColumnIndexOrThrow("field_short_description");
      final int _cursorIndexOfFieldThematicAreaId = _cursor.getColumnIndexOrThrow("field_thematic_area_id");
      final int _cursorIndexOfFieldThematicArea = _cursor.getColumnIndexOrThrow("field_thematic_area");
      final int _cursorIndexOfFieldChildTermId = _cursor.getColumnIndexOrThrow("field_child_term_id");
      final int _cursorIndexOfFieldChildTerm = _cursor.getColumnIndexOrThrow("field_child_term");
      final int _cursorIndexOfFieldDescription = _cursor.getColumnIndexOrThrow("field_description");
      final int _cursorIndexOfFieldAgeGroup = _cursor.getColumnIndexOrThrow("field_age_group");
      final int _cursorIndexOfFieldObjective = _cursor.getColumnIndexOrThrow("field_objective");
      final int _cursorIndexOfFieldTags = _cursor.getColumnIndexOrThrow("field_tags");
      final int _cursorIndexOfFieldVideo = _cursor.getColumnIndexOrThrow("field_video");
      final int _cursorIndexOfFieldHotSrhContent = _cursor.getColumnIndexOrThrow("field_hot_srh_content");
      final int _cursorIndexOfFieldSocialMediaText = _cursor.getColumnIndexOrThrow("field_social_media_text");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfFieldRecommendedArticlesExport = _cursor.getColumnIndexOrThrow("field_recommended_articles_export");
      // The list is sized from the cursor's row count so it does not need to grow while rows are
      // added.
      final List<SRHContent> _result = new ArrayList<SRHContent>(_cursor.getCount());
      // moveToNext starts before the first row and returns false once rows run out, so an empty
      // result skips the loop and returns the empty list.
      while(_cursor.moveToNext()) {
        final SRHContent _item;
        final String _tmpNid;
        // getString returns null for a NULL column, so any String field of the resulting object
        // can be null.
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_cover_image;
        _tmpField_cover_image = _cursor.getString(_cursorIndexOfFieldCoverImage);
        final String _tmpField_image;
        _tmpField_image = _cursor.getString(_cursorIndexOfFieldImage);
        final String _tmpField_short_description;
        _tmpField_short_description = _cursor.getString(_cursorIndexOfFieldShortDescription);
        final String _tmpField_thematic_area_id;
        _tmpField_thematic_area_id = _cursor.getString(_cursorIndexOfFieldThematicAreaId);
        final String _tmpField_thematic_area;
        _tmpField_thematic_area = _cursor.getString(_cursorIndexOfFieldThematicArea);
        final String _tmpField_child_term_id;
        _tmpField_child_term_id = _cursor.getString(_cursorIndexOfFieldChildTermId);
        final String _tmpField_child_term;
        _tmpField_child_term = _cursor.getString(_cursorIndexOfFieldChildTerm);
        final String _tmpField_description;
        _tmpField_description = _cursor.getString(_cursorIndexOfFieldDescription);
        final String _tmpField_age_group;
        _tmpField_age_group = _cursor.getString(_cursorIndexOfFieldAgeGroup);
        final String _tmpField_objective;
        _tmpField_objective = _cursor.getString(_cursorIndexOfFieldObjective);
        final String _tmpField_tags;
        _tmpField_tags = _cursor.getString(_cursorIndexOfFieldTags);
        final String _tmpField_video;
        _tmpField_video = _cursor.getString(_cursorIndexOfFieldVideo);
        final String _tmpField_hot_srh_content;
        _tmpField_hot_srh_content = _cursor.getString(_cursorIndexOfFieldHotSrhContent);
        final String _tmpField_social_media_text;
        _tmpField_social_media_text = _cursor.getString(_cursorIndexOfFieldSocialMediaText);
        final boolean _tmpIsFavourite;
        final int _tmp;
        // The flag is read as an integer and any nonzero value becomes true, while a stored 0, or
        // a NULL that getInt reads as 0, becomes false.
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        final List<String> _tmpField_recommended_articles_export;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFieldRecommendedArticlesExport);
        // The stored string is rebuilt into a list by the same converter insert used to flatten
        // it.
        _tmpField_recommended_articles_export = relatedTypeConverter.stringToRelatedList(_tmp_1);
        // The eighteen values are passed to the SRHContent constructor by position, in the same
        // order as the INSERT column list, so the constructor's parameter order and this call have
        // to change together.
        _item = new SRHContent(_tmpNid,_tmpTitle,_tmpField_cover_image,_tmpField_image,_tmpField_short_description,_tmpField_thematic_area_id,_tmpField_thematic_area,_tmpField_child_term_id,_tmpField_child_term,_tmpField_description,_tmpField_age_group,_tmpField_objective,_tmpField_tags,_tmpField_video,_tmpField_hot_srh_content,_tmpField_social_media_text,_tmpIsFavourite,_tmpField_recommended_articles_export);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement frees the SQLite resources before the
      // query object returns to the pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by nid and returns it, or null if no row has that nid.
   */
  @Override
  public SRHContent getContentById(final String id) {
    // One placeholder, bound to the id below; the statement is acquired with an argument count of
    // 1 to match.
    final String _sql = "SELECT * from content_master WHERE nid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and nid = NULL is never true, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldCoverImage = _cursor.getColumnIndexOrThrow("field_cover_image");
      final int _cursorIndexOfFieldImage = _cursor.getColumnIndexOrThrow("field_image");
      final int _cursorIndexOfFieldShortDescription = _cursor.getColumnIndexOrThrow("field_short_description");
      final int _cursorIndexOfFieldThematicAreaId = _cursor.getColumnIndexOrThrow("field_thematic_area_id");
      final int _cursorIndexOfFieldThematicArea = _cursor.getColumnIndexOrThrow("field_thematic_area");
      final int _cursorIndexOfFieldChildTermId = _cursor.getColumnIndexOrThrow("field_child_term_id");
      final int _cursorIndexOfFieldChildTerm = _cursor.getColumnIndexOrThrow("field_child_term");
      final int _cursorIndexOfFieldDescription = _cursor.getColumnIndexOrThrow("field_description");
      final int _cursorIndexOfFieldAgeGroup = _cursor.getColumnIndexOrThrow("field_age_group");
      final int _cursorIndexOfFieldObjective = _cursor.getColumnIndexOrThrow("field_objective");
      final int _cursorIndexOfFieldTags = _cursor.getColumnIndexOrThrow("field_tags");
      final int _cursorIndexOfFieldVideo = _cursor.getColumnIndexOrThrow("field_video");
      final int _cursorIndexOfFieldHotSrhContent = _cursor.getColumnIndexOrThrow("field_hot_srh_content");
      final int _cursorIndexOfFieldSocialMediaText = _cursor.getColumnIndexOrThrow("field_social_media_text");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfFieldRecommendedArticlesExport = _cursor.getColumnIndexOrThrow("field_recommended_articles_export");
      final SRHContent _result;
      // moveToFirst returns false on an empty result, which selects the null branch. If more than
      // one row shared this nid, only the first row SQLite returns would be mapped and the rest
      // ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_cover_image;
        _tmpField_cover_image = _cursor.getString(_cursorIndexOfFieldCoverImage);
        final String _tmpField_image;
        _tmpField_image = _cursor.getString(_cursorIndexOfFieldImage);
        final String _tmpField_short_description;
        _tmpField_short_description = _cursor.getString(_cursorIndexOfFieldShortDescription);
        final String _tmpField_thematic_area_id;
        _tmpField_thematic_area_id = _cursor.getString(_cursorIndexOfFieldThematicAreaId);
        final String _tmpField_thematic_area;
        _tmpField_thematic_area = _cursor.getString(_cursorIndexOfFieldThematicArea);
        final String _tmpField_child_term_id;
        _tmpField_child_term_id = _cursor.getString(_cursorIndexOfFieldChildTermId);
        final String _tmpField_child_term;
        _tmpField_child_term = _cursor.getString(_cursorIndexOfFieldChildTerm);
        final String _tmpField_description;
        _tmpField_description = _cursor.getString(_cursorIndexOfFieldDescription);
        final String _tmpField_age_group;
        _tmpField_age_group = _cursor.getString(_cursorIndexOfFieldAgeGroup);
        final String _tmpField_objective;
        _tmpField_objective = _cursor.getString(_cursorIndexOfFieldObjective);
        final String _tmpField_tags;
        _tmpField_tags = _cursor.getString(_cursorIndexOfFieldTags);
        final String _tmpField_video;
        _tmpField_video = _cursor.getString(_cursorIndexOfFieldVideo);
        final String _tmpField_hot_srh_content;
        _tmpField_hot_srh_content = _cursor.getString(_cursorIndexOfFieldHotSrhContent);
        final String _tmpField_social_media_text;
        _tmpField_social_media_text = _cursor.getString(_cursorIndexOfFieldSocialMediaText);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        final List<String> _tmpField_recommended_articles_export;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFieldRecommendedArticlesExport);
        _tmpField_recommended_articles_export = relatedTypeConverter.stringToRelatedList(_tmp_1);
        _result = new SRHContent(_tmpNid,_tmpTitle,_tmpField_cover_image,_tmpField_image,_tmpField_short_description,_tmpField_thematic_area_id,_tmpField_thematic_area,_tmpField_child_term_id,_tmpField_child_term,_tmpField_description,_tmpField_age_group,_tmpField_objective,_tmpField_tags,_tmpField_video,_tmpField_hot_srh_content,_tmpField_social_media_text,_tmpIsFavourite,_tmpField_recommended_articles_export);
      } else {
        // Null signals that nothing matched; callers must check for it before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows of one thematic area, by id, that are not flagged as hot content.
   */
  @Override
  public List<SRHContent> getContentCategoryWise(final String field_thematic_area_id) {
    // Both conditions must hold. Example: a row with area id 7 and hot flag 'No' is returned for
    // argument 7, while the same row with flag 'Yes', 'no' or NULL is left out, because = compares
    // exactly and NULL compares to nothing.
    final String _sql = "SELECT * from content_master WHERE field_thematic_area_id = ? AND field_hot_srh_content = 'No'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, so field_thematic_area_id = NULL matches no row and the list comes
    // back empty.
    if (field_thematic_area_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, field_thematic_area_id);
    }
    // The query runs once the single parameter is bound; rows come back in no declared order.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldCoverImage = _cursor.getColumnIndexOrThrow("field_cover_image");
      final int _cursorIndexOfFieldImage = _cursor.getColumnIndexOrThrow("field_image");
      final int _cursorIndexOfFieldShortDescription = _cursor.getColumnIndexOrThrow("field_short_description");
      final int _cursorIndexOfFieldThematicAreaId = _cursor.getColumnIndexOrThrow("field_thematic_area_id");
      final int _cursorIndexOfFieldThematicArea = _cursor.getColumnIndexOrThrow("field_thematic_area");
      final int _cursorIndexOfFieldChildTermId = _cursor.getColumnIndexOrThrow("field_child_term_id");
      final int _cursorIndexOfFieldChildTerm = _cursor.getColumnIndexOrThrow("field_child_term");
      final int _cursorIndexOfFieldDescription = _cursor.getColumnIndexOrThrow("field_description");
      final int _cursorIndexOfFieldAgeGroup = _cursor.getColumnIndexOrThrow("field_age_group");
      final int _cursorIndexOfFieldObjective = _cursor.getColumnIndexOrThrow("field_objective");
      final int _cursorIndexOfFieldTags = _cursor.getColumnIndexOrThrow("field_tags");
      final int _cursorIndexOfFieldVideo = _cursor.getColumnIndexOrThrow("field_video");
      final int _cursorIndexOfFieldHotSrhContent = _cursor.getColumnIndexOrThrow("field_hot_srh_content");
      final int _cursorIndexOfFieldSocialMediaText = _cursor.getColumnIndexOrThrow("field_social_media_text");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfFieldRecommendedArticlesExport = _cursor.getColumnIndexOrThrow("field_recommended_articles_export");
      // Presized from the row count; with no matches the list is returned empty, never null.
      final List<SRHContent> _result = new ArrayList<SRHContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SRHContent _item;
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_cover_image;
        _tmpField_cover_image = _cursor.getString(_cursorIndexOfFieldCoverImage);
        final String _tmpField_image;
        _tmpField_image = _cursor.getString(_cursorIndexOfFieldImage);
        final String _tmpField_short_description;
        _tmpField_short_description = _cursor.getString(_cursorIndexOfFieldShortDescription);
        final String _tmpField_thematic_area_id;
        _tmpField_thematic_area_id = _cursor.getString(_cursorIndexOfFieldThematicAreaId);
        final String _tmpField_thematic_area;
        _tmpField_thematic_area = _cursor.getString(_cursorIndexOfFieldThematicArea);
        final String _tmpField_child_term_id;
        _tmpField_child_term_id = _cursor.getString(_cursorIndexOfFieldChildTermId);
        final String _tmpField_child_term;
        _tmpField_child_term = _cursor.getString(_cursorIndexOfFieldChildTerm);
        final String _tmpField_description;
        _tmpField_description = _cursor.getString(_cursorIndexOfFieldDescription);
        final String _tmpField_age_group;
        _tmpField_age_group = _cursor.getString(_cursorIndexOfFieldAgeGroup);
        final String _tmpField_objective;
        _tmpField_objective = _cursor.getString(_cursorIndexOfFieldObjective);
        final String _tmpField_tags;
        _tmpField_tags = _cursor.getString(_cursorIndexOfFieldTags);
        final String _tmpField_video;
        _tmpField_video = _cursor.getString(_cursorIndexOfFieldVideo);
        final String _tmpField_hot_srh_content;
        _tmpField_hot_srh_content = _cursor.getString(_cursorIndexOfFieldHotSrhContent);
        final String _tmpField_social_media_text;
        _tmpField_social_media_text = _cursor.getString(_cursorIndexOfFieldSocialMediaText);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        final List<String> _tmpField_recommended_articles_export;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFieldRecommendedArticlesExport);
        _tmpField_recommended_articles_export = relatedTypeConverter.stringToRelatedList(_tmp_1);
        // Each matching row becomes one SRHContent, built with the same positional mapping the
        // other read methods use.
        _item = new SRHContent(_tmpNid,_tmpTitle,_tmpField_cover_image,_tmpField_image,_tmpField_short_description,_tmpField_thematic_area_id,_tmpField_thematic_area,_tmpField_child_term_id,_tmpField_child_term,_tmpField_description,_tmpField_age_group,_tmpField_objective,_tmpField_tags,_tmpField_video,_tmpField_hot_srh_content,_tmpField_social_media_text,_tmpIsFavourite,_tmpField_recommended_articles_export);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Narrows the one-argument overload further: the row must also match the child term id, and hot
   * content is still excluded.
   */
  @Override
  public List<SRHContent> getContentCategoryWise(final String field_thematic_area_id,
      final String field_child_term_id) {
    // Three conditions joined by AND; the two placeholders are bound in order, area id first and
    // child term id second.
    final String _sql = "SELECT * from content_master WHERE field_thematic_area_id = ? AND field_child_term_id = ? AND field_hot_srh_content = 'No'";
    // Acquired with an argument count of 2, matching the two placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (field_thematic_area_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, field_thematic_area_id);
    }
    _argIndex = 2;
    // Passing null for either id binds NULL there, which makes that equality false for every row
    // and returns an empty list.
    if (field_child_term_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, field_child_term_id);
    }
    // Executes with both ids bound; an empty list means no row met all three conditions.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldCoverImage = _cursor.getColumnIndexOrThrow("field_cover_image");
      final int _cursorIndexOfFieldImage = _cursor.getColumnIndexOrThrow("field_image");
      final int _cursorIndexOfFieldShortDescription = _cursor.getColumnIndexOrThrow("field_short_description");
      final int _cursorIndexOfFieldThematicAreaId = _cursor.getColumnIndexOrThrow("field_thematic_area_id");
      final int _cursorIndexOfFieldThematicArea = _cursor.getColumnIndexOrThrow("field_thematic_area");
      final int _cursorIndexOfFieldChildTermId = _cursor.getColumnIndexOrThrow("field_child_term_id");
      final int _cursorIndexOfFieldChildTerm = _cursor.getColumnIndexOrThrow("field_child_term");
      final int _cursorIndexOfFieldDescription = _cursor.getColumnIndexOrThrow("field_description");
      final int _cursorIndexOfFieldAgeGroup = _cursor.getColumnIndexOrThrow("field_age_group");
      final int _cursorIndexOfFieldObjective = _cursor.getColumnIndexOrThrow("field_objective");
      final int _cursorIndexOfFieldTags = _cursor.getColumnIndexOrThrow("field_tags");
      final int _cursorIndexOfFieldVideo = _cursor.getColumnIndexOrThrow("field_video");
      final int _cursorIndexOfFieldHotSrhContent = _cursor.getColumnIndexOrThrow("field_hot_srh_content");
      final int _cursorIndexOfFieldSocialMediaText = _cursor.getColumnIndexOrThrow("field_social_media_text");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfFieldRecommendedArticlesExport = _cursor.getColumnIndexOrThrow("field_recommended_articles_export");
      final List<SRHContent> _result = new ArrayList<SRHContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SRHContent _item;
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_cover_image;
        _tmpField_cover_image = _cursor.getString(_cursorIndexOfFieldCoverImage);
        final String _tmpField_image;
        _tmpField_image = _cursor.getString(_cursorIndexOfFieldImage);
        final String _tmpField_short_description;
        _tmpField_short_description = _cursor.getString(_cursorIndexOfFieldShortDescription);
        final String _tmpField_thematic_area_id;
        _tmpField_thematic_area_id = _cursor.getString(_cursorIndexOfFieldThematicAreaId);
        final String _tmpField_thematic_area;
        _tmpField_thematic_area = _cursor.getString(_cursorIndexOfFieldThematicArea);
        final String _tmpField_child_term_id;
        _tmpField_child_term_id = _cursor.getString(_cursorIndexOfFieldChildTermId);
        final String _tmpField_child_term;
        _tmpField_child_term = _cursor.getString(_cursorIndexOfFieldChildTerm);
        final String _tmpField_description;
        _tmpField_description = _cursor.getString(_cursorIndexOfFieldDescription);
        final String _tmpField_age_group;
        _tmpField_age_group = _cursor.getString(_cursorIndexOfFieldAgeGroup);
        final String _tmpField_objective;
        _tmpField_objective = _cursor.getString(_cursorIndexOfFieldObjective);
        final String _tmpField_tags;
        _tmpField_tags = _cursor.getString(_cursorIndexOfFieldTags);
        final String _tmpField_video;
        _tmpField_video = _cursor.getString(_cursorIndexOfFieldVideo);
        final String _tmpField_hot_srh_content;
        _tmpField_hot_srh_content = _cursor.getString(_cursorIndexOfFieldHotSrhContent);
        final String _tmpField_social_media_text;
        _tmpField_social_media_text = _cursor.getString(_cursorIndexOfFieldSocialMediaText);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        final List<String> _tmpField_recommended_articles_export;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFieldRecommendedArticlesExport);
        _tmpField_recommended_articles_export = relatedTypeConverter.stringToRelatedList(_tmp_1);
        _item = new SRHContent(_tmpNid,_tmpTitle,_tmpField_cover_image,_tmpField_image,_tmpField_short_description,_tmpField_thematic_area_id,_tmpField_thematic_area,_tmpField_child_term_id,_tmpField_child_term,_tmpField_description,_tmpField_age_group,_tmpField_objective,_tmpField_tags,_tmpField_video,_tmpField_hot_srh_content,_tmpField_social_media_text,_tmpIsFavourite,_tmpField_recommended_articles_export);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only rows whose hot flag is exactly 'Yes', regardless of thematic area; together with
   * the category queries, which require 'No', each row appears in at most one of the two kinds of
   * listing.
   */
  @Override
  public List<SRHContent> getContentByHotTopics() {
    // Plain equality with no placeholders, so the text 'Yes' must match exactly, including case.
    final String _sql = "SELECT * from content_master WHERE field_hot_srh_content = 'Yes'";
    // No parameters, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldCoverImage = _cursor.getColumnIndexOrThrow("field_cover_image");
      final int _cursorIndexOfFieldImage = _cursor.getColumnIndexOrThrow("field_image");
      final int _cursorIndexOfFieldShortDescription = _cursor.getColumnIndexOrThrow("field_short_description");
      final int _cursorIndexOfFieldThematicAreaId = _cursor.getColumnIndexOrThrow("field_thematic_area_id");
      final int _cursorIndexOfFieldThematicArea = _cursor.getColumnIndexOrThrow("field_thematic_area");
      final int _cursorIndexOfFieldChildTermId = _cursor.getColumnIndexOrThrow("field_child_term_id");
      final int _cursorIndexOfFieldChildTerm = _cursor.getColumnIndexOrThrow("field_child_term");
      final int _cursorIndexOfFieldDescription = _cursor.getColumnIndexOrThrow("field_description");
      final int _cursorIndexOfFieldAgeGroup = _cursor.getColumnIndexOrThrow("field_age_group");
      final int _cursorIndexOfFieldObjective = _cursor.getColumnIndexOrThrow("field_objective");
      final int _cursorIndexOfFieldTags = _cursor.getColumnIndexOrThrow("field_tags");
      final int _cursorIndexOfFieldVideo = _cursor.getColumnIndexOrThrow("field_video");
      final int _cursorIndexOfFieldHotSrhContent = _cursor.getColumnIndexOrThrow("field_hot_srh_content");
      final int _cursorIndexOfFieldSocialMediaText = _cursor.getColumnIndexOrThrow("field_social_media_text");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfFieldRecommendedArticlesExport = _cursor.getColumnIndexOrThrow("field_recommended_articles_export");
      final List<SRHContent> _result = new ArrayList<SRHContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SRHContent _item;
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_cover_image;
        _tmpField_cover_image = _cursor.getString(_cursorIndexOfFieldCoverImage);
        final String _tmpField_image;
        _tmpField_image = _cursor.getString(_cursorIndexOfFieldImage);
        final String _tmpField_short_description;
        _tmpField_short_description = _cursor.getString(_cursorIndexOfFieldShortDescription);
        final String _tmpField_thematic_area_id;
        _tmpField_thematic_area_id = _cursor.getString(_cursorIndexOfFieldThematicAreaId);
        final String _tmpField_thematic_area;
        _tmpField_thematic_area = _cursor.getString(_cursorIndexOfFieldThematicArea);
        final String _tmpField_child_term_id;
        _tmpField_child_term_id = _cursor.getString(_cursorIndexOfFieldChildTermId);
        final String _tmpField_child_term;
        _tmpField_child_term = _cursor.getString(_cursorIndexOfFieldChildTerm);
        final String _tmpField_description;
        _tmpField_description = _cursor.getString(_cursorIndexOfFieldDescription);
        final String _tmpField_age_group;
        _tmpField_age_group = _cursor.getString(_cursorIndexOfFieldAgeGroup);
        final String _tmpField_objective;
        _tmpField_objective = _cursor.getString(_cursorIndexOfFieldObjective);
        final String _tmpField_tags;
        _tmpField_tags = _cursor.getString(_cursorIndexOfFieldTags);
        final String _tmpField_video;
        _tmpField_video = _cursor.getString(_cursorIndexOfFieldVideo);
        final String _tmpField_hot_srh_content;
        _tmpField_hot_srh_content = _cursor.getString(_cursorIndexOfFieldHotSrhContent);
        final String _tmpField_social_media_text;
        _tmpField_social_media_text = _cursor.getString(_cursorIndexOfFieldSocialMediaText);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        final List<String> _tmpField_recommended_articles_export;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFieldRecommendedArticlesExport);
        _tmpField_recommended_articles_export = relatedTypeConverter.stringToRelatedList(_tmp_1);
        _item = new SRHContent(_tmpNid,_tmpTitle,_tmpField_cover_image,_tmpField_image,_tmpField_short_description,_tmpField_thematic_area_id,_tmpField_thematic_area,_tmpField_child_term_id,_tmpField_child_term,_tmpField_description,_tmpField_age_group,_tmpField_objective,_tmpField_tags,_tmpField_video,_tmpField_hot_srh_content,_tmpField_social_media_text,_tmpIsFavourite,_tmpField_recommended_articles_export);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Searches within one thematic area, given by its text value, for rows whose title or short
   * description contains q. Unlike the category queries this search does not exclude hot content.
   */
  @Override
  public List<SRHContent> getContentListSearch(final String thematicArea, final String q) {
    // The || operator builds the pattern '%' + q + '%', so q matches anywhere in either column.
    // Example: q = "care" matches the title "Self care tips". SQLite's LIKE ignores ASCII case by
    // default, and a percent sign or underscore inside q acts as a wildcard rather than a literal.
    final String _sql = "SELECT * from content_master WHERE field_thematic_area = ? AND (title LIKE '%' || ? || '%' OR  field_short_description LIKE '%' || ? || '%')";
    // The SQL has three placeholders even though q is one argument, because q appears once for the
    // title test and once for the description test; the count must stay 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null area binds NULL, so the equality test fails for every row and the result is empty.
    if (thematicArea == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, thematicArea);
    }
    // Placeholder 2 is the title pattern.
    _argIndex = 2;
    // A null q turns '%' || NULL || '%' into NULL, and LIKE NULL is never true, so both text tests
    // fail and no row is returned.
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    // Placeholder 3 receives the same q for the short description pattern; leaving it unbound
    // would make that half of the OR compare against NULL and never match.
    _argIndex = 3;
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    // Runs the search with all three arguments bound; matches come back in no declared order.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldCoverImage = _cursor.getColumnIndexOrThrow("field_cover_image");
      final int _cursorIndexOfFieldImage = _cursor.getColumnIndexOrThrow("field_image");
      final int _cursorIndexOfFieldShortDescription = _cursor.getColumnIndexOrThrow("field_short_description");
      final int _cursorIndexOfFieldThematicAreaId = _cursor.getColumnIndexOrThrow("field_thematic_area_id");
      final int _cursorIndexOfFieldThematicArea = _cursor.getColumnIndexOrThrow("field_thematic_area");
      final int _cursorIndexOfFieldChildTermId = _cursor.getColumnIndexOrThrow("field_child_term_id");
      final int _cursorIndexOfFieldChildTerm = _cursor.getColumnIndexOrThrow("field_child_term");
      final int _cursorIndexOfFieldDescription = _cursor.getColumnIndexOrThrow("field_description");
      final int _cursorIndexOfFieldAgeGroup = _cursor.getColumnIndexOrThrow("field_age_group");
      final int _cursorIndexOfFieldObjective = _cursor.getColumnIndexOrThrow("field_objective");
      final int _cursorIndexOfFieldTags = _cursor.getColumnIndexOrThrow("field_tags");
      final int _cursorIndexOfFieldVideo = _cursor.getColumnIndexOrThrow("field_video");
      final int _cursorIndexOfFieldHotSrhContent = _cursor.getColumnIndexOrThrow("field_hot_srh_content");
      final int _cursorIndexOfFieldSocialMediaText = _cursor.getColumnIndexOrThrow("field_social_media_text");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfFieldRecommendedArticlesExport = _cursor.getColumnIndexOrThrow("field_recommended_articles_export");
      // Presized from the row count; no match yields an empty list.
      final List<SRHContent> _result = new ArrayList<SRHContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SRHContent _item;
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_cover_image;
        _tmpField_cover_image = _cursor.getString(_cursorIndexOfFieldCoverImage);
        final String _tmpField_image;
        _tmpField_image = _cursor.getString(_cursorIndexOfFieldImage);
        final String _tmpField_short_description;
        _tmpField_short_description = _cursor.getString(_cursorIndexOfFieldShortDescription);
        final String _tmpField_thematic_area_id;
        _tmpField_thematic_area_id = _cursor.getString(_cursorIndexOfFieldThematicAreaId);
        final String _tmpField_thematic_area;
        _tmpField_thematic_area = _cursor.getString(_cursorIndexOfFieldThematicArea);
        final String _tmpField_child_term_id;
        _tmpField_child_term_id = _cursor.getString(_cursorIndexOfFieldChildTermId);
        final String _tmpField_child_term;
        _tmpField_child_term = _cursor.getString(_cursorIndexOfFieldChildTerm);
        final String _tmpField_description;
        _tmpField_description = _cursor.getString(_cursorIndexOfFieldDescription);
        final String _tmpField_age_group;
        _tmpField_age_group = _cursor.getString(_cursorIndexOfFieldAgeGroup);
        final String _tmpField_objective;
        _tmpField_objective = _cursor.getString(_cursorIndexOfFieldObjective);
        final String _tmpField_tags;
        _tmpField_tags = _cursor.getString(_cursorIndexOfFieldTags);
        final String _tmpField_video;
        _tmpField_video = _cursor.getString(_cursorIndexOfFieldVideo);
        final String _tmpField_hot_srh_content;
        _tmpField_hot_srh_content = _cursor.getString(_cursorIndexOfFieldHotSrhContent);
        final String _tmpField_social_media_text;
        _tmpField_social_media_text = _cursor.getString(_cursorIndexOfFieldSocialMediaText);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        final List<String> _tmpField_recommended_articles_export;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFieldRecommendedArticlesExport);
        _tmpField_recommended_articles_export = relatedTypeConverter.stringToRelatedList(_tmp_1);
        _item = new SRHContent(_tmpNid,_tmpTitle,_tmpField_cover_image,_tmpField_image,_tmpField_short_description,_tmpField_thematic_area_id,_tmpField_thematic_area,_tmpField_child_term_id,_tmpField_child_term,_tmpField_description,_tmpField_age_group,_tmpField_objective,_tmpField_tags,_tmpField_video,_tmpField_hot_srh_content,_tmpField_social_media_text,_tmpIsFavourite,_tmpField_recommended_articles_export);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same search as the two-argument overload, further limited to one child term given by its text
   * value.
   */
  @Override
  public List<SRHContent> getContentListSearch(final String thematicArea,
      final String childTerm, final String q) {
    // Four placeholders in order: area text, child term text, then q twice for the title and
    // description patterns. Both equality tests must hold, and at least one of the two LIKE tests.
    final String _sql = "SELECT * from content_master WHERE field_thematic_area = ? AND field_child_term = ? AND (title LIKE '%' || ? || '%' OR  field_short_description LIKE '%' || ? || '%')";
    // Acquired with an argument count of 4, one per placeholder, with q counted twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (thematicArea == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, thematicArea);
    }
    _argIndex = 2;
    // A null child term binds NULL, which no row equals, so the result would be empty.
    if (childTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, childTerm);
    }
    // Indexes 3 and 4 both take q, matching the order in which the title and description patterns
    // appear in the SQL.
    _argIndex = 3;
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    _argIndex = 4;
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    // Runs the query once all four arguments are bound.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldCoverImage = _cursor.getColumnIndexOrThrow("field_cover_image");
      final int _cursorIndexOfFieldImage = _cursor.getColumnIndexOrThrow("field_image");
      final int _cursorIndexOfFieldShortDescription = _cursor.getColumnIndexOrThrow("field_short_description");
      final int _cursorIndexOfFieldThematicAreaId = _cursor.getColumnIndexOrThrow("field_thematic_area_id");
      final int _cursorIndexOfFieldThematicArea = _cursor.getColumnIndexOrThrow("field_thematic_area");
      final int _cursorIndexOfFieldChildTermId = _cursor.getColumnIndexOrThrow("field_child_term_id");
      final int _cursorIndexOfFieldChildTerm = _cursor.getColumnIndexOrThrow("field_child_term");
      final int _cursorIndexOfFieldDescription = _cursor.getColumnIndexOrThrow("field_description");
      final int _cursorIndexOfFieldAgeGroup = _cursor.getColumnIndexOrThrow("field_age_group");
      final int _cursorIndexOfFieldObjective = _cursor.getColumnIndexOrThrow("field_objective");
      final int _cursorIndexOfFieldTags = _cursor.getColumnIndexOrThrow("field_tags");
      final int _cursorIndexOfFieldVideo = _cursor.getColumnIndexOrThrow("field_video");
      final int _cursorIndexOfFieldHotSrhContent = _cursor.getColumnIndexOrThrow("field_hot_srh_content");
      final int _cursorIndexOfFieldSocialMediaText = _cursor.getColumnIndexOrThrow("field_social_media_text");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfFieldRecommendedArticlesExport = _cursor.getColumnIndexOrThrow("field_recommended_articles_export");
      final List<SRHContent> _result = new ArrayList<SRHContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SRHContent _item;
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_cover_image;
        _tmpField_cover_image = _cursor.getString(_cursorIndexOfFieldCoverImage);
        final String _tmpField_image;
        _tmpField_image = _cursor.getString(_cursorIndexOfFieldImage);
        final String _tmpField_short_description;
        _tmpField_short_description = _cursor.getString(_cursorIndexOfFieldShortDescription);
        final String _tmpField_thematic_area_id;
        _tmpField_thematic_area_id = _cursor.getString(_cursorIndexOfFieldThematicAreaId);
        final String _tmpField_thematic_area;
        _tmpField_thematic_area = _cursor.getString(_cursorIndexOfFieldThematicArea);
        final String _tmpField_child_term_id;
        _tmpField_child_term_id = _cursor.getString(_cursorIndexOfFieldChildTermId);
        final String _tmpField_child_term;
        _tmpField_child_term = _cursor.getString(_cursorIndexOfFieldChildTerm);
        final String _tmpField_description;
        _tmpField_description = _cursor.getString(_cursorIndexOfFieldDescription);
        final String _tmpField_age_group;
        _tmpField_age_group = _cursor.getString(_cursorIndexOfFieldAgeGroup);
        final String _tmpField_objective;
        _tmpField_objective = _cursor.getString(_cursorIndexOfFieldObjective);
        final String _tmpField_tags;
        _tmpField_tags = _cursor.getString(_cursorIndexOfFieldTags);
        final String _tmpField_video;
        _tmpField_video = _cursor.getString(_cursorIndexOfFieldVideo);
        final String _tmpField_hot_srh_content;
        _tmpField_hot_srh_content = _cursor.getString(_cursorIndexOfFieldHotSrhContent);
        final String _tmpField_social_media_text;
        _tmpField_social_media_text = _cursor.getString(_cursorIndexOfFieldSocialMediaText);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        final List<String> _tmpField_recommended_articles_export;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFieldRecommendedArticlesExport);
        _tmpField_recommended_articles_export = relatedTypeConverter.stringToRelatedList(_tmp_1);
        _item = new SRHContent(_tmpNid,_tmpTitle,_tmpField_cover_image,_tmpField_image,_tmpField_short_description,_tmpField_thematic_area_id,_tmpField_thematic_area,_tmpField_child_term_id,_tmpField_child_term,_tmpField_description,_tmpField_age_group,_tmpField_objective,_tmpField_tags,_tmpField_video,_tmpField_hot_srh_content,_tmpField_social_media_text,_tmpIsFavourite,_tmpField_recommended_articles_export);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Searches every row, with no area, term or hot-flag filter, for q inside the title or the short
   * description.
   */
  @Override
  public List<SRHContent> getContentListSearchAll(final String q) {
    // Example: q = "care" returns both a row titled "Self care tips" and a row whose short
    // description contains "Caregiving", since LIKE ignores ASCII case by default.
    final String _sql = "SELECT * from content_master WHERE  (title LIKE '%' || ? || '%' OR  field_short_description LIKE '%' || ? || '%')";
    // Two placeholders, both filled with q.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // With null q both patterns become NULL and nothing matches, so the list is empty.
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    _argIndex = 2;
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    // Runs the search; the result can cover every area and includes hot content.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldCoverImage = _cursor.getColumnIndexOrThrow("field_cover_image");
      final int _cursorIndexOfFieldImage = _cursor.getColumnIndexOrThrow("field_image");
      final int _cursorIndexOfFieldShortDescription = _cursor.getColumnIndexOrThrow("field_short_description");
      final int _cursorIndexOfFieldThematicAreaId = _cursor.getColumnIndexOrThrow("field_thematic_area_id");
      final int _cursorIndexOfFieldThematicArea = _cursor.getColumnIndexOrThrow("field_thematic_area");
      final int _cursorIndexOfFieldChildTermId = _cursor.getColumnIndexOrThrow("field_child_term_id");
      final int _cursorIndexOfFieldChildTerm = _cursor.getColumnIndexOrThrow("field_child_term");
      final int _cursorIndexOfFieldDescription = _cursor.getColumnIndexOrThrow("field_description");
      final int _cursorIndexOfFieldAgeGroup = _cursor.getColumnIndexOrThrow("field_age_group");
      final int _cursorIndexOfFieldObjective = _cursor.getColumnIndexOrThrow("field_objective");
      final int _cursorIndexOfFieldTags = _cursor.getColumnIndexOrThrow("field_tags");
      final int _cursorIndexOfFieldVideo = _cursor.getColumnIndexOrThrow("field_video");
      final int _cursorIndexOfFieldHotSrhContent = _cursor.getColumnIndexOrThrow("field_hot_srh_content");
      final int _cursorIndexOfFieldSocialMediaText = _cursor.getColumnIndexOrThrow("field_social_media_text");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfFieldRecommendedArticlesExport = _cursor.getColumnIndexOrThrow("field_recommended_articles_export");
      // Presized from the row count; with no matches the list comes back empty.
      final List<SRHContent> _result = new ArrayList<SRHContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SRHContent _item;
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_cover_image;
        _tmpField_cover_image = _cursor.getString(_cursorIndexOfFieldCoverImage);
        final String _tmpField_image;
        _tmpField_image = _cursor.getString(_cursorIndexOfFieldImage);
        final String _tmpField_short_description;
        _tmpField_short_description = _cursor.getString(_cursorIndexOfFieldShortDescription);
        final String _tmpField_thematic_area_id;
        _tmpField_thematic_area_id = _cursor.getString(_cursorIndexOfFieldThematicAreaId);
        final String _tmpField_thematic_area;
        _tmpField_thematic_area = _cursor.getString(_cursorIndexOfFieldThematicArea);
        final String _tmpField_child_term_id;
        _tmpField_child_term_id = _cursor.getString(_cursorIndexOfFieldChildTermId);
        final String _tmpField_child_term;
        _tmpField_child_term = _cursor.getString(_cursorIndexOfFieldChildTerm);
        final String _tmpField_description;
        _tmpField_description = _cursor.getString(_cursorIndexOfFieldDescription);
        final String _tmpField_age_group;
        _tmpField_age_group = _cursor.getString(_cursorIndexOfFieldAgeGroup);
        final String _tmpField_objective;
        _tmpField_objective = _cursor.getString(_cursorIndexOfFieldObjective);
        final String _tmpField_tags;
        _tmpField_tags = _cursor.getString(_cursorIndexOfFieldTags);
        final String _tmpField_video;
        _tmpField_video = _cursor.getString(_cursorIndexOfFieldVideo);
        final String _tmpField_hot_srh_content;
        _tmpField_hot_srh_content = _cursor.getString(_cursorIndexOfFieldHotSrhContent);
        final String _tmpField_social_media_text;
        _tmpField_social_media_text = _cursor.getString(_cursorIndexOfFieldSocialMediaText);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        final List<String> _tmpField_recommended_articles_export;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFieldRecommendedArticlesExport);
        _tmpField_recommended_articles_export = relatedTypeConverter.stringToRelatedList(_tmp_1);
        _item = new SRHContent(_tmpNid,_tmpTitle,_tmpField_cover_image,_tmpField_image,_tmpField_short_description,_tmpField_thematic_area_id,_tmpField_thematic_area,_tmpField_child_term_id,_tmpField_child_term,_tmpField_description,_tmpField_age_group,_tmpField_objective,_tmpField_tags,_tmpField_video,_tmpField_hot_srh_content,_tmpField_social_media_text,_tmpIsFavourite,_tmpField_recommended_articles_export);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows the user has marked as favourite, that is rows whose flag equals 1.
   */
  @Override
  public List<SRHContent> getFavourite() {
    // The filter tests for exactly 1. insert and setFavourite in this class only write 0 or 1, so
    // every favourite they store is found; a row holding some other nonzero value would read back
    // as true yet be left out here.
    final String _sql = "SELECT * from content_master WHERE isFavourite = 1";
    // No placeholders, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldCoverImage = _cursor.getColumnIndexOrThrow("field_cover_image");
      final int _cursorIndexOfFieldImage = _cursor.getColumnIndexOrThrow("field_image");
      final int _cursorIndexOfFieldShortDescription = _cursor.getColumnIndexOrThrow("field_short_description");
      final int _cursorIndexOfFieldThematicAreaId = _cursor.getColumnIndexOrThrow("field_thematic_area_id");
      final int _cursorIndexOfFieldThematicArea = _cursor.getColumnIndexOrThrow("field_thematic_area");
      final int _cursorIndexOfFieldChildTermId = _cursor.getColumnIndexOrThrow("field_child_term_id");
      final int _cursorIndexOfFieldChildTerm = _cursor.getColumnIndexOrThrow("field_child_term");
      final int _cursorIndexOfFieldDescription = _cursor.getColumnIndexOrThrow("field_description");
      final int _cursorIndexOfFieldAgeGroup = _cursor.getColumnIndexOrThrow("field_age_group");
      final int _cursorIndexOfFieldObjective = _cursor.getColumnIndexOrThrow("field_objective");
      final int _cursorIndexOfFieldTags = _cursor.getColumnIndexOrThrow("field_tags");
      final int _cursorIndexOfFieldVideo = _cursor.getColumnIndexOrThrow("field_video");
      final int _cursorIndexOfFieldHotSrhContent = _cursor.getColumnIndexOrThrow("field_hot_srh_content");
      final int _cursorIndexOfFieldSocialMediaText = _cursor.getColumnIndexOrThrow("field_social_media_text");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfFieldRecommendedArticlesExport = _cursor.getColumnIndexOrThrow("field_recommended_articles_export");
      // Presized from the row count; no favourites yields an empty list.
      final List<SRHContent> _result = new ArrayList<SRHContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SRHContent _item;
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_cover_image;
        _tmpField_cover_image = _cursor.getString(_cursorIndexOfFieldCoverImage);
        final String _tmpField_image;
        _tmpField_image = _cursor.getString(_cursorIndexOfFieldImage);
        final String _tmpField_short_description;
        _tmpField_short_description = _cursor.getString(_cursorIndexOfFieldShortDescription);
        final String _tmpField_thematic_area_id;
        _tmpField_thematic_area_id = _cursor.getString(_cursorIndexOfFieldThematicAreaId);
        final String _tmpField_thematic_area;
        _tmpField_thematic_area = _cursor.getString(_cursorIndexOfFieldThematicArea);
        final String _tmpField_child_term_id;
        _tmpField_child_term_id = _cursor.getString(_cursorIndexOfFieldChildTermId);
        final String _tmpField_child_term;
        _tmpField_child_term = _cursor.getString(_cursorIndexOfFieldChildTerm);
        final String _tmpField_description;
        _tmpField_description = _cursor.getString(_cursorIndexOfFieldDescription);
        final String _tmpField_age_group;
        _tmpField_age_group = _cursor.getString(_cursorIndexOfFieldAgeGroup);
        final String _tmpField_objective;
        _tmpField_objective = _cursor.getString(_cursorIndexOfFieldObjective);
        final String _tmpField_tags;
        _tmpField_tags = _cursor.getString(_cursorIndexOfFieldTags);
        final String _tmpField_video;
        _tmpField_video = _cursor.getString(_cursorIndexOfFieldVideo);
        final String _tmpField_hot_srh_content;
        _tmpField_hot_srh_content = _cursor.getString(_cursorIndexOfFieldHotSrhContent);
        final String _tmpField_social_media_text;
        _tmpField_social_media_text = _cursor.getString(_cursorIndexOfFieldSocialMediaText);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        final List<String> _tmpField_recommended_articles_export;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFieldRecommendedArticlesExport);
        _tmpField_recommended_articles_export = relatedTypeConverter.stringToRelatedList(_tmp_1);
        _item = new SRHContent(_tmpNid,_tmpTitle,_tmpField_cover_image,_tmpField_image,_tmpField_short_description,_tmpField_thematic_area_id,_tmpField_thematic_area,_tmpField_child_term_id,_tmpField_child_term,_tmpField_description,_tmpField_age_group,_tmpField_objective,_tmpField_tags,_tmpField_video,_tmpField_hot_srh_content,_tmpField_social_media_text,_tmpIsFavourite,_tmpField_recommended_articles_export);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Narrows the favourites to those whose title or short description contains q.
   */
  @Override
  public List<SRHContent> getFavouriteSearched(final String q) {
    // Both the flag test and one of the two LIKE tests must hold. Example: with two favourites
    // titled "Self care tips" and "Nutrition basics", q = "care" returns only the first.
    final String _sql = "SELECT * from content_master WHERE isFavourite = 1 AND (title LIKE '%' || ? || '%' OR  field_short_description LIKE '%' || ? || '%')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholders 1 and 2 both receive q; a null q makes both patterns NULL and returns nothing.
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    _argIndex = 2;
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    // Runs once both copies of q are bound.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldCoverImage = _cursor.getColumnIndexOrThrow("field_cover_image");
      final int _cursorIndexOfFieldImage = _cursor.getColumnIndexOrThrow("field_image");
      final int _cursorIndexOfFieldShortDescription = _cursor.getColumnIndexOrThrow("field_short_description");
      final int _cursorIndexOfFieldThematicAreaId = _cursor.getColumnIndexOrThrow("field_thematic_area_id");
      final int _cursorIndexOfFieldThematicArea = _cursor.getColumnIndexOrThrow("field_thematic_area");
      final int _cursorIndexOfFieldChildTermId = _cursor.getColumnIndexOrThrow("field_child_term_id");
      final int _cursorIndexOfFieldChildTerm = _cursor.getColumnIndexOrThrow("field_child_term");
      final int _cursorIndexOfFieldDescription = _cursor.getColumnIndexOrThrow("field_description");
      final int _cursorIndexOfFieldAgeGroup = _cursor.getColumnIndexOrThrow("field_age_group");
      final int _cursorIndexOfFieldObjective = _cursor.getColumnIndexOrThrow("field_objective");
      final int _cursorIndexOfFieldTags = _cursor.getColumnIndexOrThrow("field_tags");
      final int _cursorIndexOfFieldVideo = _cursor.getColumnIndexOrThrow("field_video");
      final int _cursorIndexOfFieldHotSrhContent = _cursor.getColumnIndexOrThrow("field_hot_srh_content");
      final int _cursorIndexOfFieldSocialMediaText = _cursor.getColumnIndexOrThrow("field_social_media_text");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfFieldRecommendedArticlesExport = _cursor.getColumnIndexOrThrow("field_recommended_articles_export");
      final List<SRHContent> _result = new ArrayList<SRHContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SRHContent _item;
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_cover_image;
        _tmpField_cover_image = _cursor.getString(_cursorIndexOfFieldCoverImage);
        final String _tmpField_image;
        _tmpField_image = _cursor.getString(_cursorIndexOfFieldImage);
        final String _tmpField_short_description;
        _tmpField_short_description = _cursor.getString(_cursorIndexOfFieldShortDescription);
        final String _tmpField_thematic_area_id;
        _tmpField_thematic_area_id = _cursor.getString(_cursorIndexOfFieldThematicAreaId);
        final String _tmpField_thematic_area;
        _tmpField_thematic_area = _cursor.getString(_cursorIndexOfFieldThematicArea);
        final String _tmpField_child_term_id;
        _tmpField_child_term_id = _cursor.getString(_cursorIndexOfFieldChildTermId);
        final String _tmpField_child_term;
        _tmpField_child_term = _cursor.getString(_cursorIndexOfFieldChildTerm);
        final String _tmpField_description;
        _tmpField_description = _cursor.getString(_cursorIndexOfFieldDescription);
        final String _tmpField_age_group;
        _tmpField_age_group = _cursor.getString(_cursorIndexOfFieldAgeGroup);
        final String _tmpField_objective;
        _tmpField_objective = _cursor.getString(_cursorIndexOfFieldObjective);
        final String _tmpField_tags;
        _tmpField_tags = _cursor.getString(_cursorIndexOfFieldTags);
        final String _tmpField_video;
        _tmpField_video = _cursor.getString(_cursorIndexOfFieldVideo);
        final String _tmpField_hot_srh_content;
        _tmpField_hot_srh_content = _cursor.getString(_cursorIndexOfFieldHotSrhContent);
        final String _tmpField_social_media_text;
        _tmpField_social_media_text = _cursor.getString(_cursorIndexOfFieldSocialMediaText);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        final List<String> _tmpField_recommended_articles_export;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFieldRecommendedArticlesExport);
        _tmpField_recommended_articles_export = relatedTypeConverter.stringToRelatedList(_tmp_1);
        _item = new SRHContent(_tmpNid,_tmpTitle,_tmpField_cover_image,_tmpField_image,_tmpField_short_description,_tmpField_thematic_area_id,_tmpField_thematic_area,_tmpField_child_term_id,_tmpField_child_term,_tmpField_description,_tmpField_age_group,_tmpField_objective,_tmpField_tags,_tmpField_video,_tmpField_hot_srh_content,_tmpField_social_media_text,_tmpIsFavourite,_tmpField_recommended_articles_export);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose tags string contains the given text anywhere.
   */
  @Override
  public List<SRHContent> getContentTagwise(final String tag) {
    // This is a substring test, not a whole-tag match. Example: tag = "art" matches a tags value
    // of "party" as well as one of "art", because '%art%' matches any text containing those three
    // letters; LIKE also ignores ASCII case by default.
    final String _sql = "SELECT * from content_master WHERE field_tags LIKE '%'|| ? ||'%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tag makes the pattern NULL, so no row matches and the list is empty.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    // Runs once the tag is bound; the result can include hot content and favourites alike.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldCoverImage = _cursor.getColumnIndexOrThrow("field_cover_image");
      final int _cursorIndexOfFieldImage = _cursor.getColumnIndexOrThrow("field_image");
      final int _cursorIndexOfFieldShortDescription = _cursor.getColumnIndexOrThrow("field_short_description");
      final int _cursorIndexOfFieldThematicAreaId = _cursor.getColumnIndexOrThrow("field_thematic_area_id");
      final int _cursorIndexOfFieldThematicArea = _cursor.getColumnIndexOrThrow("field_thematic_area");
      final int _cursorIndexOfFieldChildTermId = _cursor.getColumnIndexOrThrow("field_child_term_id");
      final int _cursorIndexOfFieldChildTerm = _cursor.getColumnIndexOrThrow("field_child_term");
      final int _cursorIndexOfFieldDescription = _cursor.getColumnIndexOrThrow("field_description");
      final int _cursorIndexOfFieldAgeGroup = _cursor.getColumnIndexOrThrow("field_age_group");
      final int _cursorIndexOfFieldObjective = _cursor.getColumnIndexOrThrow("field_objective");
      final int _cursorIndexOfFieldTags = _cursor.getColumnIndexOrThrow("field_tags");
      final int _cursorIndexOfFieldVideo = _cursor.getColumnIndexOrThrow("field_video");
      final int _cursorIndexOfFieldHotSrhContent = _cursor.getColumnIndexOrThrow("field_hot_srh_content");
      final int _cursorIndexOfFieldSocialMediaText = _cursor.getColumnIndexOrThrow("field_social_media_text");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfFieldRecommendedArticlesExport = _cursor.getColumnIndexOrThrow("field_recommended_articles_export");
      // Presized from the row count; no match yields an empty list.
      final List<SRHContent> _result = new ArrayList<SRHContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SRHContent _item;
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_cover_image;
        _tmpField_cover_image = _cursor.getString(_cursorIndexOfFieldCoverImage);
        final String _tmpField_image;
        _tmpField_image = _cursor.getString(_cursorIndexOfFieldImage);
        final String _tmpField_short_description;
        _tmpField_short_description = _cursor.getString(_cursorIndexOfFieldShortDescription);
        final String _tmpField_thematic_area_id;
        _tmpField_thematic_area_id = _cursor.getString(_cursorIndexOfFieldThematicAreaId);
        final String _tmpField_thematic_area;
        _tmpField_thematic_area = _cursor.getString(_cursorIndexOfFieldThematicArea);
        final String _tmpField_child_term_id;
        _tmpField_child_term_id = _cursor.getString(_cursorIndexOfFieldChildTermId);
        final String _tmpField_child_term;
        _tmpField_child_term = _cursor.getString(_cursorIndexOfFieldChildTerm);
        final String _tmpField_description;
        _tmpField_description = _cursor.getString(_cursorIndexOfFieldDescription);
        final String _tmpField_age_group;
        _tmpField_age_group = _cursor.getString(_cursorIndexOfFieldAgeGroup);
        final String _tmpField_objective;
        _tmpField_objective = _cursor.getString(_cursorIndexOfFieldObjective);
        final String _tmpField_tags;
        _tmpField_tags = _cursor.getString(_cursorIndexOfFieldTags);
        final String _tmpField_video;
        _tmpField_video = _cursor.getString(_cursorIndexOfFieldVideo);
        final String _tmpField_hot_srh_content;
        _tmpField_hot_srh_content = _cursor.getString(_cursorIndexOfFieldHotSrhContent);
        final String _tmpField_social_media_text;
        _tmpField_social_media_text = _cursor.getString(_cursorIndexOfFieldSocialMediaText);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        final List<String> _tmpField_recommended_articles_export;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFieldRecommendedArticlesExport);
        _tmpField_recommended_articles_export = relatedTypeConverter.stringToRelatedList(_tmp_1);
        _item = new SRHContent(_tmpNid,_tmpTitle,_tmpField_cover_image,_tmpField_image,_tmpField_short_description,_tmpField_thematic_area_id,_tmpField_thematic_area,_tmpField_child_term_id,_tmpField_child_term,_tmpField_description,_tmpField_age_group,_tmpField_objective,_tmpField_tags,_tmpField_video,_tmpField_hot_srh_content,_tmpField_social_media_text,_tmpIsFavourite,_tmpField_recommended_articles_export);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Combines the tag test of getContentTagwise with the title-or-description text search; a row
   * must satisfy both.
   */
  @Override
  public List<SRHContent> getContentListSearchTags(final String tag, final String q) {
    // Placeholder 1 is the tag pattern and placeholders 2 and 3 are the text patterns. Example:
    // tag "art" and q "tips" return a row tagged "party" titled "Party tips", since the tag test
    // is still a substring match.
    final String _sql = "SELECT * from content_master WHERE (field_tags LIKE '%'|| ? ||'%' ) AND (title LIKE '%' || ? || '%' OR  field_short_description LIKE '%' || ? || '%')";
    // Three placeholders: one for the tag and two for q.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null tag alone empties the result, because the AND needs the tag test to be true.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    _argIndex = 2;
    // A null q alone also empties the result, since both text patterns become NULL.
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    _argIndex = 3;
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    // Runs once the tag and both copies of q are bound.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldCoverImage = _cursor.getColumnIndexOrThrow("field_cover_image");
      final int _cursorIndexOfFieldImage = _cursor.getColumnIndexOrThrow("field_image");
      final int _cursorIndexOfFieldShortDescription = _cursor.getColumnIndexOrThrow("field_short_description");
      final int _cursorIndexOfFieldThematicAreaId = _cursor.getColumnIndexOrThrow("field_thematic_area_id");
      final int _cursorIndexOfFieldThematicArea = _cursor.getColumnIndexOrThrow("field_thematic_area");
      final int _cursorIndexOfFieldChildTermId = _cursor.getColumnIndexOrThrow("field_child_term_id");
      final int _cursorIndexOfFieldChildTerm = _cursor.getColumnIndexOrThrow("field_child_term");
      final int _cursorIndexOfFieldDescription = _cursor.getColumnIndexOrThrow("field_description");
      final int _cursorIndexOfFieldAgeGroup = _cursor.getColumnIndexOrThrow("field_age_group");
      final int _cursorIndexOfFieldObjective = _cursor.getColumnIndexOrThrow("field_objective");
      final int _cursorIndexOfFieldTags = _cursor.getColumnIndexOrThrow("field_tags");
      final int _cursorIndexOfFieldVideo = _cursor.getColumnIndexOrThrow("field_video");
      final int _cursorIndexOfFieldHotSrhContent = _cursor.getColumnIndexOrThrow("field_hot_srh_content");
      final int _cursorIndexOfFieldSocialMediaText = _cursor.getColumnIndexOrThrow("field_social_media_text");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfFieldRecommendedArticlesExport = _cursor.getColumnIndexOrThrow("field_recommended_articles_export");
      final List<SRHContent> _result = new ArrayList<SRHContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SRHContent _item;
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_cover_image;
        _tmpField_cover_image = _cursor.getString(_cursorIndexOfFieldCoverImage);
        final String _tmpField_image;
        _tmpField_image = _cursor.getString(_cursorIndexOfFieldImage);
        final String _tmpField_short_description;
        _tmpField_short_description = _cursor.getString(_cursorIndexOfFieldShortDescription);
        final String _tmpField_thematic_area_id;
        _tmpField_thematic_area_id = _cursor.getString(_cursorIndexOfFieldThematicAreaId);
        final String _tmpField_thematic_area;
        _tmpField_thematic_area = _cursor.getString(_cursorIndexOfFieldThematicArea);
        final String _tmpField_child_term_id;
        _tmpField_child_term_id = _cursor.getString(_cursorIndexOfFieldChildTermId);
        final String _tmpField_child_term;
        _tmpField_child_term = _cursor.getString(_cursorIndexOfFieldChildTerm);
        final String _tmpField_description;
        _tmpField_description = _cursor.getString(_cursorIndexOfFieldDescription);
        final String _tmpField_age_group;
        _tmpField_age_group = _cursor.getString(_cursorIndexOfFieldAgeGroup);
        final String _tmpField_objective;
        _tmpField_objective = _cursor.getString(_cursorIndexOfFieldObjective);
        final String _tmpField_tags;
        _tmpField_tags = _cursor.getString(_cursorIndexOfFieldTags);
        final String _tmpField_video;
        _tmpField_video = _cursor.getString(_cursorIndexOfFieldVideo);
        final String _tmpField_hot_srh_content;
        _tmpField_hot_srh_content = _cursor.getString(_cursorIndexOfFieldHotSrhContent);
        final String _tmpField_social_media_text;
        _tmpField_social_media_text = _cursor.getString(_cursorIndexOfFieldSocialMediaText);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        final List<String> _tmpField_recommended_articles_export;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFieldRecommendedArticlesExport);
        _tmpField_recommended_articles_export = relatedTypeConverter.stringToRelatedList(_tmp_1);
        _item = new SRHContent(_tmpNid,_tmpTitle,_tmpField_cover_image,_tmpField_image,_tmpField_short_description,_tmpField_thematic_area_id,_tmpField_thematic_area,_tmpField_child_term_id,_tmpField_child_term,_tmpField_description,_tmpField_age_group,_tmpField_objective,_tmpField_tags,_tmpField_video,_tmpField_hot_srh_content,_tmpField_social_media_text,_tmpIsFavourite,_tmpField_recommended_articles_export);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows whose nid appears in the given list, building an IN clause with one
   * placeholder per element.
   */
  @Override
  public List<SRHContent> getContentListFromNid(final List<String> nids) {
    // The SQL has to be built per call because its length depends on how many nids are passed.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM content_master WHERE nid IN (");
    // nids must not be null, since its size is read here. The size fixes both the placeholder
    // count and the argument count, so the list must not change between this line and the binding
    // loop.
    final int _inputSize = nids.size();
    // Appends one question mark per element, separated by commas. Example: three nids give "SELECT
    // * FROM content_master WHERE nid IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no parameters besides the list, so the argument count is just the list size; for
    // three nids it is 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Elements are bound in iteration order to indexes 1, 2, 3 and so on, the same count of
    // placeholders appended above.
    for (String _item : nids) {
      // A null element binds NULL in its slot; NULL never equals any nid, so that slot matches
      // nothing while the other elements still work.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Runs once every element is bound.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldCoverImage = _cursor.getColumnIndexOrThrow("field_cover_image");
      final int _cursorIndexOfFieldImage = _cursor.getColumnIndexOrThrow("field_image");
      final int _cursorIndexOfFieldShortDescription = _cursor.getColumnIndexOrThrow("field_short_description");
      final int _cursorIndexOfFieldThematicAreaId = _cursor.getColumnIndexOrThrow("field_thematic_area_id");
      final int _cursorIndexOfFieldThematicArea = _cursor.getColumnIndexOrThrow("field_thematic_area");
      final int _cursorIndexOfFieldChildTermId = _cursor.getColumnIndexOrThrow("field_child_term_id");
      final int _cursorIndexOfFieldChildTerm = _cursor.getColumnIndexOrThrow("field_child_term");
      final int _cursorIndexOfFieldDescription = _cursor.getColumnIndexOrThrow("field_description");
      final int _cursorIndexOfFieldAgeGroup = _cursor.getColumnIndexOrThrow("field_age_group");
      final int _cursorIndexOfFieldObjective = _cursor.getColumnIndexOrThrow("field_objective");
      final int _cursorIndexOfFieldTags = _cursor.getColumnIndexOrThrow("field_tags");
      final int _cursorIndexOfFieldVideo = _cursor.getColumnIndexOrThrow("field_video");
      final int _cursorIndexOfFieldHotSrhContent = _cursor.getColumnIndexOrThrow("field_hot_srh_content");
      final int _cursorIndexOfFieldSocialMediaText = _cursor.getColumnIndexOrThrow("field_social_media_text");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfFieldRecommendedArticlesExport = _cursor.getColumnIndexOrThrow("field_recommended_articles_export");
      // Presized from the row count; no matching nids yields an empty list.
      final List<SRHContent> _result = new ArrayList<SRHContent>(_cursor.getCount());
      // Rows come back in SQLite's order, not in the order of the nids list. A nid listed twice
      // still yields its row only once, because IN only tests membership, and a nid with no row is
      // simply absent from the result.
      while(_cursor.moveToNext()) {
        // Named _item_1 because _item is already the loop variable of the binding loop above.
        final SRHContent _item_1;
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_cover_image;
        _tmpField_cover_image = _cursor.getString(_cursorIndexOfFieldCoverImage);
        final String _tmpField_image;
        _tmpField_image = _cursor.getString(_cursorIndexOfFieldImage);
        final String _tmpField_short_description;
        _tmpField_short_description = _cursor.getString(_cursorIndexOfFieldShortDescription);
        final String _tmpField_thematic_area_id;
        _tmpField_thematic_area_id = _cursor.getString(_cursorIndexOfFieldThematicAreaId);
        final String _tmpField_thematic_area;
        _tmpField_thematic_area = _cursor.getString(_cursorIndexOfFieldThematicArea);
        final String _tmpField_child_term_id;
        _tmpField_child_term_id = _cursor.getString(_cursorIndexOfFieldChildTermId);
        final String _tmpField_child_term;
        _tmpField_child_term = _cursor.getString(_cursorIndexOfFieldChildTerm);
        final String _tmpField_description;
        _tmpField_description = _cursor.getString(_cursorIndexOfFieldDescription);
        final String _tmpField_age_group;
        _tmpField_age_group = _cursor.getString(_cursorIndexOfFieldAgeGroup);
        final String _tmpField_objective;
        _tmpField_objective = _cursor.getString(_cursorIndexOfFieldObjective);
        final String _tmpField_tags;
        _tmpField_tags = _cursor.getString(_cursorIndexOfFieldTags);
        final String _tmpField_video;
        _tmpField_video = _cursor.getString(_cursorIndexOfFieldVideo);
        final String _tmpField_hot_srh_content;
        _tmpField_hot_srh_content = _cursor.getString(_cursorIndexOfFieldHotSrhContent);
        final String _tmpField_social_media_text;
        _tmpField_social_media_text = _cursor.getString(_cursorIndexOfFieldSocialMediaText);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        final List<String> _tmpField_recommended_articles_export;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFieldRecommendedArticlesExport);
        _tmpField_recommended_articles_export = relatedTypeConverter.stringToRelatedList(_tmp_1);
        _item_1 = new SRHContent(_tmpNid,_tmpTitle,_tmpField_cover_image,_tmpField_image,_tmpField_short_description,_tmpField_thematic_area_id,_tmpField_thematic_area,_tmpField_child_term_id,_tmpField_child_term,_tmpField_description,_tmpField_age_group,_tmpField_objective,_tmpField_tags,_tmpField_video,_tmpField_hot_srh_content,_tmpField_social_media_text,_tmpIsFavourite,_tmpField_recommended_articles_export);
        _result.add(_item_1);
      }
      // The list holds one object per matching row and is empty when no nid matched.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
