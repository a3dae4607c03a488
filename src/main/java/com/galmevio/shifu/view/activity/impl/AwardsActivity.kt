package com.galmevio.shifu.view.activity.impl

import android.os.Bundle
import com.galmevio.shifu.R
import com.galmevio.shifu.view.activity.base.LocaleActivity

/**
 * Hosts AwardsFragment, which sets its own toolbar as the action bar.
 */
class AwardsActivity : LocaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing is set up here: the layout holds AwardsFragment, which sets its own toolbar.
        setContentView(R.layout.activity_awards)
    }
}
