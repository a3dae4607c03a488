/*
 * Shows the wish list in a vertical RecyclerView whose adapter is built from the product list and
 * helpers the presenter holds. The presenter is resolved from the Kodein container when the
 * activity object is created. It receives this activity in onCreate and lets go of it in
 * onDestroy. A clear click goes to the presenter first and only then empties the adapter's own
 * list.
 */
package com.galmevio.shifu.view.activity.impl

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.presenter.impl.WishListPresenter
import com.galmevio.shifu.view.activity.base.LocaleActivity
import com.galmevio.shifu.view.adapter.adapters.WishListAdapter
import com.galmevio.shifu.view.utils.constants.Constants

/**
 * The wished products of the loaded catalogue; a row opens its details, "clear" empties the list.
 */
class WishListActivity : LocaleActivity() {

    private val mPresenter: WishListPresenter = KodeinX.kodein.instance()
    private lateinit var mAdapter: WishListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wish_list)
        mPresenter.setView(this)
        mAdapter = WishListAdapter(this, mPresenter.dbProductList, mPresenter.basketUseCase, mPresenter.preferencesManager)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        findViewById<View>(R.id.btnClear).setOnClickListener { onBtnClearClick() }
    }

    private fun onBtnClearClick() {
        // The presenter is handed the adapter's list while it still holds the products; clearing
        // it first would pass an empty list.
        mPresenter.clearWishList(mAdapter.getmProductList())
        mAdapter.getmProductList().clear()
        // Redraws every row, so the now empty list shows at once.
        mAdapter.notifyDataSetChanged()
    }

    fun showProductDetailsFragment(product: Product) {
        // Starts ProductDetailsActivity, not a fragment, with the whole Product object put under
        // Constants.PRODUCT_ID.
        startActivity(Intent(this, ProductDetailsActivity::class.java).putExtra(Constants.PRODUCT_ID, product))
    }

    override fun onDestroy() {
        mPresenter.unbindView()
        super.onDestroy()
    }
}
