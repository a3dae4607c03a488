/*
 * Shows an alert dialog whose message and button set are chosen by the message and type that
 * newInstance stores in the fragment arguments. onCreateDialog reads them back when the dialog is
 * built. A confirmation dialog sends a positive-click event through the EventManager singleton on
 * "yes" and dismisses on "cancel". A notification dialog has one OK button that dismisses it.
 */
package com.galmevio.shifu.view.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.galmevio.shifu.R
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.utils.ResourcesHelper

class BaseDialog : DialogFragment() {

    /**
     * Overridden from [DialogFragment.onCreate]
     * @param savedInstanceState The saved state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the user close the dialog with back or an outside touch.
        isCancelable = true
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val message: String? = arguments?.getString(DIALOG_MESSAGE)
        // Built from the activity, and throws if the fragment is not attached to an activity.
        val builder: AlertDialog.Builder = activity!!.let {
            AlertDialog.Builder(it)
        }
        message?.let { builder.setMessage(it) }
        // A missing type reads as 0. Any value other than 1 or 2 matches no branch, so the dialog
        // shows only the message, with no buttons.
        when (arguments?.getInt(DIALOG_TYPE) ?: 0) {
            DIALOG_TYPE_CONFIRMATION -> {
                builder
                        .setPositiveButton(ResourcesHelper.getStr(activity, R.string.yes)) { _, _ ->
                            EventManager.getInstance().sendPositiveButtonClickEvent()
                        }
                        .setNegativeButton(ResourcesHelper.getStr(activity, R.string.cancel)) { _, _ ->
                            dismiss()
                        }
            }
            DIALOG_TYPE_NOTIFICATION -> builder.setPositiveButton(ResourcesHelper.getStr(activity, android.R.string.ok)) { _, _ ->
                dismiss()
            }
        }
        return builder.create()
    }


    companion object {
        const val DIALOG_TYPE_CONFIRMATION = 1
        const val DIALOG_TYPE_NOTIFICATION = 2
        private const val DIALOG_MESSAGE = "key_message"
        private const val DIALOG_TYPE = "key_dialog_type"

        /**
         * Message and type are stored in the arguments bundle, which survives fragment recreation.
         * onCreateDialog reads them from there each time it runs.
         */
        fun newInstance(message: String, dialogType: Int): BaseDialog {
            val frag = BaseDialog()
            val args = Bundle()
            args.putString(DIALOG_MESSAGE, message)
            args.putInt(DIALOG_TYPE, dialogType)
            frag.arguments = args
            return frag
        }
    }
}
