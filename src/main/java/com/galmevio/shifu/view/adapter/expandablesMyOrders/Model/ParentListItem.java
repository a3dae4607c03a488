package com.galmevio.shifu.view.adapter.expandablesMyOrders.Model;

import java.util.List;

/**
 * A parent row of the expandable list: it owns the child rows shown under it when expanded.
 */
public interface ParentListItem {

    /**
     * May return null; the adapter then treats the parent as having no children.
     */
    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
