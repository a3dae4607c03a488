/*
 * Shows only a product's photo in a large promotion banner; Picasso loads it into the image view
 * that ButterKnife binds at construction.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.view.View
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife

import com.galmevio.shifu.R
import com.galmevio.shifu.domain.model.shifu.Product
import com.squareup.picasso.Picasso

class BigBannerViewHolder(private val itemView: View) {

    @BindView(R.id.photoPromotions)
    lateinit var mImage: ImageView

    init {
        ButterKnife.bind(this, this.itemView)
    }

    fun bind(product: Product) {
        Picasso.get()
            .load(product.photo)
            .into(mImage)
    }
}
