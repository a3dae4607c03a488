/*
 * Shows one review in a list row. The layout's text views are bound when the holder is created,
 * and each call to bind copies the name, date, rating and text of the given Review into them.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review

import java.text.SimpleDateFormat

class ReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Fills the lateinit view fields from the row layout; bind must not run before this or those
     * fields are not set.
     */
    init {
        ButterKnife.bind(this, itemView)
    }

    @BindView(R.id.tv_name)
    lateinit var mTvName: TextView

    @BindView(R.id.tv_date)
    lateinit var mTvDate: TextView

    @BindView(R.id.tv_review)
    lateinit var mTvReview: TextView

    @BindView(R.id.tv_rating)
    lateinit var mTvRating: TextView

    /**
     * The date line multiplies the timestamp by 1000 to get milliseconds and passes that Number to
     * SimpleDateFormat, which formats it in the default time zone. For example, 1500 seconds
     * becomes 1,500,000 ms.
     */
    fun bind(review: Review) {
        mTvName.text = review.name
        // timestamp is stored in seconds
        mTvDate.text = SimpleDateFormat("dd.MM.yy").format(review.timestamp * 1000)
        mTvRating.text = review.rating.toString()
        mTvReview.text = review.textReview
    }
}
