/*
 * Builds a popup from values kept in the fragment's arguments Bundle. Builder fills the Bundle and
 * holds the OK listener, and build() attaches both to a new instance. onCreateDialog then inflates
 * the layout, binds the views, reads each argument and hides every view whose value is missing.
 * Clicks reach the instance through ButterKnife: close only dismisses, while OK runs the listener
 * first and then dismisses.
 */
package com.galmevio.shifu.view.dialog.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.galmevio.shifu.R
import com.squareup.picasso.Picasso

/**
 * The app's picture dialog: an image (a drawable, or a photo loaded from a URL over it) with an
 * optional text on it, a text, a description and an OK button. Built with [Builder]; parts left
 * unset are hidden. The OK listener lives in the instance, so a dialog rebuilt by the system
 * after a configuration change closes on OK.
 */
open class BaseDesignDialog : DialogFragment() {

    @BindView(R.id.btn_close) lateinit var btnClose: View
    @BindView(R.id.btn_ok) lateinit var btnOk: TextView
    @BindView(R.id.btn_ok_container) lateinit var btnOkContainer: View
    @BindView(R.id.image_container) lateinit var imageContainer: View
    @BindView(R.id.image) lateinit var image: ImageView
    @BindView(R.id.text_on_image) lateinit var tvTextOnImage: TextView
    @BindView(butterknife.R.id.text) lateinit var tvText: TextView
    @BindView(R.id.description) lateinit var tvDescription: TextView

    /**
     * Set only by Builder.build; when null, OK just dismisses.
     */
    private var okListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent because AlertDialog.setView attaches it. Binding must follow
        // inflation and come before any field use, since every @BindView field is lateinit.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_base_design, null, false)
        ButterKnife.bind(this, view)
        // A dialog created without Builder has no arguments. The empty Bundle makes every part
        // read as unset, so the texts, the image container and the OK button are all hidden.
        val args = arguments ?: Bundle()

        setTextOrHide(tvText, args.getString(ARG_TEXT))
        setTextOrHide(tvTextOnImage, args.getString(ARG_TEXT_ON_IMAGE))
        setTextOrHide(tvDescription, args.getString(ARG_DESCRIPTION))

        // getInt returns 0 for a missing key, which is why 0 means no drawable below.
        val imageRes = args.getInt(ARG_IMAGE_RES)
        val imageUrl = args.getString(ARG_IMAGE_URL)
        // A non-empty URL wins over a drawable, so with both set only the URL is loaded. With
        // neither set, the whole image container is hidden, and the text on the image goes with
        // it.
        when {
            !imageUrl.isNullOrEmpty() -> Picasso.get().load(imageUrl).into(image)
            imageRes != 0 -> image.setImageResource(imageRes)
            else -> imageContainer.visibility = View.GONE
        }

        val btnOkText = args.getString(ARG_BTN_OK_TEXT)
        // Unlike the texts, an empty OK label still shows the button; only a missing label hides
        // it.
        if (btnOkText == null) btnOkContainer.visibility = View.GONE else btnOk.text = btnOkText

        val dialog = AlertDialog.Builder(requireContext()).setView(view).create()
        // A transparent window background stops the default dialog frame from drawing behind the
        // layout.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    private fun setTextOrHide(view: TextView, text: String?) {
        if (text.isNullOrEmpty()) view.visibility = View.GONE else view.text = text
    }

    @OnClick(R.id.btn_close)
    fun onBtnCloseClick(v: View) {
        dismiss()
    }

    @OnClick(R.id.btn_ok)
    fun onBtnOkClick(v: View) {
        // The listener runs before dismiss, while the dialog is still showing.
        okListener?.onClick(v)
        dismiss()
    }

    class Builder {
        private val args = Bundle()
        private var okListener: View.OnClickListener? = null

        /**
         * Each setter returns the Builder for chaining. A null passed in is stored as null and
         * reads back as unset.
         */
        fun setText(text: String?) = apply { args.putString(ARG_TEXT, text) }

        fun setTextOnImage(text: String?) = apply { args.putString(ARG_TEXT_ON_IMAGE, text) }

        fun setDescription(text: String?) = apply { args.putString(ARG_DESCRIPTION, text) }

        fun setImageRes(res: Int) = apply { args.putInt(ARG_IMAGE_RES, res) }

        fun setImageUrl(url: String?) = apply { args.putString(ARG_IMAGE_URL, url) }

        fun setBtnOk(text: String, listener: View.OnClickListener?) = apply {
            args.putString(ARG_BTN_OK_TEXT, text)
            okListener = listener
        }

        /**
         * Every dialog built from this Builder gets the same Bundle object as its arguments.
         */
        fun build(): BaseDesignDialog {
            val dialog = BaseDesignDialog()
            dialog.arguments = args
            dialog.okListener = okListener
            return dialog
        }

        fun show(manager: FragmentManager): BaseDesignDialog {
            val dialog = build()
            // Shown with a null tag, so the returned instance is the handle for dismissing it
            // later.
            dialog.show(manager, null)
            return dialog
        }
    }

    companion object {
        /**
         * Keys shared by Builder and onCreateDialog; a renamed key has to stay the same on both
         * sides.
         */
        private const val ARG_TEXT = "text"
        private const val ARG_TEXT_ON_IMAGE = "text_on_image"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_IMAGE_RES = "image_res"
        private const val ARG_IMAGE_URL = "image_url"
        private const val ARG_BTN_OK_TEXT = "btn_ok_text"
    }
}
