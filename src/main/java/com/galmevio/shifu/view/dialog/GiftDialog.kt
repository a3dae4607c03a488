/*
 * A fragment dialog that shows a gift and reports it when the user accepts. newInstance validates
 * the gift and packs the flag, gift and product into the arguments under fixed keys.
 * onCreateDialog reads them back from the saved state or the arguments, fills the views by
 * gift.type, and onSaveInstanceState writes the same keys so a recreated dialog shows the same
 * gift. Type 1 shows the product's photo and name, while types 2 and 3 put gift.parameter into
 * text. The get button passes the gift to the target fragment or, failing that, the host activity.
 */
package com.galmevio.shifu.view.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift
import com.galmevio.shifu.domain.model.shifu.Product
import com.squareup.picasso.Picasso

class GiftDialog : DialogFragment() {

    /**
     * Filled in onCreateDialog; product may be null unless gift.type is 1.
     */
    private var isFirstOrderGift: Boolean = false
    private lateinit var gift: Gift
    private var product: Product? = null

    @BindView(R.id.image_gift)
    lateinit var imageGift: ImageView

    @BindView(R.id.text_gift_description)
    lateinit var tvDescription: TextView

    @BindView(R.id.text_gift)
    lateinit var tvGift: TextView


    companion object {

        /**
         * The same keys serve the arguments and the saved state, so onCreateDialog can read either
         * bundle identically.
         */
        private const val ARG_IS_FIRST_ORDER_GIFT = "is_first_order_gift"
        private const val ARG_GIFT = "gift"
        private const val ARG_PRODUCT = "product"

        fun newInstance(
            target: Fragment,
            gift: Gift,
            product: Product?,
            isFirstOrderGift : Boolean
        ): GiftDialog {

            val dialog = GiftDialog()

            val args: Bundle

            // A type 1 gift is drawn from the product, so a null product is rejected before the
            // dialog is built.
            if (gift.type == 1 && product == null) {
                throw IllegalArgumentException("Product must be not null")
            } else {
                // getListener checks this target fragment first.
                dialog.setTargetFragment(target, 0)
                args = Bundle()
                args.putBoolean(ARG_IS_FIRST_ORDER_GIFT, isFirstOrderGift)
                args.putParcelable(ARG_GIFT, gift)
                args.putParcelable(ARG_PRODUCT, product)
                dialog.arguments = args
            }

            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The view is inflated without a root because AlertDialog attaches it through setView;
        // ButterKnife binds against this view.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_gift, null, false)

        ButterKnife.bind(this, view)

        // After recreation the saved state wins over the arguments; with neither bundle present it
        // throws.
        val data = savedInstanceState ?: arguments
        ?: throw IllegalArgumentException()
        isFirstOrderGift = data.getBoolean(ARG_IS_FIRST_ORDER_GIFT)
        gift = data.getParcelable(ARG_GIFT)!!
        product = data.getParcelable(ARG_PRODUCT)

        // Checked again because the values may come from the saved state rather than newInstance.
        if (product == null && gift.type == 1) {
            throw IllegalArgumentException("Product must be not null")
        }


        // For any other type the views keep their layout defaults; only type 1 hides tvGift.
        when(gift.type) {
            1 -> {
                Picasso.get()
                    .load(product!!.photo)
                    .apply { into(imageGift) }
                tvGift.visibility = View.GONE
                tvDescription.text =
                    getString(R.string.dialog_gift_product_description, product!!.name)
            }
            2 -> {
                tvGift.text = getString(R.string.dialog_gift_sale_text, gift.parameter)
                tvDescription.text =
                    getString(R.string.dialog_gift_sale_description, gift.parameter)
            }
            3 -> {
                val currency = getString(R.string.currency)
                tvGift.text = getString(
                    R.string.dialog_gift_sum_text,
                    gift.parameter,
                    currency
                )

                tvDescription.text = getString(
                    R.string.dialog_gift_sum_description,
                    gift.parameter,
                    currency
                )
            }
        }

        // The first-order text is appended after a space to whatever description was set,
        // including the layout default for an unknown type.
        if (isFirstOrderGift) {
            tvDescription.text = tvDescription.text.toString() + ' ' + getString(R.string.dialog_gift_first_order_text)
        }

        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .create()

        // A transparent window background lets only the custom layout's own background show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(ARG_IS_FIRST_ORDER_GIFT, isFirstOrderGift)
        outState.putParcelable(ARG_GIFT, gift)
        outState.putParcelable(ARG_PRODUCT, product)
    }

    @OnClick(R.id.btn_close)
    fun onBtnCloseClick() {
        dialog?.dismiss()
    }

    @OnClick(R.id.btn_get)
    fun onBtnGetClick() {
        // The listener is resolved at click time and throws if neither the target fragment nor the
        // activity implements it.
        val listener = getListener()
        listener.onBtnOkClick(gift, product)
        dialog?.dismiss()
    }


    /**
     * The target fragment takes precedence over the activity.
     */
    private fun getListener(): GiftDialogListener =
        if (targetFragment is GiftDialogListener) {
            targetFragment as GiftDialogListener
        } else {
            if (activity !is GiftDialogListener) {
                throw java.lang.IllegalArgumentException("The parent must implement GiftChoseListener")
            } else {
                activity as GiftDialogListener
            }
        }


    interface GiftDialogListener {
        fun onBtnOkClick(gift: Gift, product: Product?)
    }
}
