package com.galmevio.shifu.data.dbSQL

import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem

import io.reactivex.Single

/**
 * Delivery addresses the user saved on the device; each change emits one item when it is done.
 */
interface ISaveAddressDataBase {
    /**
     * Each change is one Single: subscribe to run it, and its single item means it finished.
     */
    fun deleteAddress(saveAddressItem: SaveAddressItem): Single<Any>
    fun updateAddress(saveAddressItem: SaveAddressItem): Single<Any>
    fun saveAddress(saveAddressItem: SaveAddressItem): Single<Any>
    fun getSaveAddressList(): Single<List<SaveAddressItem>>
}
