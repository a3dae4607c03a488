/*
 * Wraps SQLite deletes, updates, inserts and reads on AddressTable for SaveAddressItem objects as
 * RxJava Singles, so each operation runs only when subscribed and reports an exception through
 * onError instead of throwing it. The write operations emit a placeholder Any as their single
 * value. Only the list query sets schedulers: it runs on the io scheduler and delivers on the
 * Android main thread, while the other operations run on whatever thread subscribes. Update and
 * delete match rows by the item's id column, and the list query reads that column back through the
 * id constructor.
 */
package com.galmevio.shifu.data.dbSQL.impl

import android.content.ContentValues

import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem

import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SaveAddressDataBase(private val dbHelper: DBHelper) : ISaveAddressDataBase {
    /**
     * The database is opened once at construction and shared by delete, update and the list query,
     * while saveAddress fetches its own handle.
     */
    private val db = dbHelper.writableDatabase

    override fun deleteAddress(saveAddressItem: SaveAddressItem): Single<Any> {
        return Single.fromObservable(
            ObservableSource<Any> { emitter ->
                try {
                    db.delete("AddressTable", "id = ${saveAddressItem.id}", null)
                    // Single.fromObservable needs exactly one item before completion, so a
                    // placeholder is emitted, because completing with no item would end in an
                    // error.
                    emitter.onNext(Any())
                    emitter.onComplete()
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        )
    }

    override fun updateAddress(saveAddressItem: SaveAddressItem): Single<Any> {
        return Single.fromObservable(
            ObservableSource<Any> { emitter ->
                try {
                    val contentValues = ContentValues()
                    contentValues.put("address", saveAddressItem.address)
                    contentValues.put("street", saveAddressItem.street)
                    contentValues.put("home", saveAddressItem.home)
                    contentValues.put("floor", saveAddressItem.floor)
                    contentValues.put("entrance", saveAddressItem.entrance)
                    contentValues.put("numberApartment", saveAddressItem.numberApartment)
                    // The row is matched through the bound id argument, so an id with no matching
                    // row updates nothing and still emits success.
                    db.update(
                        "AddressTable", contentValues,
                        "id = ?", arrayOf(saveAddressItem.id.toString())
                    )
                    emitter.onNext(Any())
                    emitter.onComplete()
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        )
    }

    override fun saveAddress(saveAddressItem: SaveAddressItem): Single<Any> {
        return Single.fromObservable(
            ObservableSource<Any> { emitter ->
                try {
                    val contentValues = ContentValues()
                    val db = dbHelper.writableDatabase
                    contentValues.put("address", saveAddressItem.address)
                    contentValues.put("street", saveAddressItem.street)
                    contentValues.put("home", saveAddressItem.home)
                    contentValues.put("floor", saveAddressItem.floor)
                    contentValues.put("entrance", saveAddressItem.entrance)
                    contentValues.put("numberApartment", saveAddressItem.numberApartment)

                    // The id column is not put in the values, and the item's own id field is left
                    // unchanged after the insert.
                    db.insert(
                        "AddressTable", null,
                        contentValues
                    )
                    emitter.onNext(Any())
                    emitter.onComplete()
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        )
    }

    override fun getSaveAddressList(): Single<List<SaveAddressItem>> {
        return Single.fromObservable(
            ObservableSource<List<SaveAddressItem>> { emitter ->
                try {
                    // Reads every row, so an empty table yields an empty list rather than an
                    // error.
                    val c = db.rawQuery("SELECT * FROM AddressTable", null)
                    val returnList = ArrayList<SaveAddressItem>()
                    while (c.moveToNext()) {
                        // Each column is looked up by name, so the order of columns in the table
                        // does not matter here.
                        var id = c.getInt(c.getColumnIndex("id"))
                        var address = c.getString(c.getColumnIndex("address"))
                        var street = c.getString(c.getColumnIndex("street"))
                        var home = c.getString(c.getColumnIndex("home"))
                        var floor = c.getString(c.getColumnIndex("floor"))
                        var entrance = c.getString(c.getColumnIndex("entrance"))
                        var numberApartment = c.getString(c.getColumnIndex("numberApartment"))

                        // Argument order follows the id constructor, with entrance before floor,
                        // which differs from the order of the column reads above.
                        returnList.add(
                            SaveAddressItem(
                                id, address, street, home, entrance, floor, numberApartment
                            )
                        )
                    }
                    c.close()
                    // The whole list is emitted as the Single's one value.
                    emitter.onNext(returnList)
                    emitter.onComplete()
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
