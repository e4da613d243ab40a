/*
 * Persists three kinds of race event (crossing, binding and failure) in separate SQLite tables
 * through Room, reads each table back whole, and deletes rows by lists of ids. The constructor
 * builds one insertion adapter per table. Each insert method runs its adapter inside a write
 * transaction via CoroutinesRoom.execute, so Kotlin callers suspend rather than block. Each read
 * method runs a fixed SELECT and rebuilds every row from flat columns into an id, a raceId and a
 * nested event model. Each delete method sizes an IN clause to its list before binding, and all
 * members share the one RoomDatabase handle.
 */
package com.example.chys.service.send.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventsDao_Impl implements EventsDao {
  // The database every adapter, query and transaction here goes through; it is supplied by the
  // caller and never opened or closed in this class.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CrossEventEntity> __insertionAdapterOfCrossEventEntity;

  private final EntityInsertionAdapter<BindEventEntity> __insertionAdapterOfBindEventEntity;

  private final EntityInsertionAdapter<FailEventEntity> __insertionAdapterOfFailEventEntity;

  public EventsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds a crossing entity into six parameters. The id goes through nullif(?, 0), so an id of 0
    // is written as NULL and any other value, e.g. 7, is stored as given. Because of OR ABORT, a
    // constraint conflict such as a duplicate id makes the insert throw instead of replacing the
    // existing row.
    this.__insertionAdapterOfCrossEventEntity = new EntityInsertionAdapter<CrossEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `CrossEventEntity` (`id`,`raceId`,`lineId`,`tagId`,`competitorId`,`timeStamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrossEventEntity value) {
        // Parameter positions must follow the column order in createQuery: 1 id, 2 raceId, 3
        // lineId, 4 tagId, 5 competitorId, 6 timeStamp.
        stmt.bindLong(1, value.getId());
        if (value.getRaceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRaceId());
        }
        final com.example.chys.api.model.EventApiModel.CrossEventApiModel _tmpEvent = value.getEvent();
        if (_tmpEvent != null) {
          if (_tmpEvent.getLineId() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpEvent.getLineId());
          }
          if (_tmpEvent.getTagId() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpEvent.getTagId());
          }
          if (_tmpEvent.getCompetitorId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpEvent.getCompetitorId());
          }
          stmt.bindLong(6, _tmpEvent.getTimeStamp());
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
      }
    };
    // Same pattern as the crossing adapter but with five parameters and no lineId: 1 id, 2 raceId,
    // 3 tagId, 4 competitorId, 5 timeStamp.
    this.__insertionAdapterOfBindEventEntity = new EntityInsertionAdapter<BindEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `BindEventEntity` (`id`,`raceId`,`tagId`,`competitorId`,`timeStamp`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BindEventEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getRaceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRaceId());
        }
        final com.example.chys.api.model.EventApiModel.BindingEventApiModel _tmpEvent = value.getEvent();
        if (_tmpEvent != null) {
          if (_tmpEvent.getTagId() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpEvent.getTagId());
          }
          if (_tmpEvent.getCompetitorId() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpEvent.getCompetitorId());
          }
          stmt.bindLong(5, _tmpEvent.getTimeStamp());
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
      }
    };
    // Failure rows add addTime before timeStamp: 1 id, 2 raceId, 3 tagId, 4 competitorId, 5
    // addTime, 6 timeStamp.
    this.__insertionAdapterOfFailEventEntity = new EntityInsertionAdapter<FailEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `FailEventEntity` (`id`,`raceId`,`tagId`,`competitorId`,`addTime`,`timeStamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailEventEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getRaceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRaceId());
        }
        final com.example.chys.api.model.EventApiModel.FailEventApiModel _tmpEvent = value.getEvent();
        if (_tmpEvent != null) {
          if (_tmpEvent.getTagId() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpEvent.getTagId());
          }
          if (_tmpEvent.getCompetitorId() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpEvent.getCompetitorId());
          }
          stmt.bindLong(5, _tmpEvent.getAddTime());
          stmt.bindLong(6, _tmpEvent.getTimeStamp());
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
      }
    };
  }

  // The true flag runs the callable on Room's transaction path. The inner begin/end pair commits
  // only if setTransactionSuccessful is reached, so an exception from insert rolls the row back
  // before propagating to the caller.
  @Override
  public Object insertCross(final CrossEventEntity event,
      Continuation<? super Unit> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCrossEventEntity.insert(event);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  // Mirrors insertCross for binding events, with the same commit-or-rollback behaviour.
  @Override
  public Object insertBinding(final BindEventEntity event,
      Continuation<? super Unit> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBindEventEntity.insert(event);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  // Mirrors insertCross for failure events.
  @Override
  public Object insertFail(final FailEventEntity event,
      Continuation<? super Unit> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFailEventEntity.insert(event);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  // The SELECT's column order fixes the cursor indices read below: 0 lineId, 1 tagId, 2
  // competitorId, 3 timeStamp, 4 id, 5 raceId. Reordering the query means changing every index.
  // There is no ORDER BY, and an empty table yields an empty list.
  @Override
  public Object getAllCross(Continuation<? super List<CrossEventEntity>> completion) {
    final String _sql = "SELECT `lineId`, `tagId`, `competitorId`, `timeStamp`, `CrossEventEntity`.`id` AS `id`, `CrossEventEntity`.`raceId` AS `raceId` FROM CrossEventEntity";
    // Acquired with zero bind arguments because the query takes none; it is released in the
    // finally block once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false keeps this read outside a transaction; the cancellation signal lets a cancelled
    // coroutine interrupt the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CrossEventEntity>>() {
      @Override
      public List<CrossEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Pre-sized to the cursor's row count so the list does not grow while rows are added.
          final List<CrossEventEntity> _result = new ArrayList<CrossEventEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CrossEventEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(4);
            final String _tmpRaceId;
            if (_cursor.isNull(5)) {
              _tmpRaceId = null;
            } else {
              _tmpRaceId = _cursor.getString(5);
            }
            final com.example.chys.api.model.EventApiModel.CrossEventApiModel _tmpEvent;
            final String _tmpLineId;
            // String columns are checked with isNull so stored NULLs come back as null rather than
            // being passed to getString.
            if (_cursor.isNull(0)) {
              _tmpLineId = null;
            } else {
              _tmpLineId = _cursor.getString(0);
            }
            final String _tmpTagId;
            if (_cursor.isNull(1)) {
              _tmpTagId = null;
            } else {
              _tmpTagId = _cursor.getString(1);
            }
            final String _tmpCompetitorId;
            if (_cursor.isNull(2)) {
              _tmpCompetitorId = null;
            } else {
              _tmpCompetitorId = _cursor.getString(2);
            }
            final long _tmpTimeStamp;
            // timeStamp is read with getLong without a null check, unlike the string columns.
            _tmpTimeStamp = _cursor.getLong(3);
            // The event model is always rebuilt as non-null, so an entity inserted with a null
            // event reads back with an event whose strings are null.
            _tmpEvent = new com.example.chys.api.model.EventApiModel.CrossEventApiModel(_tmpLineId,_tmpTagId,_tmpCompetitorId,_tmpTimeStamp);
            _item = new CrossEventEntity(_tmpId,_tmpRaceId,_tmpEvent);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement happen even if building an entity
          // throws, so the pooled query is always returned.
          _cursor.close();
          _statement.release();
        }
      }
    }, completion);
  }

  @Override
  public Object getAllBinding(Continuation<? super List<BindEventEntity>> completion) {
    // Cursor indices for this SELECT: 0 tagId, 1 competitorId, 2 timeStamp, 3 id, 4 raceId; the
    // reads below depend on this order.
    final String _sql = "SELECT `tagId`, `competitorId`, `timeStamp`, `BindEventEntity`.`id` AS `id`, `BindEventEntity`.`raceId` AS `raceId` FROM BindEventEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BindEventEntity>>() {
      @Override
      public List<BindEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BindEventEntity> _result = new ArrayList<BindEventEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BindEventEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(3);
            final String _tmpRaceId;
            if (_cursor.isNull(4)) {
              _tmpRaceId = null;
            } else {
              _tmpRaceId = _cursor.getString(4);
            }
            final com.example.chys.api.model.EventApiModel.BindingEventApiModel _tmpEvent;
            final String _tmpTagId;
            if (_cursor.isNull(0)) {
              _tmpTagId = null;
            } else {
              _tmpTagId = _cursor.getString(0);
            }
            final String _tmpCompetitorId;
            if (_cursor.isNull(1)) {
              _tmpCompetitorId = null;
            } else {
              _tmpCompetitorId = _cursor.getString(1);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(2);
            // As with crossings, a binding row always gets a non-null event model, even if it was
            // stored without one.
            _tmpEvent = new com.example.chys.api.model.EventApiModel.BindingEventApiModel(_tmpTagId,_tmpCompetitorId,_tmpTimeStamp);
            _item = new BindEventEntity(_tmpId,_tmpRaceId,_tmpEvent);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, completion);
  }

  @Override
  public Object getAllFail(Continuation<? super List<FailEventEntity>> completion) {
    // Cursor indices for this SELECT: 0 tagId, 1 competitorId, 2 addTime, 3 timeStamp, 4 id, 5
    // raceId.
    final String _sql = "SELECT `tagId`, `competitorId`, `addTime`, `timeStamp`, `FailEventEntity`.`id` AS `id`, `FailEventEntity`.`raceId` AS `raceId` FROM FailEventEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FailEventEntity>>() {
      @Override
      public List<FailEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<FailEventEntity> _result = new ArrayList<FailEventEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FailEventEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(4);
            final String _tmpRaceId;
            if (_cursor.isNull(5)) {
              _tmpRaceId = null;
            } else {
              _tmpRaceId = _cursor.getString(5);
            }
            final com.example.chys.api.model.EventApiModel.FailEventApiModel _tmpEvent;
            final String _tmpTagId;
            if (_cursor.isNull(0)) {
              _tmpTagId = null;
            } else {
              _tmpTagId = _cursor.getString(0);
            }
            final String _tmpCompetitorId;
            if (_cursor.isNull(1)) {
              _tmpCompetitorId = null;
            } else {
              _tmpCompetitorId = _cursor.getString(1);
            }
            final long _tmpAddTime;
            // addTime and timeStamp are both read with getLong and no null check.
            _tmpAddTime = _cursor.getLong(2);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(3);
            _tmpEvent = new com.example.chys.api.model.EventApiModel.FailEventApiModel(_tmpTagId,_tmpCompetitorId,_tmpAddTime,_tmpTimeStamp);
            _item = new FailEventEntity(_tmpId,_tmpRaceId,_tmpEvent);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, completion);
  }

  // The SQL is built on each call because the number of placeholders depends on the list size. For
  // example, three ids give "DELETE FROM CrossEventEntity WHERE id in (?,?,?)". An empty list
  // gives "in ()", which SQLite accepts and which matches no rows.
  @Override
  public Object deleteCross(final List<Long> idList, Continuation<? super Unit> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM CrossEventEntity WHERE id in (");
        final int _inputSize = idList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled before the transaction starts; a list longer than SQLite's host-parameter limit
        // makes this compile fail.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // Bind positions are 1-based and advance once per list element, null or not, so each id
        // keeps its placeholder.
        int _argIndex = 1;
        for (Long _item : idList) {
          if (_item == null) {
            // A null id binds NULL, which equals no stored id, so it removes nothing.
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // The number of deleted rows is discarded; ids that match no row are silently ignored.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  // Same placeholder-building delete as deleteCross, aimed at the binding table.
  @Override
  public Object deleteBinding(final List<Long> idList, Continuation<? super Unit> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM BindEventEntity WHERE id in (");
        final int _inputSize = idList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : idList) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  // Same placeholder-building delete as deleteCross, aimed at the failure table.
  @Override
  public Object deleteFail(final List<Long> idList, Continuation<? super Unit> completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM FailEventEntity WHERE id in (");
        final int _inputSize = idList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : idList) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, completion);
  }

  // Returns an empty list because every column here maps directly to a string or a long, so no
  // type converters are involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
