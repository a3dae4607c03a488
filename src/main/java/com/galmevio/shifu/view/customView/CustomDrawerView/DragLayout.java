/*
 * Every open and close goes through moveDrawer, which either jumps a drawer straight to offset 0
 * or 1 or runs a ValueAnimator from its current offset to that target. Each step passes through
 * slide, which calls DraggedDrawer.setOffset and reports onDrawerSlide. onMoveFinished then
 * reports STATE_IDLE followed by opened or closed. The offset and the running animator are kept in
 * the drawer's package-private fields, so state is per drawer and a new move cancels the one
 * before it.
 */
package com.galmevio.shifu.view.customView.CustomDrawerView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose DraggedDrawer children slide in from the left over the content. While a
 * drawer is open, a touch outside it closes all drawers. The listener hears the slide offset
 * (0 closed .. 1 open), the start of an opening and the end of each move.
 */
public class DragLayout extends FrameLayout {

    /**
     * Values sent to onDrawerStateChanged: SETTLING when an animated move starts, IDLE when any
     * move ends.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_SETTLING = 2;

    /**
     * The time is fixed for any move, however far; closing from offset 0.4 also takes 250 ms.
     */
    private static final long SLIDE_DURATION_MS = 250;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerStateChanged(int newState);

        void onDrawerOpening(View drawerView);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    /**
     * May be null; every report checks it first.
     */
    private DrawerListener mDrawerListener;

    public DragLayout(Context context) {
        super(context);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawerListener(DrawerListener drawerListener) {
        mDrawerListener = drawerListener;
    }

    /**
     * Also counts a drawer in mid-slide, including one that is closing, since only offset 0 means
     * hidden.
     */
    public boolean hasVisibleDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof DraggedDrawer && ((DraggedDrawer) child).mOffset > 0f) {
                return true;
            }
        }
        return false;
    }

    public void openDrawer(DraggedDrawer drawer, boolean animate) {
        // With animate false the drawer jumps open, but onDrawerOpening is still reported before
        // the jump.
        moveDrawer(drawer, 1f, animate);
    }

    public void closeDrawer(DraggedDrawer drawer) {
        // Always animated, unlike openDrawer and closeAllDrawers.
        moveDrawer(drawer, 0f, true);
    }

    public void closeAllDrawers(boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof DraggedDrawer) {
                moveDrawer((DraggedDrawer) child, 0f, animate);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The closed distance depends on the drawer's width, known only after layout.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof DraggedDrawer) {
                final DraggedDrawer drawer = (DraggedDrawer) child;
                // Setting the same offset again recomputes the translation from the new right
                // edge: with right 300, a closed drawer moves to -300.
                drawer.setOffset(drawer.mOffset);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down that lands inside an open drawer, or that arrives with no drawer open, goes on to
        // the children as usual.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && hasVisibleDrawer()
                && !isInsideOpenDrawer((int) ev.getX(), (int) ev.getY())) {
            closeAllDrawers(true);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes the rest of a gesture that closed the drawers, so the content under it gets no
        // click.
        return hasVisibleDrawer() || super.onTouchEvent(event);
    }

    private boolean isInsideOpenDrawer(int x, int y) {
        // getHitRect gives the child's bounds in this layout's coordinates, the same space as the
        // event's x and y.
        final Rect bounds = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof DraggedDrawer && ((DraggedDrawer) child).mOffset > 0f) {
                child.getHitRect(bounds);
                if (bounds.contains(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void moveDrawer(DraggedDrawer drawer, float target, boolean animate) {
        // Cancelling runs the old animator's end callback, and the check in that callback keeps it
        // from reporting. The new move then starts from wherever the drawer stopped.
        if (drawer.mAnimator != null) {
            drawer.mAnimator.cancel();
            drawer.mAnimator = null;
        }
        // A drawer already at its target gets no callbacks at all, not even onDrawerOpening.
        if (drawer.mOffset == target) {
            return;
        }
        if (target == 1f && mDrawerListener != null) {
            mDrawerListener.onDrawerOpening(drawer);
        }
        if (!animate) {
            // A jump reports one onDrawerSlide, then IDLE and opened or closed, with no SETTLING
            // before them.
            slide(drawer, target);
            onMoveFinished(drawer);
            return;
        }
        // Starts from the current offset, so a reversed move continues from where the last one was
        // cut off, for example from 0.4 down to 0.
        final ValueAnimator animator = ValueAnimator.ofFloat(drawer.mOffset, target);
        animator.setDuration(SLIDE_DURATION_MS);
        animator.addUpdateListener(animation -> slide(drawer, (float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A move cancelled by a newer one ends short of its target and reports nothing.
                if (drawer.mOffset == target) {
                    drawer.mAnimator = null;
                    onMoveFinished(drawer);
                }
            }
        });
        // Stored before start, so a move requested during this one can cancel it.
        drawer.mAnimator = animator;
        if (mDrawerListener != null) {
            mDrawerListener.onDrawerStateChanged(STATE_SETTLING);
        }
        animator.start();
    }

    private void slide(DraggedDrawer drawer, float offset) {
        drawer.setOffset(offset);
        if (mDrawerListener != null) {
            mDrawerListener.onDrawerSlide(drawer, offset);
        }
    }

    private void onMoveFinished(DraggedDrawer drawer) {
        if (mDrawerListener == null) {
            return;
        }
        mDrawerListener.onDrawerStateChanged(STATE_IDLE);
        // The exact comparison works because an animator's last frame sets exactly its end value
        // and a jump sets the target directly; onMoveFinished only runs at offset 0 or 1.
        if (drawer.mOffset == 1f) {
            mDrawerListener.onDrawerOpened(drawer);
        } else {
            mDrawerListener.onDrawerClosed(drawer);
        }
    }
}
