/*
 * Shows products in a RecyclerView with two row kinds. Discounted products get a timer layout and
 * holder, and all others get the plain ones. getItemViewType picks the kind, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder passes the product, preferences
 * and basket use case to that holder. Only the plain holder also receives the FragmentManager.
 */
package com.galmevio.shifu.view.adapter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.galmevio.shifu.R
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.adapter.viewHolder.ProductListViewHolder
import com.galmevio.shifu.view.adapter.viewHolder.ProductListViewHolderTimer

class ProductListAdapter (private val mProductList: List<Product>, private val mBasketUseCase: BasketUseCase, private val fragmentManager: FragmentManager, private val preferencesManager: IPreferencesManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * The type returned here comes back as viewType in onCreateViewHolder and as
     * holder.itemViewType in onBindViewHolder, which keeps the layout, the holder class and the
     * cast in configureView in step.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mProductList[position].isDiscount) {
            LAYOUT_ONE
        } else {
            LAYOUT_TWO
        }
    }




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

       // Any view type other than the two constants falls back to the plain product layout.
       val layoutId = when(viewType) {
            LAYOUT_ONE -> {
                R.layout.product_list_item_timer
            }

            LAYOUT_TWO -> {
                R.layout.product_list_item
            }

            else -> {
                R.layout.product_list_item
            }
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)


        // The holder class must match the layout inflated above, because each holder is built from
        // that view.
        return when(viewType) {
            LAYOUT_ONE -> {
                ProductListViewHolderTimer(view)
            }
        else -> {
                ProductListViewHolder(view)
            }
        }


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val productItem = mProductList[position]
        if(holder.itemViewType == LAYOUT_ONE) configureView(holder,productItem,LAYOUT_ONE) else configureView(holder,productItem,LAYOUT_TWO)
    }

    /**
     * The casts depend on where matching the type the holder was created with. Passing LAYOUT_ONE
     * for a plain holder would throw ClassCastException.
     */
    private fun configureView(holder: RecyclerView.ViewHolder?, productItem: Product, where: Int) {
        if (where == LAYOUT_ONE){
           val vh = holder as ProductListViewHolderTimer
           vh.bind(productItem,preferencesManager,mBasketUseCase)
        } else {
            val vh = holder as ProductListViewHolder
            vh.bind(productItem,preferencesManager,mBasketUseCase,fragmentManager)
        }

    }

    override fun getItemCount(): Int {
    return mProductList.size
    }


    /**
     * The two view type ids. Only their being different matters.
     */
    companion object {
        private const val LAYOUT_ONE = 0
        private const val LAYOUT_TWO = 1
    }
}
