/*
 * Runs a product's reviews screen, with an injected presenter deciding what it shows. On view
 * creation it binds the views, sets up the toolbar and review list, reads the product id from the
 * hosting activity's intent and binds itself to the presenter. The presenter then calls back
 * through the contract methods to fill the list, the average, the per-star progress bars and the
 * dialogs. Toolbar clicks go to the presenter, which chooses whether to close, open the add-review
 * screen or ask for login. A review saved in the child fragment comes back through
 * onActivityResult and goes to the presenter.
 */
package com.galmevio.shifu.view.fragment.impl

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IReviewsPresenter
import com.galmevio.shifu.presenter.contracts.IReviewsContract
import com.galmevio.shifu.view.activity.impl.LogInActivity
import com.galmevio.shifu.view.adapter.adapters.ReviewsAdapter
import com.galmevio.shifu.view.adapter.decoration.ReviewItemDecoration
import com.galmevio.shifu.view.customView.FlexibleToolbar

class ReviewsFragment: Fragment(), FlexibleToolbar.OnToolbarEventObserver, IReviewsContract {

    @BindView(R.id.progress_1) lateinit var mProgress1: ProgressBar
    @BindView(R.id.progress_2) lateinit var mProgress2: ProgressBar
    @BindView(R.id.progress_3) lateinit var mProgress3: ProgressBar
    @BindView(R.id.progress_4) lateinit var mProgress4: ProgressBar
    @BindView(R.id.progress_5) lateinit var mProgress5: ProgressBar
    @BindView(R.id.flexible_tool_bar) lateinit var mFlexibleToolbar: FlexibleToolbar
    @BindView(R.id.recycler_reviews) lateinit var mRecyclerViewItems: RecyclerView
    @BindView(R.id.tv_reviews_count) lateinit var mTvReviewsCount: TextView
    @BindView(R.id.text_view_average_value) lateinit var mTvAverageValue: TextView

    private lateinit var mAdapter: ReviewsAdapter
    /**
     * Resolved from Kodein when the fragment object is built, so the same presenter survives the
     * view being destroyed and recreated.
     */
    private val mPresenter: IReviewsPresenter = KodeinX.kodein.instance()
    private var progressDialog: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container
    : ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_reviews, container, false)
        ButterKnife.bind(this, view)

        mFlexibleToolbar.apply {
            setImageStyle(
                    R.drawable.ic_back_arrow,
                    getString(R.string.fragment_reviews_title),
                    getString(R.string.fragment_reviews_add_review))
            setOnToolbarEventObserver(this@ReviewsFragment)
        }

        // Shows a count of zero until the presenter delivers reviews.
        mTvReviewsCount.text = view.context.getString(R.string.fragment_reviews_review_count, 0)
        mAdapter = ReviewsAdapter()
        mRecyclerViewItems.apply {
            addItemDecoration(ReviewItemDecoration())
            layoutManager = LinearLayoutManager(view.context)
            adapter = mAdapter
        }

        // The hosting activity must be started with a "product_id" string extra; a missing
        // activity, extras bundle or extra throws here. Binding comes after the toolbar and
        // adapter are set up, so presenter callbacks can use them.
        val productId = activity?.intent!!.extras!!.getString("product_id")!!
        mPresenter.bindView(this, productId)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with bindView in onCreateView, detaching the presenter once the views are gone.
        mPresenter.unbindView()
    }

    /**
     * Codes other than 1 and 2 are ignored.
     */
    override fun onToolbarItemClick(eventType: Int) {
        // 1 is the left (back) button, 2 the right "add review" button
        when (eventType) {
            1 -> mPresenter.onBtnCloseClick()
            2 -> mPresenter.onBtnAddReviewClick()
        }
    }

    override fun close() {
        activity?.onBackPressed()
    }

    override fun showAddReview() {
        // AddReviewFragment is added on top of this one rather than replacing it. Setting this
        // fragment as its target with request code 0 routes its result to onActivityResult below.
        // The back stack entry lets Back remove it.
        fragmentManager
                ?.beginTransaction()
                ?.add(R.id.fragment_container, AddReviewFragment().apply {
                    setTargetFragment(this@ReviewsFragment, 0)
                })
                ?.addToBackStack(null)
                ?.commit()
    }

    override fun showNeedLoginMsg() {
        // Nothing is shown while detached; the OK button opens LogInActivity.
        activity?.let {
            AlertDialog.Builder(it)
                    .setMessage(R.string.fragment_reviews_need_login)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        activity!!.startActivity(Intent(activity!!, LogInActivity::class.java))
                    }
                    .show()
        }
    }

    override fun showReviews(reviews: List<Review>) {
        // Uses the list size, so three reviews fill the string with 3.
        mTvReviewsCount.text = context?.getString(R.string.fragment_reviews_review_count, reviews.size)
        mAdapter.setItems(reviews)
    }

    override fun showAverageValue(value: Double) {
        // Rounds to one decimal in the default locale, so 3.67 becomes "3.7" or "3,7".
        val formattedValue = "%.1f".format(value)
        mTvAverageValue.text = formattedValue
    }

    override fun showRatingPercent(percent: Double, rating: Int) {
        // The percent is truncated, so 66.9 sets the bar to 66; ratings outside 1 to 5 change
        // nothing.
        when (rating) {
            1 -> mProgress1.progress = percent.toInt()
            2 -> mProgress2.progress = percent.toInt()
            3 -> mProgress3.progress = percent.toInt()
            4 -> mProgress4.progress = percent.toInt()
            5 -> mProgress5.progress = percent.toInt()
        }
    }

    override fun showErrorAddingReview() {
        activity?.let {
            AlertDialog.Builder(it)
                    .setMessage(R.string.fragment_reviews_error_adding_review)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
        }
    }

    override fun showProgress() {
        // The null check keeps one dialog at a time; repeat calls while it is showing do nothing.
        // It is not cancelable, so only hideProgress closes it.
        if (progressDialog == null) {
            activity?.let {
                progressDialog = ProgressDialog(it).apply {
                    setTitle(R.string.please_wait)
                    setMessage(it.getString(R.string.loadings))
                    show()
                    setCancelable(false)
                }
            }
        }
    }

    override fun hideProgress() {
        progressDialog?.cancel()
        // Clearing the reference lets the next showProgress build a fresh dialog.
        progressDialog = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request and result codes are ignored. The intent must carry a "review" parcelable,
        // otherwise this throws.
        mPresenter.onReviewAdded(data!!.getParcelableExtra<Review>("review")!!)
    }
}
