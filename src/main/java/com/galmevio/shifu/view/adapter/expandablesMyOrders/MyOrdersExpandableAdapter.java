/*
 * Connects order history data to the expandable list by creating parent rows for orders and child
 * rows for their products. Each row is bound by casting its item to the matching model type. The
 * context and basket use case given at construction are passed on to every view holder it creates.
 */
package com.galmevio.shifu.view.adapter.expandablesMyOrders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.Model.ParentListItem;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersChildModel;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel;

import java.util.List;

public class MyOrdersExpandableAdapter extends ExpandableRecyclerAdapter<MyOrdersParentViewHolder, MyOrdersChildViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private BasketUseCase basketUseCase;

    public MyOrdersExpandableAdapter(List<? extends ParentListItem> parentList, Context context, BasketUseCase basketUseCase) {
        super(parentList);
        mContext = context;
        this.basketUseCase = basketUseCase;
    }

    @Override
    public MyOrdersParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {

        mLayoutInflater = LayoutInflater.from(mContext);

        // Layouts are inflated with attachToRoot false because the RecyclerView attaches the
        // returned view itself.
        View view = mLayoutInflater.inflate(R.layout.item_list_parent, parentViewGroup, false);

        return new MyOrdersParentViewHolder(view, basketUseCase, mContext);
    }

    @Override
    public MyOrdersChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {

        mLayoutInflater = LayoutInflater.from(mContext);

        View view = mLayoutInflater.inflate(R.layout.item_list_child, childViewGroup, false);

        return new MyOrdersChildViewHolder(view, mContext);
    }

    @Override
    public void onBindParentViewHolder(MyOrdersParentViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        // Every parent item must be a MyOrdersParentModel, or this cast throws ClassCastException;
        // the same holds for child items and MyOrdersChildModel below.
        MyOrdersParentModel model = (MyOrdersParentModel) parentListItem;
        parentViewHolder.bind(model);
    }

    @Override
    public void onBindChildViewHolder(MyOrdersChildViewHolder childViewHolder, int position, Object childListItem) {

        MyOrdersChildModel model = (MyOrdersChildModel) childListItem;
        childViewHolder.bind(model, mContext);
    }
}
