/*
 * A single screen: onCreate sets activity_about_us and then calls setupUi, which places a new
 * AboutUsFragment into that layout's aboutUsContainer.
 */
package com.galmevio.shifu.view.activity.impl

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galmevio.shifu.R
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.fragment.impl.AboutUsFragment

/**
 * Hosts AboutUsFragment: addresses, phones, working hours and the map of the current city.
 */
class AboutUsActivity : BaseActivity(AppCompatActivity()) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before setupUi, because the fragment's container view is part
        // of it.
        setContentView(R.layout.activity_about_us)
        setupUi()
    }

    override fun setupUi() {
        BaseActivity.showFragment(this, AboutUsFragment(), R.id.aboutUsContainer, null, false)
    }
}
