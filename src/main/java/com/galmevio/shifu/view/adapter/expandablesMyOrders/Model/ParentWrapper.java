/*
 * Keeps a parent's expanded flag beside the parent itself; the adapter reads and writes the flag,
 * while the child list and initial expansion come from the wrapped item.
 */
package com.galmevio.shifu.view.adapter.expandablesMyOrders.Model;

import java.util.List;

/**
 * Wraps a ParentListItem in the adapter's flat row list and keeps whether it is expanded.
 */
public class ParentWrapper {

    private boolean mExpanded;
    private ParentListItem mParentListItem;

    public ParentWrapper(ParentListItem parentListItem) {
        mParentListItem = parentListItem;
        // Starts collapsed whatever isInitiallyExpanded returns.
        mExpanded = false;
    }

    public ParentListItem getParentListItem() {
        return mParentListItem;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public boolean isInitiallyExpanded() {
        return mParentListItem.isInitiallyExpanded();
    }

    public List<?> getChildItemList() {
        // Fetched again on each call, so it is always the item's current list.
        return mParentListItem.getChildItemList();
    }
}
