/*
 * Shows a two-column grid of products built from the sous list held in ProductListSingleton. The
 * presenter filters that list, and its basket use case is handed to the adapter. When the filtered
 * list is empty, and again whenever the view is destroyed, it calls
 * EventManager.showAdditionalFragmentGalereya. The close button returns to the orders basket with
 * an isClose flag.
 */
package com.galmevio.shifu.view.fragment.impl.factory

import android.os.Bundle
import android.view.View
import android.widget.GridView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.presenter.impl.SousSalesPresenter
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.adapter.adapters.AdditionalSalesGridAdapter
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.fragment.base.BaseFragment

import java.util.ArrayList

class SousSalesFragment : BaseFragment() {

    @BindView(R.id.additionalProducts)
    lateinit var mGridView: GridView
    @BindView(R.id.tv_sousGalereyaSushi)
    lateinit var tvSous: TextView

    /**
     * Resolved from Kodein when the fragment object is constructed, so the container must be ready
     * before createFragment builds this fragment. inject therefore has nothing to do.
     */
    private val mSousSalesPresenter:SousSalesPresenter = (KodeinX.kodein as KodeinAwareBase).instance()
    private var mSousList: List<Product> = ArrayList()

    override fun init(v: View) {

        // A null list from the singleton keeps the empty default, so the filtered result is empty
        // and the else branch runs.
        val temp = ProductListSingleton.getInstance().getmSousProducts()
        if (temp != null)
            mSousList = temp
        mSousSalesPresenter.setView(this)
        if (mSousSalesPresenter.getAdditionalProducts(mSousList).isNotEmpty()) {
            val adapter = AdditionalSalesGridAdapter(
                    activity, mSousSalesPresenter.getAdditionalProducts(mSousList),
                    mSousSalesPresenter.basketUseCase
            )
            mGridView.numColumns = 2
            mGridView.adapter = adapter

        } else {
            EventManager.instance.showAdditionalFragmentGalereya()
        }

        // The prompt is a fixed string written as Unicode escapes, not a string resource.
        tvSous.text = "\u041c\u044b \u043d\u0435 \u0432\u043a\u043b\u044e\u0447\u0430\u0435\u043c \u0441\u043e\u0435\u0432\u044b\u0439 \u0441\u043e\u0443\u0441 \u0432 \u0446\u0435\u043d\u0443 \u0440\u043e\u043b\u043b\u043e\u0432. \u0412 \u0412\u0430\u0448\u0435\u043c \u0437\u0430\u043a\u0430\u0437\u0435 \u0435\u0433\u043e \u0441\u043e\u0432\u0441\u0435\u043c \u043d\u0435\u0442 \u0421\u043a\u043e\u043b\u044c\u043a\u043e \u0441\u043e\u0435\u0432\u043e\u0433\u043e \u0441\u043e\u0443\u0441\u0430 \u0412\u0430\u043c \u0434\u043e\u0431\u0430\u0432\u0438\u0442\u044c?"

    }

    @OnClick(R.id.close_sousGalereya)
    internal fun onClick() {
        val args = Bundle()
        args.putBoolean("isClose", true)
        val activity = activity
        if (activity != null) {
            // The cast requires the host to be MainActivity. The basket then replaces this
            // fragment in that activity's container.
            BaseActivity.showFragment(activity, FragmentFactory.instance.createFragment(FragmentId.ORDERS_BASKET_FRAGMENT), (getActivity() as MainActivity).containerId, args, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mSousSalesPresenter.unbindView()
        // This runs on every view teardown, including after the close click and after the
        // empty-list case has already called it once.
        EventManager.instance.showAdditionalFragmentGalereya()
    }

    /**
     * Reuses the additional sales layout, so the grid and text view ids bound above must exist in
     * it.
     */
    override fun setLayoutRes(): Int {
        return R.layout.additional_sales_fragment

    }

    override fun inject() {
    }

}
