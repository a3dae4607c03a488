package com.galmevio.shifu.view.activity.impl

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.galmevio.shifu.R
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.customView.FlexibleToolbar
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory
import com.galmevio.shifu.view.fragment.impl.factory.FragmentId
import com.galmevio.shifu.view.utils.ResourcesHelper

/**
 * Hosts the registration steps: phone entry, code entry and the user form. The intent's extras
 * (the "Phone" number, when a caller gives one) become the first fragment's arguments.
 */
class RegistrationActivity : BaseActivity(AppCompatActivity()) {

    @BindView(R.id.containerRegistration)
    lateinit var mContainer: FrameLayout

    @BindView(R.id.toolbar)
    lateinit var mToolbar: FlexibleToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        // Binding must come before setupUi, which reads mContainer.
        ButterKnife.bind(this)
        setupUi()
    }

    override fun setupUi() {
        // The steps start below the toolbar.
        val mParams = mContainer.layoutParams as FrameLayout.LayoutParams
        // The top margin equals the toolbar height, so the steps are not drawn under the toolbar.
        mParams.topMargin = ResourcesHelper.getToolbarSize(this)
        // The params are assigned back so that the changed margin is applied in the next layout.
        mContainer.layoutParams = mParams

        // intent.extras may be null; whatever it holds, including a "Phone" number, becomes the
        // phone entry step's arguments.
        BaseActivity.showFragment(this,
                FragmentFactory.getInstance().createFragment(FragmentId.SEND_CONFIRMATION_CODE_FRAGMENT),
                containerRegistration, intent.extras, false)
    }

    /**
     * The view id the registration steps are placed into.
     */
    val containerRegistration: Int
        get() = mContainer.id

    /**
     * Exposes the bound toolbar so the registration steps can set it up.
     */
    val toolbar: FlexibleToolbar
        get() = mToolbar
}
