/*
 * Shows the user's orders as an expandable list under a pull-to-refresh spinner, with an injected
 * MyOrdersPresenter doing the loading. init binds the presenter to this fragment, sets the toolbar
 * title through the host MainActivity and sends each swipe to the presenter's onRefresh.
 * showProgress and hideProgress toggle the spinner, and fillRecyclerView swaps in a new adapter
 * over the given parent models. The presenter is unbound in onDestroyView, so it must not call
 * back after that.
 */
package com.galmevio.shifu.view.fragment.impl

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.impl.MyOrdersPresenter
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.adapter.expandablesMyOrders.MyOrdersExpandableAdapter
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.utils.constants.Constants
import java.util.Objects

class MyOrdersFragment : BaseFragment() {

    @BindView(R.id.myOrderRecycler)
    lateinit var mMyOrderRecycler: RecyclerView
    @BindView(R.id.refresh)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private val myOrdersPresenter: MyOrdersPresenter = KodeinX.kodein.instance()

    override fun init(v: View) {
        myOrdersPresenter.setView(this)
        (Objects.requireNonNull(context) as MainActivity).getToolbar().setTextStyle(getString(R.string.my_orders), "", "")
        swipeRefreshLayout.setOnRefreshListener { myOrdersPresenter.onRefresh() }
    }

    fun showProgress() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideProgress() {
        swipeRefreshLayout.isRefreshing = false
    }

    fun fillRecyclerView(myOrdersParentModels: List<MyOrdersParentModel>) {
        // A new layout manager and animator are set on every fill, so repeated refreshes rebuild
        // the list from scratch.
        mMyOrderRecycler.layoutManager = LinearLayoutManager(activity)
        mMyOrderRecycler.itemAnimator = DefaultItemAnimator()
        // While the fragment is detached, activity is null, so the adapter stays null and the list
        // is emptied rather than filled.
        var adapter: MyOrdersExpandableAdapter? = null
        if (activity != null) {
            adapter = if (Constants.getInstance().isIiko) {
                MyOrdersExpandableAdapter(myOrdersParentModels, activity!!, myOrdersPresenter.basketUseCase)
            } else {
                MyOrdersExpandableAdapter(myOrdersParentModels, activity!!, myOrdersPresenter.basketUseCase)
            }
        }
        mMyOrderRecycler.adapter = adapter
    }

    override fun inject() {}

    override fun setLayoutRes(): Int {
        return R.layout.fragment_my_orders
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding after the view is torn down stops the presenter from reaching the released
        // recycler and spinner.
        myOrdersPresenter.unbindView()
    }
}
