/*
 * Shows one saved address in a list row and lets the user edit or delete it. Bind fills in the
 * labels and sets both buttons' click listeners. Edit opens a dialog seeded with the item and the
 * list of streets. Delete and a finished edit are both passed to the EventManager singleton rather
 * than handled here.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.galmevio.shifu.R
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem
import com.galmevio.shifu.view.dialog.CustomSaveAddressDialog
import com.galmevio.shifu.view.event_manager.EventManager

class SavedAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.address_name)
    lateinit var addressName: TextView
    @BindView(R.id.address_location)
    lateinit var addressLocation: TextView
    @BindView(R.id.address_delete)
    lateinit var addressDelete: ImageButton
    @BindView(R.id.address_edit)
    lateinit var addressEdit: ImageButton

    /**
     * Binds the four annotated views from itemView. This must happen before bind, which uses all
     * of them.
     */
    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * setOnClickListener replaces any earlier listener. This way, a recycled holder always acts on
     * the item from its latest bind.
     */
    fun bind(saveAddressItem: SaveAddressItem, streets: List<String>) {
        addressName.text = saveAddressItem.address
        // Shows the street and house joined by one space. For example, street "Main" and home "5"
        // give "Main 5".
        addressLocation.text = saveAddressItem.street + " " + saveAddressItem.home
        addressEdit.setOnClickListener {
            // A new dialog is built on every click. It receives the streets to offer, a callback,
            // the current item to pre-fill and the edit title.
            val dialog = CustomSaveAddressDialog(itemView.context, streets,
                    object : CustomSaveAddressDialog.CallbackSaveAddress {
                        // The success flag is not read. Every callback forwards the returned
                        // address as an edit.
                        override fun onSuccess(success: Boolean, saveAddress: SaveAddressItem) {
                            EventManager.getInstance().editSavedAddress(saveAddress)
                        }
                    }, saveAddressItem, itemView.context.getString(R.string.edit_address))
            // Sets a transparent window background so only the dialog's own layout is visible. The
            // safe call skips this if the dialog has no window.
            dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            dialog.show()
        }
        // Deletion is sent at once on click, with no confirmation step.
        addressDelete.setOnClickListener { EventManager.getInstance().deleteSavedAddress(saveAddressItem) }
    }
}
