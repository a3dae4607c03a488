package com.galmevio.shifu.view.activity.impl

import android.os.Bundle
import com.galmevio.shifu.R
import com.galmevio.shifu.view.activity.base.LocaleActivity

/**
 * Hosts BonusLevelFragment; the levels list opens over it in the same container.
 */
class BonusLevelActivity : LocaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing is set up here: the layout holds BonusLevelFragment, and the levels list opens
        // in its container.
        setContentView(R.layout.activity_bonus_level)
    }
}
