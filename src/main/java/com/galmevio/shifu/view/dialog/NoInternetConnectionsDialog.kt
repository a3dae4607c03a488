/*
 * A DialogFragment that builds an AlertDialog with a fixed message and an OK button whose null
 * listener just dismisses it; show(manager) adds the fragment without a tag.
 */
package com.galmevio.shifu.view.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galmevio.shifu.R

/**
 * Tells the user that the device has no internet connection.
 */
class NoInternetConnectionsDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(activity!!)
                .setMessage(R.string.dialog_no_internet_connection)
                .setPositiveButton(android.R.string.ok, null)
                .create()
    }

    fun show(manager: FragmentManager) {
        show(manager, null)
    }
}
