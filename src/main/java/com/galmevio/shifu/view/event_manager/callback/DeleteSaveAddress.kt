/*
 * Event naming the saved address to delete; the field can be reassigned.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem

class DeleteSaveAddress (var saveAddressItem: SaveAddressItem)
