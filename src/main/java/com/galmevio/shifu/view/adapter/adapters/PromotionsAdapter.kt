/*
 * Feeds a ViewPager of promotion pages built from a list of products. Each page is inflated in
 * instantiateItem and returned as its own key object, and destroyItem removes that same view.
 * Entries with id "-1" become small or big banners filled by their own holders. Every other
 * product becomes a promotion page bound with preferences and the basket use case, and tapping it
 * opens the product details in MainActivity.
 */
package com.galmevio.shifu.view.adapter.adapters

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.galmevio.shifu.R
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.adapter.viewHolder.BannerViewHolder
import com.galmevio.shifu.view.adapter.viewHolder.BigBannerViewHolder
import com.galmevio.shifu.view.adapter.viewHolder.PromotionsHolder
import com.galmevio.shifu.view.fragment.impl.factory.FragmentId

class PromotionsAdapter(private val mActivity: FragmentActivity, private val mPromotionsList: List<Product>, private val mBasketUseCase: BasketUseCase, private val preferencesManager: IPreferencesManager) : PagerAdapter() {
    override fun getCount(): Int {
        return mPromotionsList.size
    }

    /**
     * This identity check works because instantiateItem returns the inflated view itself as the
     * page key.
     */
    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val product = mPromotionsList[position]

        // Entries with id "-1" are banners: a named one gets the small banner, an unnamed one the big banner
        if ("-1" == product.id&&product.name.length>0) {
            val view = View.inflate(mActivity, R.layout.item_banner, null)
            // Each new page is inserted at child index 0. ViewPager places pages by position, not
            // by child order.
            container.addView(view, 0)
            val holder = BannerViewHolder(view)
            holder.bind(mPromotionsList[position])
            return view
        }

        if ("-1" == product.id) {
            val view = View.inflate(mActivity, R.layout.item_big_banner, null)
            container.addView(view, 0)
            val holder = BigBannerViewHolder(view)
            holder.bind(mPromotionsList[position])
            return view
        }



        val view = View.inflate(mActivity, R.layout.item_promotions, null)
        val holder = PromotionsHolder(view)

        // Only non-banner pages are clickable. The first fragment id is recorded as
        // PROMOTIONS_FRAGMENT before details open, and the click needs mActivity to be a
        // MainActivity, or the cast throws.
        view.setOnClickListener {
            MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentId.PROMOTIONS_FRAGMENT)
            (mActivity as MainActivity).showProductDetailsFragment(product)
        }

        holder.bind(product, preferencesManager, mBasketUseCase)



        (container as ViewPager).addView(view, 0)

        return view

    }

    /**
     * Removes the view returned by instantiateItem for this position. The container must be a
     * ViewPager for the cast to succeed.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)

    }
}
