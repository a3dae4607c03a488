/*
 * Hosts the user-profile fragment under a FlexibleToolbar. setupUi offsets the content container
 * by the toolbar height, then places the fragment from FragmentFactory into that container. The
 * toolbar is exposed so the hosted code can reach it.
 */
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

class UserProfileActivity : BaseActivity(AppCompatActivity()) {

    @BindView(R.id.contentContainer)
    lateinit var mContent:FrameLayout

    @BindView(R.id.flexibleToolBar)
    lateinit var mFlexibleToolbar:FlexibleToolbar


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_profile_activity)
        ButterKnife.bind(this)
        setupUi()
    }

    override fun setupUi() {
        // The cast requires the container's parent to be a FrameLayout. The margin keeps the
        // fragment from sitting under the toolbar.
        val mParams = mContent.layoutParams as FrameLayout.LayoutParams
        mParams.topMargin = ResourcesHelper.getToolbarSize(this)
        mContent.layoutParams = mParams

        // 5 selects the user profile fragment
        BaseActivity.showFragment(this,
                FragmentFactory.getInstance().createFragment(FragmentId.USER_PROFILE_FRAGMENT), getContainerId(), null, false)
    }

    /**
     * Returns the bound container's view id, so the views must already be bound before this is
     * called.
     */
    fun getContainerId(): Int {
        return mContent.id
    }

    /**
     * Exposes the bound toolbar. Reading it before ButterKnife.bind in onCreate throws, because
     * the field is lateinit.
     */
    val toolbar: FlexibleToolbar
        get() = mFlexibleToolbar
}
