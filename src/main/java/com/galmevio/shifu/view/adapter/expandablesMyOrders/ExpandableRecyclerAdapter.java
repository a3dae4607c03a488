/*
 * Subclasses create and bind the two row kinds, while this class picks the kind from what sits at
 * a position in mItemList, so view type and list contents agree. Each parent holder gets this
 * adapter as its listener. A click on that holder calls onParentListItemExpanded or
 * onParentListItemCollapsed. Those methods splice the parent's children into or out of mItemList
 * right below it and report the range to RecyclerView.
 */
package com.galmevio.shifu.view.adapter.expandablesMyOrders;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.view.adapter.expandablesMyOrders.Model.ParentListItem;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.Model.ParentWrapper;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.ViewHolder.ChildViewHolder;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.ViewHolder.ParentViewHolder;

import java.util.List;

/**
 * Shows parents and, under each expanded parent, its children in one RecyclerView. The flat row
 * list holds a ParentWrapper for each parent and the child objects themselves.
 */
public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ParentViewHolder.ParentListItemExpandCollapseListener {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * Positions in this list are adapter positions; every change to it needs a matching notify
     * call, as in expand and collapse.
     */
    protected List<Object> mItemList;

    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        // Whatever the helper returns, only ParentWrapper entries count as parents here; every
        // other entry is treated as a child row.
        mItemList = ExpandableRecyclerAdapterHelper.generateParentChildItemList(parentItemList);
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH pvh = onCreateParentViewHolder(viewGroup);
            // Without this listener a click would flip only the holder's own flag, and no child
            // rows would be added or removed.
            pvh.setParentListItemExpandCollapseListener(this);
            return pvh;
        }
        return onCreateChildViewHolder(viewGroup);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object listItem = mItemList.get(position);
        if (listItem instanceof ParentWrapper) {
            PVH parentViewHolder = (PVH) holder;
            ParentWrapper parentWrapper = (ParentWrapper) listItem;
            // A recycled holder may still carry another row's flag. It is reset from the wrapper
            // because the holder's click flips its own flag to choose between expanding and
            // collapsing.
            parentViewHolder.setExpanded(parentWrapper.isExpanded());
            onBindParentViewHolder(parentViewHolder, position, parentWrapper.getParentListItem());
        } else {
            // The unchecked casts hold because getItemViewType chooses the holder kind by the same
            // instanceof test.
            onBindChildViewHolder((CVH) holder, position, listItem);
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItemList.get(position) instanceof ParentWrapper ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public void onParentListItemExpanded(int position) {
        // position must be a parent row. Example: rows [P0, P1], with P0 having two children,
        // expanded at 0: the rows become [P0, a, b, P1] and 2 rows are reported inserted at 1.
        ParentWrapper parentWrapper = (ParentWrapper) mItemList.get(position);
        parentWrapper.setExpanded(true);
        List<?> childItemList = parentWrapper.getChildItemList();
        // A null child list still marks the parent expanded but adds no rows.
        if (childItemList != null) {
            mItemList.addAll(position + 1, childItemList);
            notifyItemRangeInserted(position + 1, childItemList.size());
        }
    }

    @Override
    public void onParentListItemCollapsed(int position) {
        ParentWrapper parentWrapper = (ParentWrapper) mItemList.get(position);
        parentWrapper.setExpanded(false);
        List<?> childItemList = parentWrapper.getChildItemList();
        if (childItemList != null) {
            // Each remove at position + 1 pulls the next row up, so n removals drop the n rows
            // under the parent: collapsing P0 at 0 removes index 1 twice, leaving [P0, P1].
            for (int i = 0; i < childItemList.size(); i++) {
                mItemList.remove(position + 1);
            }
            notifyItemRangeRemoved(position + 1, childItemList.size());
        }
    }
}
