// Stands in for the Yandex Checkout SDK's 3-D Secure screen: the bank's page (WebViewFragment)
// over the whole screen.
package ru.yandex.money.android.sdk

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import ru.yandex.money.android.sdk.utils.WebViewFragment

internal class ConfirmationActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, WebViewFragment.newInstance(intent.getStringExtra(Checkout.EXTRA_URL)!!))
                .commitNow()
        }
    }
}
