/*
 * Backs AppDatabase with Room: createOpenHelper builds a RoomOpenHelper whose delegate creates,
 * drops and validates the three event tables and passes each stage on to registered callbacks, and
 * createInvalidationTracker names the same tables for change observation. Room checks the identity
 * hash written at creation against the one handed to the helper. clearAllTables empties everything
 * in one transaction and then compacts the file, and eventsDao shares one lazily built DAO with
 * all callers.
 */
package com.example.chys.service.send.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The field is volatile, so a DAO published by eventsDao is seen fully built without taking the
  // lock.
  private volatile EventsDao _eventsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 matches the @Database version; a stored file at another version sends Room looking
    // for migrations, and without one Room rebuilds through dropAllTables and createAllTables only
    // if destructive fallback is allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes rerunning these statements harmless; the NOT NULL pattern here must
        // match the notNull flags in onValidateSchema, or validation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CrossEventEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `raceId` TEXT NOT NULL, `lineId` TEXT NOT NULL, `tagId` TEXT, `competitorId` TEXT, `timeStamp` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `BindEventEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `raceId` TEXT NOT NULL, `tagId` TEXT NOT NULL, `competitorId` TEXT, `timeStamp` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FailEventEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `raceId` TEXT NOT NULL, `tagId` TEXT, `competitorId` TEXT, `addTime` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single identity row, overwriting an older hash
        // instead of adding rows.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd295b833adbb692f7ad20180e596c5c3')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // room_master_table is not dropped; createAllTables later replaces its row with the
        // current hash.
        db.execSQL("DROP TABLE IF EXISTS `CrossEventEntity`");
        db.execSQL("DROP TABLE IF EXISTS `BindEventEntity`");
        db.execSQL("DROP TABLE IF EXISTS `FailEventEntity`");
        // Each registered callback, if any, is told that the old data was discarded.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Room runs this once for a new file, after the tables exist, so callbacks may write into
        // them.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set and change tracking is prepared on this connection before the callbacks
        // run, so both are ready when callbacks use the database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops FTS sync triggers before migrating; this schema has no FTS tables, so normally
        // there are none to drop.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each table's expected shape is built from its entity and compared with what
        // TableInfo.read finds in the file; the capacity of 6 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsCrossEventEntity = new HashMap<String, TableInfo.Column>(6);
        // The arguments are name, affinity, NOT NULL flag, primary key position (1 for id, 0
        // elsewhere), default value and origin.
        _columnsCrossEventEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossEventEntity.put("raceId", new TableInfo.Column("raceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossEventEntity.put("lineId", new TableInfo.Column("lineId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossEventEntity.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossEventEntity.put("competitorId", new TableInfo.Column("competitorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrossEventEntity.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrossEventEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrossEventEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrossEventEntity = new TableInfo("CrossEventEntity", _columnsCrossEventEntity, _foreignKeysCrossEventEntity, _indicesCrossEventEntity);
        final TableInfo _existingCrossEventEntity = TableInfo.read(db, "CrossEventEntity");
        // Any column, foreign key or index difference fails the check; Room then rejects the
        // database with the Expected/Found text, and the later tables go unchecked.
        if (!_infoCrossEventEntity.equals(_existingCrossEventEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CrossEventEntity(com.example.chys.service.send.dao.CrossEventEntity).\n"
                  + " Expected:\n" + _infoCrossEventEntity + "\n"
                  + " Found:\n" + _existingCrossEventEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsBindEventEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsBindEventEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindEventEntity.put("raceId", new TableInfo.Column("raceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // tagId is notNull here but nullable in CrossEventEntity, so a stored BindEventEntity
        // table that allows null tags fails this check.
        _columnsBindEventEntity.put("tagId", new TableInfo.Column("tagId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindEventEntity.put("competitorId", new TableInfo.Column("competitorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindEventEntity.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBindEventEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBindEventEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBindEventEntity = new TableInfo("BindEventEntity", _columnsBindEventEntity, _foreignKeysBindEventEntity, _indicesBindEventEntity);
        final TableInfo _existingBindEventEntity = TableInfo.read(db, "BindEventEntity");
        if (!_infoBindEventEntity.equals(_existingBindEventEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BindEventEntity(com.example.chys.service.send.dao.BindEventEntity).\n"
                  + " Expected:\n" + _infoBindEventEntity + "\n"
                  + " Found:\n" + _existingBindEventEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsFailEventEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsFailEventEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailEventEntity.put("raceId", new TableInfo.Column("raceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailEventEntity.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailEventEntity.put("competitorId", new TableInfo.Column("competitorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailEventEntity.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailEventEntity.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailEventEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFailEventEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFailEventEntity = new TableInfo("FailEventEntity", _columnsFailEventEntity, _foreignKeysFailEventEntity, _indicesFailEventEntity);
        final TableInfo _existingFailEventEntity = TableInfo.read(db, "FailEventEntity");
        if (!_infoFailEventEntity.equals(_existingFailEventEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "FailEventEntity(com.example.chys.service.send.dao.FailEventEntity).\n"
                  + " Expected:\n" + _infoFailEventEntity + "\n"
                  + " Found:\n" + _existingFailEventEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d295b833adbb692f7ad20180e596c5c3", "d295b833adbb692f7ad20180e596c5c3");
    // Opens the file named config.name with the RoomOpenHelper above as its callback, so creation,
    // upgrade and open all pass through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here has an FTS shadow table and there are no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CrossEventEntity","BindEventEntity","FailEventEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries are allowed; the deletes, the
    // checkpoint and VACUUM all block the caller.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes are all-or-nothing: if one throws, setTransactionSuccessful is skipped and
      // endTransaction in finally rolls back all three.
      super.beginTransaction();
      // DELETE leaves the AUTOINCREMENT counters in sqlite_sequence, so after ids 1 to 5 the next
      // insert still gets 6.
      _db.execSQL("DELETE FROM `CrossEventEntity`");
      _db.execSQL("DELETE FROM `BindEventEntity`");
      _db.execSQL("DELETE FROM `FailEventEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint moves write-ahead log pages into the main file before VACUUM; the
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so when this is called within an outer
      // transaction, compaction is skipped and the deletes commit or roll back with that
      // transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps EventsDao to the converters that EventsDao_Impl reports, so Room can check that each
    // one is supplied when the database is built.
    _typeConvertersMap.put(EventsDao.class, EventsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // This list and the spec set above are both empty, so upgrades past version 1 rely on manual
    // migrations or destructive fallback.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public EventsDao eventsDao() {
    if (_eventsDao != null) {
      return _eventsDao;
    } else {
      // Locks on the database instance; the inner null check ensures that concurrent first callers
      // all receive the same EventsDao_Impl.
      synchronized(this) {
        if(_eventsDao == null) {
          _eventsDao = new EventsDao_Impl(this);
        }
        return _eventsDao;
      }
    }
  }
}
