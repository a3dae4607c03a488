/*
 * Flattens a list of parent items into the row list that an expandable list shows. Each parent is
 * wrapped in a ParentWrapper. A parent flagged as initially expanded is marked expanded, and its
 * children follow it directly, so parents A (expanded, children a1, a2) and B give [A-wrapper, a1,
 * a2, B-wrapper].
 */
package com.galmevio.shifu.view.adapter.expandablesMyOrders;

import com.galmevio.shifu.view.adapter.expandablesMyOrders.Model.ParentListItem;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.Model.ParentWrapper;

import java.util.ArrayList;
import java.util.List;

public class ExpandableRecyclerAdapterHelper {

    public static List<Object> generateParentChildItemList(
            List<? extends ParentListItem> parentItemList) {

        List<Object> parentWrapperList = new ArrayList<>();
        Object parentObject;
        int parentListItemCount = parentItemList.size();
        for (int i = 0; i < parentListItemCount; i++) {
            ParentListItem parentListItem = parentItemList.get(i);
            parentObject = new ParentWrapper(parentListItem);
            parentWrapperList.add(parentObject);

            // Children of collapsed parents are left out, and an empty input yields an empty list.
            if (((ParentWrapper) parentObject).isInitiallyExpanded()) {
                ((ParentWrapper) parentObject).setExpanded(true);
                int childListItemCount = ((ParentWrapper) parentObject).getChildItemList().size();
                for (int j = 0; j < childListItemCount; j++) {
                    parentWrapperList.add(((ParentWrapper) parentObject).getChildItemList().get(j));
                }
            }
        }
        return parentWrapperList;
    }
}
