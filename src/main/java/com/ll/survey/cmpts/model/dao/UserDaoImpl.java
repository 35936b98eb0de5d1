/*
 * Implements UserDao on top of a RoomDatabase. The constructor prepares an INSERT OR REPLACE
 * adapter and a reusable DELETE statement. insertUser binds the twelve User columns in a fixed
 * order, storing booleans as 0/1 and proExpiresAt as a string through SurveyConverter. observeUser
 * reads the columns back by name and reverses those conversions. Its LiveData is registered with
 * the invalidation tracker for the User table, so each insertUser or deleteAll reruns the query
 * and emits the new row, or null.
 */
package com.ll.survey.cmpts.model.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ll.survey.cmpts.model.entity.user.User;
import com.ll.survey.cmpts.utils.SurveyConverter;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserDao {
  // Single database handle; every statement, transaction and invalidation lookup in this class
  // goes through it.
  private final RoomDatabase __db;

  // Builds and caches the insert statement; the positions used in bind must match the column order
  // in createQuery.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  // Shared compiled DELETE statement; deleteAll acquires it and releases it on every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Twelve placeholders in column order; on a key conflict, OR REPLACE removes the old row
        // and inserts this one instead of failing.
        return "INSERT OR REPLACE INTO `user` (`sessionToken`,`updatedAt`,`objectId`,`username`,`createdAt`,`nickname`,`avatarUrl`,`emailVerified`,`mobilePhoneVerified`,`proExpiresAt`,`proType`,`isAnonymous`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Null strings are bound with bindNull, because bindString does not accept null.
        if (value.getSessionToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSessionToken());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUpdatedAt());
        }
        if (value.getObjectId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getObjectId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedAt());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNickname());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatarUrl());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; observeUser turns them back
        // with != 0.
        _tmp = value.isEmailVerified() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isMobilePhoneVerified() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final String _tmp_2;
        // proExpiresAt is converted through SurveyConverter.apiDateToString, and a null result is
        // stored as NULL in column 10.
        _tmp_2 = SurveyConverter.apiDateToString(value.proExpiresAt);
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        // proType is a primitive int, so column 11 is always bound and never NULL.
        stmt.bindLong(11, value.proType);
        final int _tmp_3;
        _tmp_3 = value.isAnonymous() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
      }
    };
    new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `objectId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getObjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getObjectId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Room rejects this blocking call inside a suspending transaction, so that is checked before
    // any work starts.
    __db.assertNotSuspendingTransaction();
    // The statement is released in finally, after the transaction ends, so it goes back for reuse
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marked successful only after the delete runs; if it throws, endTransaction rolls the work
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertUser(User user) {
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert atomic: if binding or executing throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<User> observeUser() {
    final String _sql = "SELECT * FROM User";
    // Has no bind arguments; the query object is held by the Callable below and released only in
    // its finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes the User table outside a transaction (false); each time the table is invalidated,
    // the Callable reruns and the LiveData posts its result.
    return __db.getInvalidationTracker().createLiveData(new String[]{"User"}, false, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so a missing column throws instead of filling the wrong
          // field.
          final int _cursorIndexOfSessionToken = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionToken");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfEmailVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "emailVerified");
          final int _cursorIndexOfMobilePhoneVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilePhoneVerified");
          final int _cursorIndexOfProExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "proExpiresAt");
          final int _cursorIndexOfProType = CursorUtil.getColumnIndexOrThrow(_cursor, "proType");
          final int _cursorIndexOfIsAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnonymous");
          final User _result;
          // Only the first row is mapped; an empty table yields null, which is what observers
          // receive after deleteAll.
          if (_cursor.moveToFirst()) {
            _result = new User();
            _result.setSessionToken(_cursor.getString(_cursorIndexOfSessionToken));
            _result.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
            _result.setObjectId(_cursor.getString(_cursorIndexOfObjectId));
            _result.setUsername(_cursor.getString(_cursorIndexOfUsername));
            _result.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
            _result.setNickname(_cursor.getString(_cursorIndexOfNickname));
            _result.setAvatarUrl(_cursor.getString(_cursorIndexOfAvatarUrl));
            final boolean _tmpEmailVerified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEmailVerified);
            _tmpEmailVerified = _tmp != 0;
            _result.setEmailVerified(_tmpEmailVerified);
            final boolean _tmpMobilePhoneVerified;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfMobilePhoneVerified);
            _tmpMobilePhoneVerified = _tmp_1 != 0;
            _result.setMobilePhoneVerified(_tmpMobilePhoneVerified);
            // Reverses the apiDateToString conversion that insertUser applies.
            _result.proExpiresAt = SurveyConverter.stringToApiDate(_cursor.getString(_cursorIndexOfProExpiresAt));
            _result.proType = _cursor.getInt(_cursorIndexOfProType);
            final boolean _tmpIsAnonymous;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAnonymous);
            _tmpIsAnonymous = _tmp_2 != 0;
            _result.setAnonymous(_tmpIsAnonymous);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally even if mapping a column throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the query back for reuse once the Callable is garbage-collected, because the
        // LiveData may rerun it at any time before then.
        _statement.release();
      }
    });
  }
}
