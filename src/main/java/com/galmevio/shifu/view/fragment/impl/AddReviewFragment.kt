/*
 * Shows a screen where the user rates and comments, then sends the result to the fragment that
 * opened it. The presenter comes from Kodein, is bound to this view in onCreateView and is unbound
 * in onDestroyView. Toolbar clicks go to the presenter. The presenter reads the input through
 * getRating and getComment. It answers through the message dialogs, close, or closeWithResult.
 * closeWithResult passes the Review straight to the target fragment's onActivityResult and then
 * leaves the screen like the back key.
 */
package com.galmevio.shifu.view.fragment.impl

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IAddReviewPresenter
import com.galmevio.shifu.presenter.contracts.IAddReviewContract
import com.galmevio.shifu.view.customView.FlexibleToolbar
import com.galmevio.shifu.view.customView.MaterialRatingBar

import kotlin.math.roundToInt

class AddReviewFragment : Fragment(), FlexibleToolbar.OnToolbarEventObserver, IAddReviewContract {
    /**
     * This is resolved when the fragment is constructed, so a Kodein binding for
     * IAddReviewPresenter must exist by then.
     */
    private val mPresenter: IAddReviewPresenter = KodeinX.kodein.instance()

    @BindView(R.id.flexible_tool_bar) lateinit var mFlexibleToolbar: FlexibleToolbar
    @BindView(R.id.rating_bar) lateinit var mRatingBar: MaterialRatingBar
    @BindView(R.id.et_review) lateinit var mEtReview: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add_review, container, false)
        ButterKnife.bind(this, view)

        val title = getString(R.string.fragment_add_review_title)
        val send = getString(R.string.fragment_add_review_send)

        mFlexibleToolbar.setImageStyle(R.drawable.ic_back_arrow, title, send)
        mFlexibleToolbar.setOnToolbarEventObserver(this)

        // Binding happens after the views are bound, so presenter callbacks can safely read the
        // rating bar and text field.
        mPresenter.bindView(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.unbindView()
    }

    /**
     * Event type 1 goes to the close handler and 2 goes to the add-review handler. Any other value
     * is ignored.
     */
    override fun onToolbarItemClick(eventType: Int) {
        when (eventType) {
            1 -> {
                mPresenter.onBtnCloseClick()
            }
            2 -> {
                mPresenter.onBtnAddReviewClick()
            }
        }
    }

    /**
     * The keyboard is hidden first, so it does not stay open after the back navigation. activity!!
     * cannot fail here because currentFocus was reached through a non-null activity.
     */
    override fun close() {
        activity?.currentFocus?.let {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }

        activity?.onBackPressed()
    }

    override fun closeWithResult(review: Review) {
        // This requires a target fragment to be set; if there is none, it throws a
        // NullPointerException.
        targetFragment!!.run {
            val i = Intent().apply {
                // The receiving fragment must read the review back under this same key.
                putExtra("review", review)
            }

            // This calls the target directly rather than going through the framework, with request
            // code and result code both 0.
            onActivityResult(0, 0, i)

            // Fragment has no close(), so this resolves to this fragment's close(), which hides
            // the keyboard and goes back.
            close()
        }
    }

    override fun getRating(): Int {
        // The rating is rounded half up, so 3.5 becomes 4 and 2.4 becomes 2.
        return mRatingBar.rating.roundToInt()
    }

    override fun getComment(): String {
        return mEtReview.text.toString()
    }

    override fun showRateItMsg() {
        activity?.run {
            AlertDialog.Builder(this)
                .setMessage(R.string.fragment_add_review_msg_rate)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    override fun showAddReviewMsg() {
        activity?.run {
            AlertDialog.Builder(this)
                .setMessage(R.string.fragment_add_review_msg_add_review)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
