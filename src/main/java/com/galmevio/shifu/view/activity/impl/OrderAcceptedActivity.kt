package com.galmevio.shifu.view.activity.impl

import android.content.Intent
import android.os.Bundle
import com.galmevio.shifu.R
import com.galmevio.shifu.view.activity.base.LocaleActivity

/**
 * Shown after an order is sent; its layout holds the order accepted fragment, and closing it goes
 * back to the main screen (which opens the fragment FirstFragmentIdHolder names).
 */
class OrderAcceptedActivity : LocaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_accepted)
    }

    fun startMainActivity() {
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so Back cannot return to
        // the order screens. The new MainActivity starts again from the splash.
        startActivity(Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        finish()
    }
}
