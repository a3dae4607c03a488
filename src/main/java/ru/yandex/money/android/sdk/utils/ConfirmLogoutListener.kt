/*
 * Singleton dialog click handler that posts a logout request to LogoutEventHub, whichever button
 * it is attached to.
 */
package ru.yandex.money.android.sdk.utils

import android.content.DialogInterface
import ru.yandex.money.android.sdk.impl.LogoutEventHub

internal object ConfirmLogoutListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The button index is ignored, so any click reaching this listener requests logout.
        LogoutEventHub.logoutRequests().post(Unit)
    }

}
