/*
 * Implements AppDatabase for Room. createOpenHelper builds the SQLite open helper, whose delegate
 * creates, drops and validates the four tables; createInvalidationTracker names those tables for
 * change tracking; clearAllTables empties them; and the two getters hand out DAOs built on first
 * use. Room.databaseBuilder in AppDatabase reaches this class. On each open, RoomOpenHelper either
 * runs createAllTables for a new file, or compares the identity hash stored in room_master_table
 * and checks each table through onValidateSchema. onOpen then starts the invalidation tracker,
 * which lets the DAOs' Rx queries re-emit after writes.
 */
package com.galmevio.shifu.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import com.galmevio.shifu.data.room.dao.LastNotificationIdDao;
import com.galmevio.shifu.data.room.dao.LastNotificationIdDao_Impl;
import com.galmevio.shifu.data.room.dao.ProductDao;
import com.galmevio.shifu.data.room.dao.ProductDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The Room implementation of AppDatabase, in the form Room's compiler generates it (the build runs
 * no annotation processing). Table layouts follow the column lists of ProductDao_Impl and
 * LastNotificationIdDao_Impl; Room.databaseBuilder finds this class by the _Impl suffix.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Set on the first call to getProductDao and reused afterwards. volatile lets the unlocked read
  // in the getter see a DAO that another thread set.
  private volatile ProductDao _productDao;

  // Set on the first call to getLastNotificationsDao and reused, under the same volatile and lock
  // rules as _productDao.
  private volatile LastNotificationIdDao _lastNotificationIdDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, matching version = 1 on AppDatabase. The two hash
    // strings after the delegate are the identity hash that RoomOpenHelper compares with the one
    // stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the only primary key, so inserting a product whose id is already stored replaces
        // that row under ProductDao's REPLACE strategy. Columns without NOT NULL, such as
        // description and photo, may hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`storageLeftovers` REAL NOT NULL, `amount` INTEGER NOT NULL, `quantityForPrice` INTEGER NOT NULL, `quantityStep` INTEGER NOT NULL, `minQuantity` INTEGER NOT NULL, `measureUnit` TEXT NOT NULL, `modifiersQuantityAsQuantity` INTEGER NOT NULL, `description` TEXT, `name` TEXT NOT NULL, `photo` TEXT, `productPrice` REAL NOT NULL, `id` TEXT NOT NULL, `article` TEXT, `categoryId` TEXT, `spots` INTEGER NOT NULL, `order` INTEGER NOT NULL, `categoryName` TEXT, `endDate` TEXT, `promotionId` INTEGER NOT NULL, `orderSort` INTEGER NOT NULL, `weight` REAL NOT NULL, `discountValue` REAL NOT NULL, `visible` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by the pair (modifierId, productId), so one modifier id can have a row for each
        // product. A second write of the same pair replaces the first. groupId may be NULL because
        // ProductDao writes modifiers outside any group with null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `modifiers` (`modifierId` TEXT NOT NULL, `productId` TEXT NOT NULL, `groupId` TEXT, `name` TEXT NOT NULL, `price` REAL NOT NULL, `amount` INTEGER NOT NULL, `defaultAmount` INTEGER NOT NULL, `maxAmount` INTEGER NOT NULL, `minAmount` INTEGER NOT NULL, `required` INTEGER NOT NULL, `hideIfDefaultAmount` INTEGER NOT NULL, `article` TEXT, PRIMARY KEY(`modifierId`, `productId`))");
        // Uses the same composite key, where modifierId is the group's own id; modifier rows point
        // to it through groupId. No foreign keys link the tables, and the links exist only as
        // matching id values that ProductDao.getAll joins in memory.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`modifierId` TEXT NOT NULL, `productId` TEXT NOT NULL, `name` TEXT NOT NULL, `maxAmount` INTEGER NOT NULL, `minAmount` INTEGER NOT NULL, `required` INTEGER NOT NULL, PRIMARY KEY(`modifierId`, `productId`))");
        // One row per city, because city_id is the key, so LastNotificationIdDao.insert with
        // REPLACE overwrites a city's previous id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `last_notifications` (`city_id` TEXT NOT NULL, `last_notification_id` TEXT NOT NULL, PRIMARY KEY(`city_id`))");
        // room_master_table keeps a single row holding the identity hash, which Room reads on
        // later opens to tell whether the file was built for this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ccd56830bfe973b3e69cb25fc7aa6a09')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `products`");
        _db.execSQL("DROP TABLE IF EXISTS `modifiers`");
        _db.execSQL("DROP TABLE IF EXISTS `groups`");
        _db.execSQL("DROP TABLE IF EXISTS `last_notifications`");
        // mCallbacks is null when the builder was given no callbacks, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and the callbacks, so that anything they trigger
        // works on the database that has just opened.
        mDatabase = _db;
        // Sets up tracking of writes to the four tables listed in createInvalidationTracker.
        // Room's Observable queries use this tracking to run again after a change.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's FTS content sync triggers before a migration; none of the four tables is an
        // FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Each table found on disk must match the layout written by createAllTables; a mismatch
      // makes Room throw when the database is opened.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 23 equals the number of product columns. Each Column gives its name, SQLite
        // type, NOT NULL flag, position in the primary key (0 when outside it) and default value.
        // For products, only id has position 1.
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(23);
        _columnsProduct.put("storageLeftovers", new TableInfo.Column("storageLeftovers", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("quantityForPrice", new TableInfo.Column("quantityForPrice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("quantityStep", new TableInfo.Column("quantityStep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("minQuantity", new TableInfo.Column("minQuantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("measureUnit", new TableInfo.Column("measureUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("modifiersQuantityAsQuantity", new TableInfo.Column("modifiersQuantityAsQuantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("photo", new TableInfo.Column("photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("productPrice", new TableInfo.Column("productPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("article", new TableInfo.Column("article", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("spots", new TableInfo.Column("spots", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("promotionId", new TableInfo.Column("promotionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("orderSort", new TableInfo.Column("orderSort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("discountValue", new TableInfo.Column("discountValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("visible", new TableInfo.Column("visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared for products, and the same holds for the other
        // three tables below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProduct = new TableInfo("products", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        // Reads the layout of products as it exists in the file, to compare with the expected one.
        final TableInfo _existingProduct = TableInfo.read(_db, "products");
        if (! _infoProduct.equals(_existingProduct)) {
          // A false result carries both layouts as text. Room throws with this message, so opening
          // fails instead of reading rows whose columns do not match.
          return new RoomOpenHelper.ValidationResult(false, "products(com.galmevio.shifu.domain.model.shifu.Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        // Capacity 12 equals the number of modifier columns. modifierId and productId hold key
        // positions 1 and 2, in the order of PRIMARY KEY(`modifierId`, `productId`).
        final HashMap<String, TableInfo.Column> _columnsModifiers = new HashMap<String, TableInfo.Column>(12);
        _columnsModifiers.put("modifierId", new TableInfo.Column("modifierId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifiers.put("productId", new TableInfo.Column("productId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // groupId is the only nullable column besides article, matching the NULL written for
        // modifiers outside any group.
        _columnsModifiers.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifiers.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifiers.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifiers.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifiers.put("defaultAmount", new TableInfo.Column("defaultAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifiers.put("maxAmount", new TableInfo.Column("maxAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifiers.put("minAmount", new TableInfo.Column("minAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifiers.put("required", new TableInfo.Column("required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifiers.put("hideIfDefaultAmount", new TableInfo.Column("hideIfDefaultAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifiers.put("article", new TableInfo.Column("article", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModifiers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModifiers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModifiers = new TableInfo("modifiers", _columnsModifiers, _foreignKeysModifiers, _indicesModifiers);
        final TableInfo _existingModifiers = TableInfo.read(_db, "modifiers");
        if (! _infoModifiers.equals(_existingModifiers)) {
          return new RoomOpenHelper.ValidationResult(false, "modifiers(com.galmevio.shifu.data.room.entities.ModifierEntity).\n"
                  + " Expected:\n" + _infoModifiers + "\n"
                  + " Found:\n" + _existingModifiers);
        }
        // Six group columns, with the same two-column key as modifiers.
        final HashMap<String, TableInfo.Column> _columnsGroups = new HashMap<String, TableInfo.Column>(6);
        _columnsGroups.put("modifierId", new TableInfo.Column("modifierId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("productId", new TableInfo.Column("productId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("maxAmount", new TableInfo.Column("maxAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("minAmount", new TableInfo.Column("minAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("required", new TableInfo.Column("required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroups = new TableInfo("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
        final TableInfo _existingGroups = TableInfo.read(_db, "groups");
        if (! _infoGroups.equals(_existingGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "groups(com.galmevio.shifu.data.room.entities.GroupEntity).\n"
                  + " Expected:\n" + _infoGroups + "\n"
                  + " Found:\n" + _existingGroups);
        }
        // Two columns, keyed on city_id alone.
        final HashMap<String, TableInfo.Column> _columnsLastNotifications = new HashMap<String, TableInfo.Column>(2);
        _columnsLastNotifications.put("city_id", new TableInfo.Column("city_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastNotifications.put("last_notification_id", new TableInfo.Column("last_notification_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastNotifications = new TableInfo("last_notifications", _columnsLastNotifications, _foreignKeysLastNotifications, _indicesLastNotifications);
        final TableInfo _existingLastNotifications = TableInfo.read(_db, "last_notifications");
        if (! _infoLastNotifications.equals(_existingLastNotifications)) {
          return new RoomOpenHelper.ValidationResult(false, "last_notifications(com.galmevio.shifu.data.room.entities.LastNotificationIdEntity).\n"
                  + " Expected:\n" + _infoLastNotifications + "\n"
                  + " Found:\n" + _existingLastNotifications);
        }
        // Reached only when all four tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ccd56830bfe973b3e69cb25fc7aa6a09", "ccd56830bfe973b3e69cb25fc7aa6a09");
    // The helper gets the file name passed to Room.databaseBuilder and the open callback above,
    // which it calls when the file is created, upgraded or opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker watches exactly the four named tables. A
    // write to any of them notifies the queries that read it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "products","modifiers","groups","last_notifications");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since it deletes every row and may run VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes run in one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `products`");
      _db.execSQL("DELETE FROM `modifiers`");
      _db.execSQL("DELETE FROM `groups`");
      _db.execSQL("DELETE FROM `last_notifications`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits, or rolls back if setTransactionSuccessful was not reached. The WAL
      // checkpoint then moves logged pages into the main file, so VACUUM can shrink it.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ProductDao getProductDao() {
    // Double-checked creation: the unlocked read returns an existing DAO cheaply, and the second
    // check inside synchronized(this) stops two threads from each building one.
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  @Override
  public LastNotificationIdDao getLastNotificationsDao() {
    // Same double-checked creation as getProductDao, locking on the same database object.
    if (_lastNotificationIdDao != null) {
      return _lastNotificationIdDao;
    } else {
      synchronized(this) {
        if(_lastNotificationIdDao == null) {
          _lastNotificationIdDao = new LastNotificationIdDao_Impl(this);
        }
        return _lastNotificationIdDao;
      }
    }
  }
}
