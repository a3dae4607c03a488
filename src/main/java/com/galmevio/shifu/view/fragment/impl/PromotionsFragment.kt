/*
 * Shows discounted products as pages in a ViewPager, with a scrolling strip of dots,
 * pull-to-refresh and an image for when there are none. On every onResume the fragment registers
 * with EventBus, restores the pager state saved by the last onPause, shows the spinner and asks
 * PromotionsPresenter for promotions. When a SetPromotions event arrives on the main thread, the
 * spinner stops and setViewPager either builds a PromotionsAdapter or shows the empty image.
 * onPause disposes the dot-scroll animations, unbinds the presenter and saves the pager state.
 * Other events open a login prompt or log an analytics event.
 */
package com.galmevio.shifu.view.fragment.impl

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.github.salomonbrys.kodein.instance
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.presenter.impl.PromotionsPresenter
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.activity.impl.LogInActivity
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.adapter.adapters.PromotionsAdapter
import com.galmevio.shifu.view.dialog.ShowAlert
import com.galmevio.shifu.view.event_manager.callback.EventShowAlert
import com.galmevio.shifu.view.event_manager.callback.EventToFabric
import com.galmevio.shifu.view.event_manager.callback.SetPromotions
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.fragment.impl.factory.FragmentId
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import java.util.Objects
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PromotionsFragment : BaseFragment() {

    @BindView(R.id.refreshPromotions)
    lateinit var refreshPromotions: SwipeRefreshLayout

    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager

    @BindView(R.id.SliderDots)
    lateinit var sliderDotsPanel: LinearLayout

    @BindView(R.id.dots_indicator)
    lateinit var dotsIndicator: DotsIndicator

    @BindView(R.id.scroll_view_dots_indicator)
    lateinit var svDotsIndicator: HorizontalScrollView

    /**
     * Holds the pager state saved in onPause; it stays null until the first pause, so the first
     * onResume skips the restore.
     */
    private var mBundleViewState: Bundle? = null
    /**
     * Kept so the next load can detach the previous listener before attaching a new one.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private val keyState = "view_state"

    @BindView(R.id.emptyPromotionsPic)
    lateinit var mEmptyPromotions: ImageView

    private val firebaseAnalytics: FirebaseAnalytics = KodeinX.kodein.instance()

    private val mPromotionsPresenter: PromotionsPresenter = KodeinX.kodein.instance()

    override fun setLayoutRes(): Int {
        return R.layout.fragment_promotions
    }

    override fun inject() {

    }

    override fun init(v: View) {

        // The presenter is given this view here; onPause and onDestroyView unbind it again.
        mPromotionsPresenter.setView(this)
        (Objects.requireNonNull(activity) as MainActivity)
                .toolbar
                .setTextStyle(
                        getString(R.string.promotions),
                        StringBuilder().toString(),
                        StringBuilder().toString())

        // The pull gesture only starts a reload; the spinner is cleared later by onPromotionsSets
        // or showError.
        refreshPromotions.setOnRefreshListener { mPromotionsPresenter.getPromotions() }

    }

    /**
     * Collects the dot-strip animation subscriptions that onPageSelected creates; they are
     * disposed in onPause.
     */
    internal val disposables = RxCompositeDisposable()

    override fun onDestroyView() {
        super.onDestroyView()
        mPromotionsPresenter.unbindView()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the fragment, and EventBus throws if the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Any failure while restoring the saved state is ignored, and the reload below still runs.
        if (mBundleViewState != null) {
            try {
                val mRecyclerViewState = mBundleViewState!!.getParcelable<Parcelable>(keyState)
                viewPager.onRestoreInstanceState(mRecyclerViewState)
            } catch (e: Exception) {

            }

        }
        refreshPromotions.isRefreshing = true
        mPromotionsPresenter.getPromotions()

    }

    override fun onPause() {
        super.onPause()
        // Stops any running dot animation, so no ticks reach the views after the pause.
        disposables.dispose()
        mPromotionsPresenter.unbindView()
        // A fresh bundle replaces the one from the previous pause.
        mBundleViewState = Bundle()
        try {
            var mRecyclerViewState: Parcelable? = viewPager.onSaveInstanceState()
            mBundleViewState!!.putParcelable(keyState, mRecyclerViewState)
        } catch (e: Exception) {

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventShowAlert(eventShowAlert: EventShowAlert) {

        val showAlert = ShowAlert(object : ShowAlert.AlertCallback {
            override fun onSuccess(mBoolean: Boolean) {
                if (mBoolean) {
                    // Only a confirmed dialog (true) acts: it sets NAVIGATION_DRAWER_FRAGMENT as
                    // the first fragment and then opens LogInActivity; cancelling does nothing.
                    MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentId.NAVIGATION_DRAWER_FRAGMENT)
                    (Objects.requireNonNull(activity) as BaseActivity).runActivity(LogInActivity::class.java, false)
                }
            }
        })

        // isWish only chooses which authorization message is shown; the buttons are the same.
        if (eventShowAlert.isWish) {
            showAlert.showCustomAlert(
                    activity!!,
                    getString(R.string.please_authorization_wish),
                    getString(android.R.string.ok),
                    getString(R.string.cancel))
        } else {
            showAlert.showCustomAlert(
                    activity!!,
                    getString(R.string.please_authorization),
                    getString(android.R.string.ok),
                    getString(R.string.cancel))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPromotionsSets(setPromotions: SetPromotions) {
        // The spinner stops whatever the list holds, including null or empty.
        refreshPromotions.isRefreshing = false
        setViewPager(setPromotions.mDiscountProductList)
    }

    private fun setViewPager(mDiscountProductList: List<Product>?) {

        // A null or empty list goes to the else branch, which clears the adapter and shows the
        // empty image.
        if (mDiscountProductList != null && !mDiscountProductList.isEmpty()) {

            mEmptyPromotions.visibility = View.GONE

            val promotionsAdapter = PromotionsAdapter(
                    activity!!,
                    mDiscountProductList,
                    mPromotionsPresenter.basketUseCase,
                    mPromotionsPresenter.preferencesManager)

            viewPager.adapter = promotionsAdapter
            // The indicator is bound after the adapter is set, so it draws one dot per product.
            dotsIndicator.setViewPager(viewPager)

            // A new listener is added every time promotions arrive. The one from the previous
            // load is removed first.
            pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
            pageChangeListener =
                    object : ViewPager.OnPageChangeListener {

                        // scroll tells whether the strip may move, pos is the page at the end of
                        // the last finished animation, and center is the index of the middle
                        // visible dot.
                        private var scroll = false
                        private var pos = 0
                        private var center = 0
                        private val itemsCount = mDiscountProductList.size

                        private val dotWidth = resources.getDimension(R.dimen.size_fragment_promotion_dot)
                        private val spacing = resources.getDimension(R.dimen.spacing_fragment_promotion_dot)
                        // Room taken by one dot, with spacing on both sides; for example a dot of
                        // 10 and spacing of 4 give 18.
                        private val dotItemWidth = dotWidth + spacing * 2

                        override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int) {

                        }

                        // Scrolls the dots strip in 30 steps, 20 ms apart
                        override fun onPageSelected(position: Int) {

                            // Zipping 0..29 with a 20 ms interval releases one index every 20 ms,
                            // which takes about 600 ms; the BiFunction keeps only the index.
                            disposables.add(
                                    Observable.range(0, 30)
                                            .zipWith(
                                                    Observable
                                                            .interval(
                                                                    20,
                                                                    TimeUnit.MILLISECONDS),
                                                    BiFunction<Int, Long, Int> { t1, t2 ->
                                                        return@BiFunction t1
                                                    }
                                            )
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(
                                                    {
                                                        // pos still holds the old page here, because it is
                                                        // only updated on completion. The fraction 1/(30 -
                                                        // it) rises from 1/30 at it=0 to 1 at it=29. With a
                                                        // width of 18, pos 3 and center 2, a forward move
                                                        // goes from 18 × (1 + 1/30) ≈ 18.6 to 18 × 2 = 36,
                                                        // and a backward move ends at 18 × 0 = 0.
                                                        val offset = if (position > pos) {
                                                            dotItemWidth * (pos - center + (1 / (30f - it)))
                                                        } else {
                                                            dotItemWidth * (pos - center - (1 / (30f - it)))
                                                        }
                                                        // scroll comes from the previous completion, so the
                                                        // first selection after a load never moves the
                                                        // strip.
                                                        if (scroll) svDotsIndicator.smoothScrollTo(offset.toInt(), 0)
                                                    },
                                                    {
                                                    },
                                                    {
                                                        // The page is recorded only when the animation
                                                        // completes, and then the visible dot count is
                                                        // worked out again.
                                                        pos = position

                                                        // Number of whole dots that fit, rounded to the
                                                        // nearest; for example a width of 180 and a dot
                                                        // width of 18 give 10.
                                                        val itemsOnScreenCount =
                                                                Math.rint(
                                                                        (svDotsIndicator.width / dotItemWidth)
                                                                                .toDouble()
                                                                ).toInt()
                                                        // If all dots fit, center and scroll keep their
                                                        // earlier values, which start at 0 and false.
                                                        if (itemsOnScreenCount < mDiscountProductList.size) {
                                                            // Integer division: 10 visible dots give center (10
                                                            // - 1) / 2 = 4.
                                                            center = (itemsOnScreenCount - 1) / 2
                                                            // The strip scrolls only away from both ends; with
                                                            // 20 items and center 4 this is true for pos 4
                                                            // through 16.
                                                            scroll = (pos > center - 1) && (pos < itemsCount - (center - 1))
                                                        }
                                                    }
                                            )
                            )

                        }

                        override fun onPageScrollStateChanged(state: Int) {

                            // Pull-to-refresh is disabled while the pager is dragging or settling,
                            // and enabled again once it is idle.
                            enableDisableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE)
                        }
                    }
            viewPager.addOnPageChangeListener(pageChangeListener!!)

        } else {

            // Removing the adapter clears pages left over from an earlier non-empty load.
            viewPager.adapter = null

            mEmptyPromotions.visibility = View.VISIBLE
        }
    }

    internal fun enableDisableSwipeRefresh(enable: Boolean) {
        refreshPromotions.isEnabled = enable
    }

    fun showError() {
        // The spinner is reset before the message, and the Snackbar is skipped when the fragment
        // has no view.
        if (refreshPromotions.isRefreshing) {
            refreshPromotions.isRefreshing = false
        }
        if (view != null) {
            Snackbar.make(
                    view!!,
                    getString(R.string.get_promo_error),
                    Snackbar.LENGTH_LONG)
                    .show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventToFabric(eventToFabric: EventToFabric) {
        // Logs the event with no parameters each time an EventToFabric arrives.
        firebaseAnalytics.logEvent("addToCartPromotionProduct", null)
    }

}
