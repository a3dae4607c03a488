// Stands in for the Yandex Checkout SDK's CancelLogoutListener: the logout dialog's "Cancel".
package ru.yandex.money.android.sdk.utils

import android.content.DialogInterface

internal object CancelLogoutListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
