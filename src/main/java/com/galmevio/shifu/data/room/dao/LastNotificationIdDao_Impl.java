/*
 * Stores and reads the last notification id for each city in the last_notifications table, with
 * each operation exposed as an RxJava source. The constructor builds one insertion adapter, and
 * insert runs it inside a transaction when the Single is subscribed. Both lookups run the same
 * city_id query. The Single form fails when no row matches, while the Observable form is re-run
 * whenever last_notifications changes. Each lookup binds its query once at call time, and every
 * subscription reuses those bound arguments.
 */
package com.galmevio.shifu.data.room.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galmevio.shifu.data.room.entities.LastNotificationIdEntity;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class LastNotificationIdDao_Impl extends LastNotificationIdDao {
  private final RoomDatabase __db;

  /**
   * Reused for every insert. When a city already has a row under a conflicting key, INSERT OR
   * REPLACE overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<LastNotificationIdEntity> __insertionAdapterOfLastNotificationIdEntity;

  public LastNotificationIdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLastNotificationIdEntity = new EntityInsertionAdapter<LastNotificationIdEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `last_notifications` (`city_id`,`last_notification_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastNotificationIdEntity value) {
        // Positions 1 and 2 follow the column order in the query text, and a null getter value is
        // written as SQL NULL instead of being passed to bindString.
        if (value.getCityId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCityId());
        }
        if (value.getLastNotificationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastNotificationId());
        }
      }
    };
  }

  @Override
  public Single<Long> insert(final LastNotificationIdEntity obj) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Nothing is written until the Single is subscribed, and each subscription inserts again.
        // The transaction commits only if setTransactionSuccessful runs, so an exception from the
        // adapter rolls the insert back and reaches the subscriber as an error.
        __db.beginTransaction();
        try {
          // The emitted Long is the SQLite rowid of the inserted or replacing row.
          long _result = __insertionAdapterOfLastNotificationIdEntity.insertAndReturnId(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<LastNotificationIdEntity> getLastNotificationIdForCity(final String cityId) {
    final String _sql = "SELECT * FROM last_notifications WHERE city_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cityId is bound as NULL, and city_id = NULL is never true in SQL. So no row matches,
    // and this Single fails as described below.
    if (cityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cityId);
    }
    return RxRoom.createSingle(new Callable<LastNotificationIdEntity>() {
      @Override
      public LastNotificationIdEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
          final int _cursorIndexOfLastNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_notification_id");
          final LastNotificationIdEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpCityId;
            _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
            final String _tmpLastNotificationId;
            _tmpLastNotificationId = _cursor.getString(_cursorIndexOfLastNotificationId);
            _result = new LastNotificationIdEntity(_tmpCityId,_tmpLastNotificationId);
          } else {
            _result = null;
          }
          // Example: cityId "x" with no stored row leaves _result null, so the Single signals
          // EmptyResultSetException carrying the SQL text instead of emitting a value. Only the
          // first matching row is ever read.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected, because every
      // subscription reruns call() with the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<LastNotificationIdEntity> observableLastNotificationIdForCity(
      final String cityId) {
    final String _sql = "SELECT * FROM last_notifications WHERE city_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cityId);
    }
    // The table-name array decides which writes re-run the query: any change to
    // last_notifications, including one made through insert, triggers a fresh read.
    return RxRoom.createObservable(__db, false, new String[]{"last_notifications"}, new Callable<LastNotificationIdEntity>() {
      @Override
      public LastNotificationIdEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
          final int _cursorIndexOfLastNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_notification_id");
          final LastNotificationIdEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpCityId;
            _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
            final String _tmpLastNotificationId;
            _tmpLastNotificationId = _cursor.getString(_cursorIndexOfLastNotificationId);
            _result = new LastNotificationIdEntity(_tmpCityId,_tmpLastNotificationId);
          } else {
            _result = null;
          }
          // Unlike the Single variant, a missing row yields null here instead of an exception.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
