/*
 * Opens a screen that hosts a ProductModifierFragment for one Product. newIntent packs the Product
 * into the extras, and onCreate reads it back under the same key to build the fragment.
 */
package com.galmevio.shifu.view.activity.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.galmevio.shifu.R
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.activity.base.LocaleActivity
import com.galmevio.shifu.view.fragment.impl.ProductModifierFragment

class ProductModifierActivity : LocaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_product_modifier)

        val fragmentManager = supportFragmentManager
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing fragment and adding again would stack a second copy.
        if (fragmentManager.fragments.size == 0) {
            // Both non-null assertions throw if the activity was started without the product
            // extra, so it must be launched through newIntent.
            val product = intent.extras!!.getParcelable<Parcelable>(ARG_PRODUCT)!! as Product
            val fragment = ProductModifierFragment.newInstance(product)

            fragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss()
        }
    }

    companion object {
        private val ARG_PRODUCT = "product"
        fun newIntent(context: Context, product: Product): Intent {
            val bundle = Bundle()
            bundle.putParcelable(ARG_PRODUCT, product)

            val intent = Intent(context, ProductModifierActivity::class.java)
            intent.putExtras(bundle)

            return intent
        }
    }

}
