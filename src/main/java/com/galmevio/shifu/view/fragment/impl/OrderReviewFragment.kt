/*
 * Runs a review screen where the user rates food and courier with a one-or-five toggle pair each,
 * then sends or closes. Send and close taps go to a presenter from KodeinX, which reads the
 * ratings through the contract properties and calls back close, showProgress, hideProgress and
 * showErrorMsg. The fragment binds itself to the presenter in onCreateView and unbinds in
 * onDestroyView. Inside each pair the toggles exclude each other, and Send is enabled only while
 * both pairs have a choice.
 */
package com.galmevio.shifu.view.fragment.impl

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.widget.ToggleButton

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IOrderReviewPresenter
import com.galmevio.shifu.presenter.contracts.IOrderReviewContract
import com.galmevio.shifu.view.activity.impl.MainActivity

class OrderReviewFragment : Fragment(), IOrderReviewContract
{
    @BindView(R.id.bnt_rate_food_one)
    lateinit var bntRateFoodOne: ToggleButton

    @BindView(R.id.bnt_rate_food_five)
    lateinit var bntRateFoodFive: ToggleButton

    @BindView(R.id.bnt_rate_courier_one)
    lateinit var bntRateCourierOne: ToggleButton

    @BindView(R.id.bnt_rate_courier_five)
    lateinit var bntRateCourierFive: ToggleButton

    @BindView(R.id.btn_send_review)
    lateinit var bntSendReview: View

    @BindView(R.id.btn_send_review_background)
    lateinit var bntSendReviewBackground: View

    private lateinit var ctx: Context

    private var progressDialog: ProgressDialog? = null

    // Resolved when the fragment is constructed, before any view exists; it only gets this view
    // through bindView in onCreateView.
    protected val presenter: IOrderReviewPresenter = KodeinX.kodein.instance()

    // Five wins over one, and 0 means no choice yet; for example, five unchecked and one checked
    // gives 1.
    override val foodRating: Int
        get() = if (bntRateFoodFive.isChecked) 5 else if (bntRateFoodOne.isChecked) 1 else 0

    override val courierRating: Int
        get() = if (bntRateCourierFive.isChecked) 5 else if (bntRateCourierOne.isChecked) 1 else 0

    // This and npsRating are always 0 because the screen has no control for them.
    override val callCenterRating: Int
        get() = 0

    override val npsRating: Int
        get() = 0

    override val suggestions: String
        get() = ""

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, bundle: Bundle?): View
    {
        val view = inflater.inflate(R.layout.fragment_order_review, null, false)
        ButterKnife.bind(this, view)
        // Kept for showProgress, which needs a Context, so the presenter must not ask for progress
        // before this line has run.
        ctx = view.context
        presenter.bindView(this)

        // Stays disabled until checkCanSendReview sees a choice in both categories.
        bntSendReview.isEnabled = false

        return view
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        presenter.unbindView()
    }

    @OnClick(R.id.btn_send_review)
    fun onBtnSendReviewClick()
    {
        presenter.onBtnSendReviewClick()
    }

    @OnClick(R.id.btn_close)
    fun onBtnCloseClick()
    {
        presenter.onBtnCloseClick()
    }

    @OnClick(R.id.bnt_rate_food_one, R.id.bnt_rate_food_five, R.id.bnt_rate_courier_one, R.id.bnt_rate_courier_five)
    fun onBntRateClick(view: View)
    {
        val clickedBtn = view as ToggleButton

        // The click has already flipped the checked state, so the animation plays for the new
        // state.
        runBtnRateAnim(clickedBtn)

        // The opposite rating button of the same category gets unchecked and briefly locked
        val buttonToDisable = when (clickedBtn.id)
        {
            R.id.bnt_rate_food_one -> bntRateFoodFive
            R.id.bnt_rate_food_five -> bntRateFoodOne
            R.id.bnt_rate_courier_one -> bntRateCourierFive
            R.id.bnt_rate_courier_five -> bntRateCourierOne
            else -> null
        }

        if (buttonToDisable != null)
        {
            // For example, with food one checked and food five tapped, food one is unchecked and
            // animated too, so only one toggle per category stays checked.
            if (buttonToDisable.isChecked)
            {
                buttonToDisable.isChecked = false
                runBtnRateAnim(buttonToDisable)
            }

            buttonToDisable.isEnabled = false
            // The opposite button is untappable for 500 ms and is then re-enabled from the main
            // looper, because click handlers run on the main thread.
            Handler().postDelayed({ buttonToDisable.isEnabled = true }, 500)
        }

        checkCanSendReview()
    }

    // Assumes the background is a LayerDrawable whose first layer is a StateListDrawable showing
    // an AnimatedVectorDrawable; any other background throws ClassCastException.
    private fun runBtnRateAnim(btn: ToggleButton)
    {
        val background = btn.background as LayerDrawable
        val stateListDrawable = background.getDrawable(0) as StateListDrawable
        val anim = stateListDrawable.current as AnimatedVectorDrawable
        anim.start()
    }

    private fun checkCanSendReview()
    {
        // For example, food five plus courier one enables sending, but food one alone does not.
        val canSend = (bntRateFoodOne.isChecked || bntRateFoodFive.isChecked) &&
                      (bntRateCourierOne.isChecked || bntRateCourierFive.isChecked)

        bntSendReview.isEnabled = canSend
        bntSendReviewBackground.isEnabled = canSend
    }

    override fun close()
    {
        val activity = activity

        // Once the fragment is detached, activity is null and close does nothing.
        if (activity != null)
        {
            val context = activity.applicationContext
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(0)

            activity.startActivity(intent)
            activity.finish()
        }
    }

    override fun showProgress()
    {
        // If a dialog is already showing, repeated calls do nothing.
        if (progressDialog == null)
        {
            progressDialog = ProgressDialog(ctx)
            progressDialog!!.setTitle(R.string.please_wait)
            progressDialog!!.setMessage(ctx.getString(R.string.loadings))
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        }
    }

    override fun hideProgress()
    {
        if (progressDialog != null)
        {
            progressDialog!!.cancel()
            // Clearing the field lets the next showProgress create a new dialog.
            progressDialog = null
        }
    }

    override fun showErrorMsg()
    {
        Toast.makeText(context, R.string.fragment_reviews_error_adding_review, Toast.LENGTH_LONG).show()
    }
}
