package com.galmevio.shifu.view.adapter.controllers;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the direction the list is scrolled in, once per change: DOWN while the content moves
 * up (dy > 0), UP while it moves down (dy < 0). A scroll with dy 0 changes nothing.
 */
public abstract class ProductListScrollDirectionListener extends RecyclerView.OnScrollListener {

    public enum ScrollDirection {
        UP, DOWN
    }

    /**
     * Null until the first scroll, so the first scroll with dy not 0 is always reported.
     */
    private ScrollDirection mScrollDirection;

    public abstract void onScrollDirectionChanged(ScrollDirection scrollDirection);

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy == 0) return;
        // Positive dy means the content moved up, which is reported as DOWN.
        final ScrollDirection scrollDirection = dy > 0 ? ScrollDirection.DOWN : ScrollDirection.UP;
        if (scrollDirection != mScrollDirection) {
            mScrollDirection = scrollDirection;
            onScrollDirectionChanged(scrollDirection);
        }
    }
}
