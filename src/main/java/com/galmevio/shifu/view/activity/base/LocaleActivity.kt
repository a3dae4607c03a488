/*
 * Starts every activity built on it in the app language taken from the Kodein-provided Constants,
 * by wrapping the base context in attachBaseContext before the activity uses it. The file-level
 * Suppress lets it reach Kodein's instance lookup directly. updateLocale applies the locale in a
 * way that works on both older and newer Android versions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.view.activity.base

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.LocaleList

import androidx.appcompat.app.AppCompatActivity

import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants

import java.util.Locale

abstract class LocaleActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        // Constants is resolved again on every attach.
        val localeToSwitchTo =
            (KodeinX.kodein as KodeinAwareBase).kodein.Instance(object : TypeReference<Constants>() {}, null).defaultAppLanguage
        // A null defaultAppLanguage leaves the incoming context untouched.
        if (localeToSwitchTo != null) {
            super.attachBaseContext(updateLocale(newBase, Locale(localeToSwitchTo)))
        } else {
            super.attachBaseContext(newBase)
        }
    }


    private companion object {

        private fun updateLocale(context: Context, localeToSwitchTo: Locale): ContextWrapper {
            val resources = context.resources
            val configuration = resources.configuration
            // From API 24 the locale is set as a list, which also becomes the process-wide
            // default; older versions set the single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val localeList = LocaleList(localeToSwitchTo)
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
            } else {
                configuration.locale = localeToSwitchTo
            }
            // From API 25 a new configured context is created. Before that, the shared resources
            // are updated in place and the same context is returned.
            val finalContext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                context.createConfigurationContext(configuration)
            } else {
                resources.updateConfiguration(configuration, resources.displayMetrics)
                context
            }
            return ContextWrapper(finalContext)
        }

    }
}
