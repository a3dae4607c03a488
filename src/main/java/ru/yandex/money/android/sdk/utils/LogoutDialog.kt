/*
 * Builds and shows a cancelable logout confirmation dialog in the ym_DialogLogout style. The
 * positive button posts a logout request through ConfirmLogoutListener, and the negative button
 * goes to CancelLogoutListener.
 */
package ru.yandex.money.android.sdk.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import ru.yandex.money.android.sdk.R

internal fun showLogoutDialog(context: Context,
                     accountName: CharSequence) {
    val builder = AlertDialog.Builder(context, R.style.ym_DialogLogout)

    builder.setCancelable(true)
    // The account name is trimmed before it is formatted into the message, so surrounding
    // whitespace does not appear.
    builder.setMessage(context.getString(R.string.ym_logout_dialog_message, accountName.trim()))
    builder.setPositiveButton(context.getString(R.string.ym_logout_dialog_button_positive), ConfirmLogoutListener)
    builder.setNegativeButton(context.getString(R.string.ym_logout_dialog_button_negative), CancelLogoutListener)
    builder.show()
}
