/*
 * Offers signing in. The login button opens RegistrationActivity, and the close view acts like the
 * back key.
 */
package com.galmevio.shifu.view.fragment.impl

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import butterknife.BindView
import butterknife.OnClick
import com.galmevio.shifu.R
import com.galmevio.shifu.view.activity.impl.RegistrationActivity
import com.galmevio.shifu.view.customView.RoundedCornersButton
import com.galmevio.shifu.view.fragment.base.BaseFragment

/**
 * The log-in offer: the button opens the phone entry, the close view leaves the screen.
 */
class LogInFragment : BaseFragment() {

    @BindView(R.id.logInButton)
    lateinit var mLoginButton: RoundedCornersButton
    @BindView(R.id.logo)
    lateinit var mLogo: AppCompatImageView

    override fun inject() {

    }

    override fun setLayoutRes(): Int {
        return R.layout.fragment_log_in
    }

    override fun init(v: View) {
        mLoginButton.setOnClickListener {
            startActivity(Intent(activity, RegistrationActivity::class.java))
            // Finished right after starting registration, so back from there does not return to
            // this offer.
            activity!!.finish()
        }
    }

    @OnClick(R.id.close)
    fun onClick() {
        activity!!.onBackPressed()
    }
}
