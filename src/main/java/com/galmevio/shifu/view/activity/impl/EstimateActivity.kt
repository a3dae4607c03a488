package com.galmevio.shifu.view.activity.impl

import android.os.Bundle
import com.galmevio.shifu.R
import com.galmevio.shifu.view.activity.base.LocaleActivity

/**
 * Opened from the "ordering" reminder; rates the order with the order review form.
 */
class EstimateActivity : LocaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Everything on screen comes from activity_order_review; this activity adds no logic of
        // its own.
        setContentView(R.layout.activity_order_review)
    }
}
