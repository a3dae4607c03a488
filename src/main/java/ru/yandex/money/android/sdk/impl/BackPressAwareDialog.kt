/*
 * AppCompat dialog whose back press goes first to an optional handler; only a null handler or a
 * false result lets the default handling run.
 */
package ru.yandex.money.android.sdk.impl

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

class BackPressAwareDialog(context: Context, theme: Int) :
    AppCompatDialog(context, theme),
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
