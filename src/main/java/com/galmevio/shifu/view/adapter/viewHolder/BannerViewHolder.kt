/*
 * Fills a promotion banner view, which is not a RecyclerView holder, with a product's name and
 * photo; Picasso loads the photo asynchronously into the image view.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.galmevio.shifu.R
import com.galmevio.shifu.domain.model.shifu.Product
import com.squareup.picasso.Picasso

class BannerViewHolder(private val itemView: View) {

    @BindView(R.id.photoPromotions)
    lateinit var mImage: ImageView

    @BindView(R.id.productName)
    lateinit var mTitle: TextView

    init {
        // Binds the lateinit views from the held view, so reading them before this runs would
        // throw.
        ButterKnife.bind(this, this.itemView)
    }

    fun bind(product: Product) {
        mTitle.text = product.name
        Picasso.get()
            .load(product.photo)
            .into(mImage)
    }
}
