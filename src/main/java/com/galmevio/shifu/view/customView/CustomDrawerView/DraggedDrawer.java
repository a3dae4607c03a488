package com.galmevio.shifu.view.customView.CustomDrawerView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A drawer inside a DragLayout, sliding in from the left edge. It starts closed; DragLayout opens
 * and closes it.
 */
public class DraggedDrawer extends FrameLayout {

    /**
     * 0 when closed, 1 when open; in between while it slides.
     */
    float mOffset;

    /**
     * Set by DragLayout while a move is running, null otherwise.
     */
    ValueAnimator mAnimator;

    /**
     * Hidden from the start, since the offset begins at 0, and stays hidden until DragLayout gives
     * it an offset above 0.
     */
    public DraggedDrawer(Context context) {
        super(context);
        setVisibility(INVISIBLE);
    }

    public DraggedDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public DraggedDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(INVISIBLE);
    }

    /**
     * Shifts the drawer left by the closed part of its right edge; a closed drawer is hidden.
     */
    void setOffset(float offset) {
        mOffset = offset;
        // getRight is 0 before layout, so DragLayout applies the offset again after laying out.
        // With the right edge at 300 px and offset 0.25, the shift is -225 px.
        setTranslationX(-(1f - offset) * getRight());
        setVisibility(offset > 0f ? VISIBLE : INVISIBLE);
    }
}
