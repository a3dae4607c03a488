/*
 * Persists a product catalogue in three SQLite tables: products, modifiers and groups. The
 * constructor builds one insertion adapter per table, and each adapter maps an object to an INSERT
 * OR REPLACE statement by column position. A matching read method maps every row of a SELECT *
 * back into a new object, using setters or public fields. Inserts and reads run synchronously on
 * the caller's thread, with each insert list in its own transaction, while deleteAll is deferred
 * into a Single. List fields pass through the two converters and booleans are stored as 1/0, so
 * the write side and the read side must change together.
 */
package com.galmevio.shifu.data.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galmevio.shifu.data.room.converters.DescriptionConverter;
import com.galmevio.shifu.data.room.converters.MeasureConverter;
import com.galmevio.shifu.data.room.entities.GroupEntity;
import com.galmevio.shifu.data.room.entities.ModifierEntity;
import com.galmevio.shifu.domain.model.shifu.Product;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ProductDao_Impl extends ProductDao {
  private final RoomDatabase __db;

  /**
   * Used in both directions: bind calls fromList to turn the measure-unit value into one string
   * column, and getProducts calls toList to turn it back. Both directions must agree on the stored
   * format.
   */
  private final MeasureConverter __measureConverter = new MeasureConverter();

  private final DescriptionConverter __descriptionConverter = new DescriptionConverter();

  /**
   * The three adapters are independent. A product, its modifiers and its groups are written by
   * separate methods, each in its own transaction, and nothing here joins those writes into one
   * transaction.
   */
  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  private final EntityInsertionAdapter<ModifierEntity> __insertionAdapterOfModifierEntity;

  private final EntityInsertionAdapter<GroupEntity> __insertionAdapterOfGroupEntity;

  /**
   * One reusable compiled statement. deleteAll takes it with acquire and hands it back with
   * release, so the statement is not recompiled on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // These 23 column names fix the positions used by bind below: position 1 is
        // storageLeftovers and position 23 is visible. Adding or reordering a column means editing
        // both this list and every bind index.
        return "INSERT OR REPLACE INTO `products` (`storageLeftovers`,`amount`,`quantityForPrice`,`quantityStep`,`minQuantity`,`measureUnit`,`modifiersQuantityAsQuantity`,`description`,`name`,`photo`,`productPrice`,`id`,`article`,`categoryId`,`spots`,`order`,`categoryName`,`endDate`,`promotionId`,`orderSort`,`weight`,`discountValue`,`visible`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // Primitive fields are bound directly and can never be null. Only object-valued fields get
        // a null check before bindString.
        stmt.bindDouble(1, value.getStorageLeftovers());
        stmt.bindLong(2, value.getAmount());
        stmt.bindLong(3, value.getQuantityForPrice());
        stmt.bindLong(4, value.getQuantityStep());
        stmt.bindLong(5, value.getMinQuantity());
        final String _tmp;
        // The converter output may be null. In that case the column is stored as NULL, and
        // getProducts passes that null back to toList.
        _tmp = __measureConverter.fromList(value.getMeasureUnit());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final int _tmp_1;
        // Booleans are stored as integers: true becomes 1 and false becomes 0. getProducts reads
        // them back with != 0.
        _tmp_1 = value.getModifiersQuantityAsQuantity() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final String _tmp_2;
        _tmp_2 = __descriptionConverter.fromList(value.getDescription());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhoto());
        }
        stmt.bindDouble(11, value.getProductPrice());
        // id is read directly as a field instead of through a getter. getProducts assigns it the
        // same way.
        if (value.id == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.id);
        }
        if (value.getArticle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getArticle());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCategoryId());
        }
        stmt.bindLong(15, value.getSpots());
        stmt.bindLong(16, value.getOrder());
        if (value.getCategoryName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCategoryName());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getEndDate());
        }
        stmt.bindLong(19, value.getPromotionId());
        stmt.bindLong(20, value.getOrderSort());
        stmt.bindDouble(21, value.getWeight());
        stmt.bindDouble(22, value.getDiscountValue());
        final int _tmp_3;
        _tmp_3 = value.getVisible() ? 1 : 0;
        stmt.bindLong(23, _tmp_3);
      }
    };
    // Twelve columns, bound at positions 1 to 12 in the order of this list. The two boolean flags
    // go in as 1/0 at positions 10 and 11.
    this.__insertionAdapterOfModifierEntity = new EntityInsertionAdapter<ModifierEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `modifiers` (`modifierId`,`productId`,`groupId`,`name`,`price`,`amount`,`defaultAmount`,`maxAmount`,`minAmount`,`required`,`hideIfDefaultAmount`,`article`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModifierEntity value) {
        if (value.modifierId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.modifierId);
        }
        if (value.productId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.productId);
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupId());
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        stmt.bindDouble(5, value.getPrice());
        stmt.bindLong(6, value.getAmount());
        stmt.bindLong(7, value.getDefaultAmount());
        stmt.bindLong(8, value.getMaxAmount());
        stmt.bindLong(9, value.getMinAmount());
        final int _tmp;
        _tmp = value.getRequired() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHideIfDefaultAmount() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        if (value.getArticle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getArticle());
        }
      }
    };
    // Six columns, with the required flag stored as 1/0 at position 6. modifierId and productId
    // are bound as nullable strings, just as in the modifiers adapter.
    this.__insertionAdapterOfGroupEntity = new EntityInsertionAdapter<GroupEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `groups` (`modifierId`,`productId`,`name`,`maxAmount`,`minAmount`,`required`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupEntity value) {
        if (value.modifierId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.modifierId);
        }
        if (value.productId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.productId);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindLong(4, value.getMaxAmount());
        stmt.bindLong(5, value.getMinAmount());
        final int _tmp;
        _tmp = value.getRequired() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    // The statement text deletes from products only. Rows in modifiers and groups stay until they
    // are removed some other way.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM products";
        return _query;
      }
    };
  }

  /**
   * Runs on the caller's thread and returns only after the commit or rollback.
   * assertNotSuspendingTransaction rejects calls made from inside a suspending transaction.
   */
  @Override
  protected void insertProduct(final List<? extends Product> products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so either every row commits or, if any bind
      // or insert throws, none do. An empty list commits an empty transaction. When a later
      // element's key conflicts with an earlier one, the later element replaces it.
      __insertionAdapterOfProduct.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void insertModifiers(final List<ModifierEntity> modifierEntityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same single-transaction rule as insertProduct, applied to the modifiers table.
      __insertionAdapterOfModifierEntity.insert(modifierEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void insertGroups(final List<GroupEntity> groupEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same single-transaction rule again, for the groups table.
      __insertionAdapterOfGroupEntity.insert(groupEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Integer> deleteAll() {
    // Nothing is deleted until subscription, and each subscription runs the delete again.
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is taken before the transaction begins and released in finally
        // after the transaction ends. This returns it to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // The emitted value is the number of product rows removed, for example 0 on an already
          // empty table.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  /**
   * Loads the whole table in one pass with no ORDER BY, so the list order is whatever order SQLite
   * returns the rows in.
   */
  @Override
  protected List<Product> getProducts() {
    final String _sql = "SELECT * FROM products";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row loop. getColumnIndexOrThrow
      // throws if the result lacks a named column, so renaming a column in the schema breaks this
      // read until the names here match.
      final int _cursorIndexOfStorageLeftovers = CursorUtil.getColumnIndexOrThrow(_cursor, "storageLeftovers");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfQuantityForPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityForPrice");
      final int _cursorIndexOfQuantityStep = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityStep");
      final int _cursorIndexOfMinQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuantity");
      final int _cursorIndexOfMeasureUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measureUnit");
      final int _cursorIndexOfModifiersQuantityAsQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiersQuantityAsQuantity");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productPrice");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfArticle = CursorUtil.getColumnIndexOrThrow(_cursor, "article");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfSpots = CursorUtil.getColumnIndexOrThrow(_cursor, "spots");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfPromotionId = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionId");
      final int _cursorIndexOfOrderSort = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSort");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfDiscountValue = CursorUtil.getColumnIndexOrThrow(_cursor, "discountValue");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      // Sized from the row count, so the list does not grow while rows are added. A table with no
      // rows gives an empty list, never null.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      // Each pass builds a fresh Product and fills every mapped column before adding it. No object
      // is shared between rows.
      while(_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        final double _tmpStorageLeftovers;
        _tmpStorageLeftovers = _cursor.getDouble(_cursorIndexOfStorageLeftovers);
        _item.setStorageLeftovers(_tmpStorageLeftovers);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final int _tmpQuantityForPrice;
        _tmpQuantityForPrice = _cursor.getInt(_cursorIndexOfQuantityForPrice);
        _item.setQuantityForPrice(_tmpQuantityForPrice);
        final int _tmpQuantityStep;
        _tmpQuantityStep = _cursor.getInt(_cursorIndexOfQuantityStep);
        _item.setQuantityStep(_tmpQuantityStep);
        final int _tmpMinQuantity;
        _tmpMinQuantity = _cursor.getInt(_cursorIndexOfMinQuantity);
        _item.setMinQuantity(_tmpMinQuantity);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMeasureUnit);
        // The stored string is handed to toList even when the column holds NULL, so how a missing
        // value comes back depends on the converter.
        _item.setMeasureUnit(__measureConverter.toList(_tmp));
        final boolean _tmpModifiersQuantityAsQuantity;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfModifiersQuantityAsQuantity);
        // Any nonzero integer reads as true. The 1 written by bind gives true and 0 gives false.
        _tmpModifiersQuantityAsQuantity = _tmp_1 != 0;
        _item.setModifiersQuantityAsQuantity(_tmpModifiersQuantityAsQuantity);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(__descriptionConverter.toList(_tmp_2));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        _item.setPhoto(_tmpPhoto);
        final double _tmpProductPrice;
        _tmpProductPrice = _cursor.getDouble(_cursorIndexOfProductPrice);
        _item.setProductPrice(_tmpProductPrice);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        // Assigned as a field, mirroring how bind reads id, while the other product values go
        // through setters.
        _item.id = _tmpId;
        final String _tmpArticle;
        _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
        _item.setArticle(_tmpArticle);
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final int _tmpSpots;
        _tmpSpots = _cursor.getInt(_cursorIndexOfSpots);
        _item.setSpots(_tmpSpots);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _item.setCategoryName(_tmpCategoryName);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        _item.setEndDate(_tmpEndDate);
        final int _tmpPromotionId;
        _tmpPromotionId = _cursor.getInt(_cursorIndexOfPromotionId);
        _item.setPromotionId(_tmpPromotionId);
        final int _tmpOrderSort;
        _tmpOrderSort = _cursor.getInt(_cursorIndexOfOrderSort);
        _item.setOrderSort(_tmpOrderSort);
        final double _tmpWeight;
        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        final double _tmpDiscountValue;
        _tmpDiscountValue = _cursor.getDouble(_cursorIndexOfDiscountValue);
        _item.setDiscountValue(_tmpDiscountValue);
        final boolean _tmpVisible;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp_3 != 0;
        _item.setVisible(_tmpVisible);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the query object to Room's shared pool, after the cursor is closed. From
      // here on, _statement must not be used.
      _statement.release();
    }
  }

  /**
   * Same read pattern as getProducts, applied to the modifiers table. modifierId, productId and
   * name are assigned as public fields, and the rest go through setters.
   */
  @Override
  protected List<ModifierEntity> getModifiers() {
    final String _sql = "SELECT * FROM modifiers";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModifierId = CursorUtil.getColumnIndexOrThrow(_cursor, "modifierId");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfDefaultAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAmount");
      final int _cursorIndexOfMaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmount");
      final int _cursorIndexOfMinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "minAmount");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
      final int _cursorIndexOfHideIfDefaultAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "hideIfDefaultAmount");
      final int _cursorIndexOfArticle = CursorUtil.getColumnIndexOrThrow(_cursor, "article");
      // An empty modifiers table yields an empty list, not null.
      final List<ModifierEntity> _result = new ArrayList<ModifierEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModifierEntity _item;
        _item = new ModifierEntity();
        final String _tmpModifierId;
        _tmpModifierId = _cursor.getString(_cursorIndexOfModifierId);
        _item.modifierId = _tmpModifierId;
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.productId = _tmpProductId;
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        // groupId is kept as the string read from the row, and the stored NULL comes back as null.
        _item.setGroupId(_tmpGroupId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final int _tmpDefaultAmount;
        _tmpDefaultAmount = _cursor.getInt(_cursorIndexOfDefaultAmount);
        _item.setDefaultAmount(_tmpDefaultAmount);
        final int _tmpMaxAmount;
        _tmpMaxAmount = _cursor.getInt(_cursorIndexOfMaxAmount);
        _item.setMaxAmount(_tmpMaxAmount);
        final int _tmpMinAmount;
        _tmpMinAmount = _cursor.getInt(_cursorIndexOfMinAmount);
        _item.setMinAmount(_tmpMinAmount);
        final boolean _tmpRequired;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRequired);
        // required and hideIfDefaultAmount are each rebuilt from their 1/0 column with != 0.
        _tmpRequired = _tmp != 0;
        _item.setRequired(_tmpRequired);
        final boolean _tmpHideIfDefaultAmount;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHideIfDefaultAmount);
        _tmpHideIfDefaultAmount = _tmp_1 != 0;
        _item.setHideIfDefaultAmount(_tmpHideIfDefaultAmount);
        final String _tmpArticle;
        _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
        _item.setArticle(_tmpArticle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every row of groups with the same per-row mapping: three string fields assigned
   * directly, two amounts through setters, and the required flag decoded from 1/0.
   */
  @Override
  protected List<GroupEntity> getGroups() {
    final String _sql = "SELECT * FROM groups";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModifierId = CursorUtil.getColumnIndexOrThrow(_cursor, "modifierId");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmount");
      final int _cursorIndexOfMinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "minAmount");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
      // Sized from the row count, and empty when the table has no rows.
      final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupEntity _item;
        _item = new GroupEntity();
        final String _tmpModifierId;
        _tmpModifierId = _cursor.getString(_cursorIndexOfModifierId);
        _item.modifierId = _tmpModifierId;
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.productId = _tmpProductId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final int _tmpMaxAmount;
        _tmpMaxAmount = _cursor.getInt(_cursorIndexOfMaxAmount);
        _item.setMaxAmount(_tmpMaxAmount);
        final int _tmpMinAmount;
        _tmpMinAmount = _cursor.getInt(_cursorIndexOfMinAmount);
        _item.setMinAmount(_tmpMinAmount);
        final boolean _tmpRequired;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRequired);
        _tmpRequired = _tmp != 0;
        _item.setRequired(_tmpRequired);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Whether the loop finishes or mapping a row throws, the cursor is closed first and then the
      // pooled statement is released.
      _statement.release();
    }
  }
}
