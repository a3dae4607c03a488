/*
 * Shows the blocked-app screen and closes it when the user taps the close button.
 */
package com.galmevio.shifu.view.activity.impl

import android.os.Bundle
import butterknife.ButterKnife
import butterknife.OnClick
import com.galmevio.shifu.R
import com.galmevio.shifu.view.activity.base.LocaleActivity

class AppBlockedActivity : LocaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_blocked)
        ButterKnife.bind(this)
    }

    /**
     * This handler is wired only by the ButterKnife.bind call in onCreate, so that call must stay
     * after setContentView.
     */
    @OnClick(R.id.btnClose)
    fun onBtnCloseClick() {
        finish()
    }
}
