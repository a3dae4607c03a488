/*
 * Bottom sheet dialog whose back press goes first to an optional handler; the default handling
 * runs only when no handler is set or the handler returns false.
 */
package ru.yandex.money.android.sdk.impl

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

class BackPressAwareBottomSheet(context: Context, theme: Int) :
    BottomSheetDialog(context, theme),
    BackPressHandler {
    private var backPressHandler: (() -> Boolean)? = null

    override fun setBackPressHandler(handler: (() -> Boolean)?) {
        backPressHandler = handler
    }

    override fun onBackPressed() {
        if (backPressHandler?.invoke() != true) {
            super.onBackPressed()
        }
    }
}
