/*
 * Offers extra products in a two-column grid. The list comes from ProductListSingleton and is run
 * through the presenter's getAdditionalProducts. If that gives nothing, OrderingActivity is
 * started instead of filling the grid. The button opens the orders basket fragment in
 * MainActivity's container, with isClose set to true. The presenter is unbound when the view is
 * destroyed, after BaseFragment's cleanup.
 */
package com.galmevio.shifu.view.fragment.impl

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.GridView

import butterknife.BindView
import butterknife.OnClick

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.presenter.impl.AdditionalSalesPresenter
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.activity.impl.OrderingActivity
import com.galmevio.shifu.view.adapter.adapters.AdditionalSalesGridAdapter
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory
import com.galmevio.shifu.view.fragment.impl.factory.FragmentId

import java.util.ArrayList

class AdditionalSalesFragment : BaseFragment() {

    private val mAdditionalSalesPresenter: AdditionalSalesPresenter = KodeinX.kodein.instance()

    /**
     * This starts empty, so a null result from the singleton still gives the presenter a list
     * rather than null.
     */
    private var mProductsList: List<Product> = ArrayList()

    @BindView(R.id.additionalProducts)
    lateinit var mGridView: GridView

    override fun inject() {
        // The presenter is already obtained from Kodein at construction
    }

    override fun setLayoutRes(): Int {
        return R.layout.additional_sales_fragment
    }

    override fun init(v: View) {
        val productListSingleton = ProductListSingleton.getInstance()
        productListSingleton.getAdditionalProducts()?.run {
            mProductsList = this
        }

        // The view is attached before any product query, so the presenter can call back into this
        // fragment.
        mAdditionalSalesPresenter.setView(this)

        // getAdditionalProducts runs twice, once for this check and once for the adapter. The
        // adapter gets the second result.
        if (mAdditionalSalesPresenter.getAdditionalProducts(mProductsList).isNotEmpty()) {
            val adapter = AdditionalSalesGridAdapter(
                    activity, mAdditionalSalesPresenter.getAdditionalProducts(mProductsList), mAdditionalSalesPresenter.basketUseCase)


            mGridView.run {
                numColumns = 2
                setAdapter(adapter)
            }
        } else {
            // On the empty path the grid keeps no adapter and the new activity opens on top.
            activity?.run {
                startActivity(Intent(this, OrderingActivity::class.java))
            }
        }
    }

    @OnClick(R.id.additionalMaterialButton)
    internal fun onClick() {
        val bundle = Bundle()
        // This flag goes to the basket fragment as its arguments bundle.
        bundle.putBoolean("isClose", true)

        activity?.run {
            val fragment = FragmentFactory.instance.createFragment(FragmentId.ORDERS_BASKET_FRAGMENT)
            // The cast requires MainActivity as host; any other activity throws
            // ClassCastException.
            BaseActivity.showFragment(this, fragment, (this as MainActivity).containerId, bundle, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // super runs first, so the disposable is disposed and the progress dialog is hidden before
        // the presenter is unbound.
        mAdditionalSalesPresenter.unbindView()
    }

}
