/*
 * Shows the static bonus-levels layout and adds no behaviour beyond the locale-aware base
 * activity.
 */
package com.galmevio.shifu.view.activity.impl

import android.os.Bundle
import com.galmevio.shifu.R
import com.galmevio.shifu.view.activity.base.LocaleActivity

class BonusLevelsActivity : LocaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bonus_levels)
    }
}
