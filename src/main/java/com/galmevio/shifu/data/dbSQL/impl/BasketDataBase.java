/*
 * Stores the basket in SQLite. Each product is one BasketTable row, and each chosen modifier is a
 * row in the modifier table that points to that product row's id. addProduct writes both kinds of
 * rows. getProductList reads all modifiers first, then the basket rows, and attaches each modifier
 * to its row. Remove and update find the target row through getProductDBId, which reloads the
 * whole basket and matches the product id and modifier list. Every database error is logged
 * through AppLogger and swallowed, so callers get no exception.
 */
package com.galmevio.shifu.data.dbSQL.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galmevio.shifu.data.dbSQL.dbObject.Modifier;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier;
import com.galmevio.shifu.domain.model.shifu.ProductModifier;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class BasketDataBase {

    private DBHelper dbHelper;

    /**
     * A non-static inner class. idDB is not a constructor argument; getProductList fills it from
     * the row's id column.
     */
    public class BasketItem {
        int count;
        String id;
        int idDB;
        List<Modifier> modifiers = new ArrayList<>();

        BasketItem(String id, int count) {
            this.count = count;
            this.id = id;
        }

        public int getCount() {
            return count;
        }

        public String getId() {
            return id;
        }

        public List<Modifier> getModifiers() {
            return modifiers;
        }
    }

    public BasketDataBase(DBHelper d) {
        dbHelper = d;
    }

    public void addProduct(Product product) {
        try {
            ContentValues cv = new ContentValues();
            // The database is opened inside the try, so failures to open are logged like insert
            // failures.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cv.put("productId", product.getIdProduct());
            cv.put("count", product.getAmount());
            // The returned row id is stored in each modifier row's product column, which links
            // modifiers to this basket row.
            long id = db.insert("BasketTable", null, cv);

            // For grouped modifiers, the group's own modifierId goes into the group column.
            // Ungrouped modifiers below leave that column unset.
            if (!product.getGroupModifiers().isEmpty()) {
                for (ProductGroupModifier group : product.getGroupModifiers()) {
                    for (ProductModifier modifier : group.getModifiers()) {
                        // Zero-amount modifiers are skipped, so only chosen ones are stored. For
                        // example, a group with amounts 0 and 2 gives one row with amount 2.
                        if (modifier.getAmount() != 0) {
                            cv = new ContentValues();
                            cv.put(Modifier.COL_AMOUNT, modifier.getAmount());
                            cv.put(Modifier.COL_MODIFIER_ID, modifier.getModifierId());
                            cv.put(Modifier.COL_GROUP_ID, group.getModifierId());
                            cv.put(Modifier.COL_PRODUCT_ID, id);
                            db.insert(Modifier.TABLE_NAME, null, cv);
                        }
                    }
                }

            }

            if (!product.getModifiers().isEmpty()) {
                for (ProductModifier modifier : product.getModifiers()) {
                    if (modifier.getAmount() != 0) {
                        cv = new ContentValues();
                        cv.put(Modifier.COL_AMOUNT, modifier.getAmount());
                        cv.put(Modifier.COL_MODIFIER_ID, modifier.getModifierId());
                        cv.put(Modifier.COL_PRODUCT_ID, id);
                        db.insert(Modifier.TABLE_NAME,null, cv);
                    }
                }
            }

        } catch (Exception e) {
            AppLogger.log("Error adding product to DB");
            AppLogger.e(e);
        }
    }

    public List<BasketItem> getProductList() {
        // Loads every modifier once, before the basket query, so each item is filled from this
        // in-memory list and not by a query per row.
        List<Modifier> modifiers = getAllModifiers();
        List<BasketItem> BasketItemList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            Cursor c = db.query("BasketTable", null, null, null, null, null, null);

            if (c.moveToFirst()) {
                int idColIndex = c.getColumnIndex("productId");
                int countColIndex = c.getColumnIndex("count");
                int idDBColIndex = c.getColumnIndex("id");
                do {
                    BasketItem item = new BasketItem(c.getString(idColIndex), c.getInt(countColIndex));
                    item.idDB = c.getInt(idDBColIndex);
                    // Runs synchronously over the list, so all of the row's modifiers are added
                    // before the item joins the result.
                    Observable.fromIterable(modifiers)
                            .filter(modifier -> modifier.getProductId() == item.idDB)
                            .doOnNext(modifier -> item.modifiers.add(modifier))
                            .subscribe();
                    BasketItemList.add(item);
                } while (c.moveToNext());
            } else {
                // An empty table falls through to return an empty list, not null.
                AppLogger.log("Table BasketTable has 0 rows");
            }
           c.close();

        } catch (Exception e) {
            AppLogger.log("Error loading products from DB");
            AppLogger.e(e);
        }
        return BasketItemList;
    }

    public void removeProductFromDB(Product product) {
        // With no matching stored row the lookup returns null, and nothing is deleted.
        Integer productDBId = getProductDBId(product);
        if (productDBId != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                db.delete("BasketTable", "id = " + productDBId, null);
                // Deletes the modifier rows that point to the removed basket row, so they do not
                // attach to anything later.
                db.delete(Modifier.TABLE_NAME, Modifier.COL_PRODUCT_ID + " = " + productDBId, null);
            } catch (Exception e) {
                AppLogger.log("Error removing product from DB");
                AppLogger.e(e);
            }
        }

    }

    /**
     * Rewrites only productId and count on the matched row. The modifier rows stay as they were.
     */
    public void updateProductInDB(Product product) {

        Integer productDBId = getProductDBId(product);
        if (productDBId != null) {

            ContentValues cv = new ContentValues();
            cv.put("productId", product.getIdProduct());
            cv.put("count", product.getAmount());

            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.update("BasketTable", cv, "id = " + productDBId, null);
                // добавить добавления модификаторов в бд
            } catch (Exception e) {
                AppLogger.log("Error updating product from DB");
                AppLogger.e(e);
            }

        }
    }

    /**
     * Deletes every row from BasketTable and from the modifier table. WishTable is not touched.
     */
    public void clearSignOutWishList() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.delete("BasketTable", null, null);
            db.delete(Modifier.TABLE_NAME, null, null);
        } catch (Exception e) {
            AppLogger.log("Error removing all data from DB");
            AppLogger.e(e);
        }
    }

    /**
     * Builds the product's current nonzero modifiers in the same order addProduct writes them,
     * grouped ones first and then ungrouped ones, so they can be compared by position with the
     * stored rows.
     */
    private Integer getProductDBId(Product product) {
        BasketItem basketItem = null;
        List<Modifier> modifiers = new ArrayList<>();

        for (ProductGroupModifier group: product.getGroupModifiers()) {
            for (ProductModifier p: group.getModifiers()) {
                if (p.getAmount() == 0) continue;

                Modifier modifier = new Modifier();
                modifier.setAmount(p.getAmount());
                modifier.setModifierId(p.getModifierId());
                modifier.setGroupId(p.getModifierId());
                modifiers.add(modifier);
            }
        }

        for (ProductModifier p: product.getModifiers()) {
            if (p.getAmount() == 0) continue;

            Modifier modifier = new Modifier();
            modifier.setAmount(p.getAmount());
            modifier.setModifierId(p.getModifierId());
            modifiers.add(modifier);
        }

        // Reloads the whole basket from the database on every lookup. Returns the idDB of the
        // first item whose productId matches and whose modifiers pass the check below, and null
        // when nothing passes.
        basketItem = Observable.fromIterable(getProductList())
                .filter(g -> g.id.equals(product.getIdProduct()))
                .filter(g -> {
                    boolean result = true;
                    // Lists of different length never match. For example, a product with modifier
                    // A does not match a stored row with A and B.
                    if ( modifiers.size() == g.modifiers.size()) {
                        for (int i = 0; i < modifiers.size(); i++) {
                            boolean id = modifiers.get(i).getModifierId().equals( g.modifiers.get(i).getModifierId());
                            boolean groupId = modifiers.get(i).getGroupId() != null && modifiers.get(i).getGroupId().equals( g.modifiers.get(i).getGroupId());
                            // A position fails only when both the modifier ids and the group ids
                            // differ. One failing position rejects the item.
                            if (!id && !groupId) {
                                result = false;
                            }
                        }
                    } else result = false;
                    return result;
                })
                .blockingFirst(null);

        return (basketItem != null) ? basketItem.idDB : null;
    }

    /**
     * Reads every modifier row into Modifier objects. The product column is read as an int so it
     * can be compared with BasketItem.idDB.
     */
    private List<Modifier> getAllModifiers() {
        List<Modifier> modifiers = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            Cursor c = db.query(Modifier.TABLE_NAME, null, null, null, null, null, null);

            // Column indexes are looked up once, before the cursor moves, and reused for every
            // row.
            int amountColIndex = c.getColumnIndex(Modifier.COL_AMOUNT);
            int productColIndex = c.getColumnIndex(Modifier.COL_PRODUCT_ID);
            int modifierColIndex = c.getColumnIndex(Modifier.COL_MODIFIER_ID);
            int groupColIndex = c.getColumnIndex(Modifier.COL_GROUP_ID);

            if (c.moveToFirst()) {
                do {
                    Modifier modifier = new Modifier();
                    modifier.setAmount(c.getInt(amountColIndex));
                    modifier.setProductId(c.getInt(productColIndex));
                    modifier.setModifierId(c.getString(modifierColIndex));
                    modifier.setGroupId(c.getString(groupColIndex));
                    modifiers.add(modifier);
                } while (c.moveToNext());
            } else {
                // An empty table gives an empty list. After an error, the list returns with
                // whatever rows were read before the failure.
                AppLogger.log("Table " + Modifier.TABLE_NAME + " has 0 rows");
            }
            c.close();
        } catch (Exception e) {
            AppLogger.e(e);
        }
        return modifiers;
    }
}
