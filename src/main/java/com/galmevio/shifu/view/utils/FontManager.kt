/*
 * Loads three bundled font files from the app's assets into Typeface objects on first request and
 * then reuses them. Each getter is independent and checks its own cached field. The Context is
 * only used on the first call for that font; later calls return the same object whatever Context
 * is passed.
 */
package com.galmevio.shifu.view.utils

import android.content.Context
import android.graphics.Typeface

object FontManager {
    private const val PATH_REGULAR = "font/SF_UI_Text_Regular.ttf"
    private const val PATH_SEMIBOLD = "font/SF_UI_Text_Semibold.ttf"
    private const val PATH_SN_FS_DISPLAY_BOLD = "font/SFNS_Display_Bold.ttf"

    /**
     * Process-wide caches that stay null until the matching getter first runs.
     */
    private var sSemiBoldTypeface: Typeface? = null
    private var sRegularTypeface: Typeface? = null
    private var sSnFsDisplayBold: Typeface? = null

    /**
     * If two threads reach the null check together, each can create a Typeface; the field keeps
     * whichever assignment happens last.
     */
    fun getSemiBold(c: Context): Typeface {
        if (sSemiBoldTypeface == null) {
            sSemiBoldTypeface = Typeface.createFromAsset(c.assets,
                    PATH_SEMIBOLD)
        }
        return sSemiBoldTypeface!!
    }

    fun getRegular(c: Context): Typeface {
        if (sRegularTypeface == null) {
            sRegularTypeface = Typeface.createFromAsset(c.assets,
                    PATH_REGULAR)
        }
        return sRegularTypeface!!
    }

    fun getSnFsDisplayBold(c: Context): Typeface {
        if (sSnFsDisplayBold == null) {
            sSnFsDisplayBold = Typeface.createFromAsset(c.assets,
                    PATH_SN_FS_DISPLAY_BOLD)
        }
        return sSnFsDisplayBold!!
    }
}
