/*
 * Shows LogInFragment in the container bound from activity_log_in. The order in onCreate matters:
 * ButterKnife.bind needs the layout already set, and setupUi reads mContent, a lateinit that
 * throws if it is read before binding fills it.
 */
package com.galmevio.shifu.view.activity.impl

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.galmevio.shifu.R
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.fragment.impl.LogInFragment

/**
 * Hosts LogInFragment, whose button leads on to the phone entry in RegistrationActivity.
 */
class LogInActivity : BaseActivity(AppCompatActivity()) {

    /**
     * Filled by LogInActivity_ViewBinding; read here just for its view id.
     */
    @BindView(R.id.logInContainer)
    lateinit var mContent: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log_in)
        ButterKnife.bind(this)
        setupUi()
    }

    override fun setupUi() {
        BaseActivity.showFragment(this, LogInFragment(), mContent.id, null, false)
    }
}
