package com.galmevio.shifu.view.activity.impl

import android.os.Bundle
import com.galmevio.shifu.R
import com.galmevio.shifu.view.activity.base.LocaleActivity

/**
 * "How the app works": the steps from choosing a dish to the bonuses; the button closes it.
 */
class OnBoardingActivity : LocaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)
        // The view is looked up directly, without ButterKnife. finish returns to whichever screen
        // started this one.
        findViewById<android.view.View>(R.id.btnOnBoardingClose).setOnClickListener { finish() }
    }
}
