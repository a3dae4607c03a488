/*
 * Provides a form dialog for entering a new delivery address, or editing an existing one when
 * built with the five-argument constructor. onCreate inflates the layout, binds the views through
 * ButterKnife, prefills them from the edited item and attaches street suggestions. The save button
 * and the Done key on the apartment field both run the same validation in onClick. On success,
 * onClick builds a fresh SaveAddressItem, hands it to the callback and closes the dialog.
 */
package com.galmevio.shifu.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction
import com.galmevio.shifu.R
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem

/**
 * If streets is empty, any typed street is accepted. Otherwise the street must be one of its
 * entries.
 */
class CustomSaveAddressDialog(context: Context,
                              private val streets: List<String>,
                              private val callbackSaveAddress: CallbackSaveAddress,
                              val title: String) : Dialog(context) {

    /**
     * Null for a new address. When set, it prefills the form and supplies the id of the saved
     * result.
     */
    private var saveAddressItem: SaveAddressItem? = null

    @BindView(R.id.streetDialog)
    lateinit var mStreet: AutoCompleteTextView

    @BindView(R.id.addressDialog)
    lateinit var mAddress: EditText

    @BindView(R.id.houseDialog)
    lateinit var mHouse: EditText

    @BindView(R.id.numberApartmentDialog)
    lateinit var mNumberApartment: EditText

    @BindView(R.id.windowTitle)
    lateinit var mTitle: TextView

    @BindView(R.id.entranceDialog)
    lateinit var mEntrance: EditText

    @BindView(R.id.floorDialog)
    lateinit var mFloor: EditText

    @BindView(R.id.saveAddress)
    lateinit var mBtnSave: View

    // Opens the dialog prefilled with an existing address for editing
    constructor(context: Context, streets: List<String>, callbackSaveAddress: CallbackSaveAddress, saveAddressItem: SaveAddressItem, title: String) : this(context, streets, callbackSaveAddress, title) {
        this.saveAddressItem = saveAddressItem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.custom_save_address_dialog)
        // Must run before any bound field is touched, or the lateinit properties throw when read
        // below.
        ButterKnife.bind(this)
        mTitle.text = title
        saveAddressItem?.let { item ->
            mAddress.setText(item.address)
            mStreet.setText(item.street)
            mHouse.setText(item.home)
            mEntrance.setText(item.entrance)
            mFloor.setText(item.floor)
            mNumberApartment.setText(item.numberApartment)
        }
        // The street field suggests entries from streets, shown in the support library's dropdown
        // item layout.
        mStreet.setAdapter(ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, streets))
    }

    @OnClick(R.id.closeDialog, R.id.saveAddress)
    fun onClick(v: View) {
        when (v.id) {
            R.id.closeDialog -> dismiss()
            R.id.saveAddress -> {
                // Address, street and house are required and are checked in that order. The first
                // empty one gets focus and the save stops, so each click reports only one problem.
                if (mAddress.text.toString().isEmpty()) {
                    mAddress.requestFocus()
                    return
                }
                if (mStreet.text.toString().isEmpty()) {
                    mStreet.requestFocus()
                    return
                }
                // The match is exact and case-sensitive. For example, "Main st" is rejected when
                // the list holds "Main St", and an error hint is shown on the field.
                if (streets.isNotEmpty() && !streets.contains(mStreet.text.toString())) {
                    mStreet.error = context.getString(R.string.select_street_from_list)
                    mStreet.requestFocus()
                    return
                }
                if (mHouse.text.toString().isEmpty()) {
                    mHouse.requestFocus()
                    return
                }
                // Apartment, floor and entrance are optional and may be saved as empty strings.
                if (mNumberApartment.text.toString().isEmpty()) {
                    mNumberApartment.setText("")
                }
                if (mFloor.text.toString().isEmpty()) {
                    mFloor.setText("")
                }
                if (mEntrance.text.toString().isEmpty()) {
                    mEntrance.setText("")
                }

                val newSaveAddressITem = SaveAddressItem(mAddress.text.toString(),
                        mStreet.text.toString(),
                        mHouse.text.toString(),
                        mEntrance.text.toString(),
                        mFloor.text.toString(),
                        mNumberApartment.text.toString())
                // When editing, the new item takes the old item's id, so the result refers to the
                // same stored record.
                saveAddressItem?.let {
                    newSaveAddressITem.id = it.id
                }
                // The callback fires only after validation passes, always with true. Closing the
                // dialog never calls it.
                callbackSaveAddress.onSuccess(true, newSaveAddressITem)
                dismiss()
            }
        }
    }

    @OnEditorAction(R.id.numberApartmentDialog, R.id.streetDialog)
    fun onApartmentAction(v: TextView, actionId: Int): Boolean {
        // Returning true consumes Next on the street field and sends focus straight to the house
        // field.
        if (v.id == R.id.streetDialog && actionId == EditorInfo.IME_ACTION_NEXT) {
            mHouse.requestFocus()
            return true
        }
        // Done on the apartment field acts like pressing save. Returning false leaves the action
        // to default handling as well.
        if (v.id == R.id.numberApartmentDialog && actionId == EditorInfo.IME_ACTION_DONE) {
            onClick(mBtnSave)
        }
        return false
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface CallbackSaveAddress {
        fun onSuccess(isSuccess: Boolean, saveAddressItem: SaveAddressItem)
    }
}
