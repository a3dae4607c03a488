/*
 * A DialogFragment that shows an OK-only alert naming the gift product. newInstance stores the
 * product in the fragment's arguments, and onCreateDialog reads it back from there, so the message
 * can be rebuilt when the system recreates the fragment.
 */
package com.galmevio.shifu.view.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galmevio.shifu.R
import com.galmevio.shifu.domain.model.shifu.Product

/**
 * Tells the user which product comes with the order as a gift.
 */
class GiftProductDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both !! throw if the fragment was created without newInstance, since there are then no
        // arguments or no product in them.
        val product: Product = arguments!!.getParcelable(ARG_PRODUCT)!!
        return AlertDialog.Builder(activity!!)
                .setMessage(getString(R.string.dialog_gift_product_description, product.name))
                .setPositiveButton(android.R.string.ok, null)
                .create()
    }

    fun show(manager: FragmentManager) {
        show(manager, null)
    }

    companion object {
        private const val ARG_PRODUCT = "product"

        @JvmStatic
        fun newInstance(product: Product): GiftProductDialog {
            val dialog = GiftProductDialog()
            dialog.arguments = Bundle().apply { putParcelable(ARG_PRODUCT, product) }
            return dialog
        }
    }
}
