package com.galmevio.shifu.view.adapter.expandablesMyOrders.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A parent row: a click on the item view toggles its expansion and tells the adapter, which
 * inserts or removes the child rows below it.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The adapter listens to expand and collapse of the row at a given adapter position.
     */
    public interface ParentListItemExpandCollapseListener {
        /**
         * position is the parent row's adapter position at the moment of the click.
         */
        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }

    private ParentListItemExpandCollapseListener mParentListItemExpandCollapseListener;
    private boolean mExpanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        mExpanded = false;
        itemView.setOnClickListener(this);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    /**
     * Does nothing here; a subclass overrides it to animate, and it receives the state from before
     * the click.
     */
    public void onExpansionToggled(boolean expanded) {

    }

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener listener) {
        mParentListItemExpandCollapseListener = listener;
    }

    /**
     * The flag flips first, so the listener call chosen by the branch matches the new state. With
     * no listener, only this holder's flag changes.
     */
    @Override
    public void onClick(View v) {
        // The animation is told the state before the toggle, so it turns from the old state.
        onExpansionToggled(mExpanded);
        setExpanded(!mExpanded);
        if (mParentListItemExpandCollapseListener != null) {
            if (mExpanded) {
                mParentListItemExpandCollapseListener.onParentListItemExpanded(getAdapterPosition());
            } else {
                mParentListItemExpandCollapseListener.onParentListItemCollapsed(getAdapterPosition());
            }
        }
    }
}
