/*
 * Draws a rounded-rectangle button whose fill and text colors fade between a default and a pressed
 * color, and switches to a second child while loading. Touches move a progress value, fraction,
 * between 0 and 1 in steps of about 0.12 by reposting pressStepper or releaseStepper on a Handler.
 * onDraw maps fraction through an accelerate-decelerate curve to blend the colors. onMeasure
 * rebuilds the outline path that onDraw fills and whose bounds onTouchEvent uses for hit testing.
 * Enabling or disabling animates alpha between 0.5 and 1 once the view has been attached, and
 * setStyle overrides colors, radius and font from a ButtonStyle.
 */
package com.velvetec.ecomsdk.ui.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GestureDetectorCompat;

import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.style.ButtonStyle;

/**
 * A simple button widget
 */
public class BtnWidget extends ViewSwitcher implements ValueAnimator.AnimatorUpdateListener {

    private static final float ANIM_MAX_FRACTION = 1f;
    private static final float ANIM_MIN_FRACTION = 0f;
    /**
     * This is the change in fraction per post. Rising from 0 takes nine steps: eight steps reach
     * about 0.96, and the ninth overshoots and is clamped to 1. Falling from 1 also takes nine
     * steps and ends on exactly 0, which is what the equality test in releaseStepper needs to
     * stop.
     */
    private static final float ANIM_STEP_FRACTION = 0.120000005f;

    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public final RectF bounds = new RectF();
    public final Path outlinePath = new Path();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
    public ValueAnimator alphaAnimator;
    /**
     * Press progress runs from 0 (default colors) to 1 (pressed colors); only setFraction writes
     * it, clamping it into that range and invalidating the view.
     */
    public float fraction = 0;
    /**
     * True while the latest touch point lies inside bounds. pressStepper reads it on every step,
     * so dragging the finger out of the button makes the fade reverse.
     */
    public boolean pressed;
    public float cornerRadius;

    public boolean squareLeftTop;
    public boolean squareRightTop;
    public boolean squareLeftBottom;
    public boolean squareRightBottom;
    public final GestureDetectorCompat gestureDetector;
    public final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    public final Handler handler = new Handler();
    /**
     * Holds only the initial android:text attribute; setText and getText work on the label
     * instead.
     */
    public String text;
    public int defaultColor;
    public int pressedColor;
    public int textDefaultColor;
    public int textPressedColor;
    public final TextView label;
    public int textFont;

    public boolean loading;
    public boolean attached;
    /**
     * attached is only ever set to true in this class. detached is cleared again on each attach.
     */
    public boolean detached;

    public BtnWidget(Context context) {
        this(context, null);
    }

    public BtnWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this switcher. The first child becomes the label below, and
        // setLoading's index 1 selects the second child.
        inflate(context, R.layout.widget_button, this);
        // ViewGroups skip onDraw by default; clearing this flag lets onDraw paint the filled
        // outline.
        setWillNotDraw(false);
        setClickable(true);
        final Resources r = getResources();

        gestureDetector = new GestureDetectorCompat(context, new TapListener());

        label = (TextView) getChildAt(0);
        Drawable icon = null;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BtnWidget);
        // The enabled attribute is applied before alphaAnimator exists. A false value therefore
        // takes setEnabled's direct path and sets alpha to 0.5 without animating, while true
        // returns early because views start enabled.
        try {
            //Start from styled attributes
            setEnabled(a.getBoolean(R.styleable.BtnWidget_android_enabled, true));
            text = a.getString(R.styleable.BtnWidget_android_text);
            cornerRadius = a.getDimension(R.styleable.BtnWidget_bw_corners_radius, r.getDimension(R.dimen.radius_corners_regular));
            squareLeftTop = a.getBoolean(R.styleable.BtnWidget_bw_disable_left_top_corner, false);
            squareRightTop = a.getBoolean(R.styleable.BtnWidget_bw_disable_right_top_corner, false);
            squareLeftBottom = a.getBoolean(R.styleable.BtnWidget_bw_disable_left_bottom_corner, false);
            squareRightBottom = a.getBoolean(R.styleable.BtnWidget_bw_disable_right_bottom_corner, false);
            defaultColor = a.getColor(R.styleable.BtnWidget_bw_color_default, r.getColor(R.color.black));
            pressedColor = a.getColor(R.styleable.BtnWidget_bw_color_pressed, r.getColor(R.color.black_pressed));
            textDefaultColor = a.getColor(R.styleable.BtnWidget_bw_text_color_default, r.getColor(R.color.white));
            textPressedColor = a.getColor(R.styleable.BtnWidget_bw_text_color_pressed, r.getColor(R.color.three_quart_white));
            icon = a.getDrawable(R.styleable.BtnWidget_bw_icon);
        } finally {
            a.recycle();
        }
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimension(R.dimen.text_average));
        //Fall back to sans-serif-medium when the font resource can't be found
        try {
            if (!isInEditMode()) {
                // textFont is still 0 here because only setStyle assigns it; isInEditMode skips
                // the font lookup in layout previews.
                label.setTypeface(ResourcesCompat.getFont(context, textFont));
            }
        } catch (Resources.NotFoundException e) {
            label.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
        label.setText(text);

        if (icon != null) {
            label.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        }

        alphaAnimator = new ValueAnimator();
        alphaAnimator.removeAllUpdateListeners();
        alphaAnimator.removeAllListeners();
        alphaAnimator.addUpdateListener(this);
        alphaAnimator.setDuration(250);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        detached = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    private void setFraction(float fraction) {
        this.fraction = Math.max(ANIM_MIN_FRACTION, Math.min(fraction, ANIM_MAX_FRACTION));
        invalidate();
    }

    public String getText() {
        return label.getText().toString();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        setAlpha((Float) animation.getAnimatedValue());
    }

    @Override
    public void onDraw(Canvas canvas) {
        //Interpolate colors
        final float v = interpolator.getInterpolation(fraction);
        // Fill and label colors use the same curved value v, so they stay in step. The fill is
        // painted in onDraw, before the children are drawn, so the label appears above it.
        fillPaint.setColor((int) colorEvaluator.evaluate(v, defaultColor, pressedColor)); //Set color
        canvas.drawPath(outlinePath, fillPaint);

        //Interpolate text colors
        label.setTextColor((int) colorEvaluator.evaluate(v, textDefaultColor, textPressedColor)); //Set color

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The outline covers the full measured size. It is rebuilt only here, so changes to
        // cornerRadius or the square-corner flags take effect at the next measure pass.
        bounds.set(0f, 0f, getMeasuredWidth() - 0f, getMeasuredHeight() - 0f); //Set bounds
        bounds.inset(0f, 0f); //Inset bounds
        final Path outlinePath = this.outlinePath;
        final RectF bounds = this.bounds;
        final float cornerRadius = this.cornerRadius;
        outlinePath.rewind(); //Reset path
        // The flags are negated because they mark corners to square off, while createRadii takes
        // the corners to round.
        outlinePath.addRoundRect(bounds, createRadii(!squareLeftTop, !squareRightTop, !squareRightBottom, !squareLeftBottom, cornerRadius), Path.Direction.CW);
    }

    /**
     * Builds the corner radii array for {@link Path#addRoundRect}; disabled corners stay square.
     */
    private static float[] createRadii(boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom, float radius) {
        // Eight values hold x/y radius pairs in the order Path.addRoundRect expects: top-left,
        // top-right, bottom-right, bottom-left. Entries left unset stay 0, which gives square
        // corners.
        float[] radii = new float[8];
        if (leftTop) {
            radii[0] = radius;
            radii[1] = radius;
        }
        if (rightTop) {
            radii[2] = radius;
            radii[3] = radius;
        }
        if (rightBottom) {
            radii[4] = radius;
            radii[5] = radius;
        }
        if (leftBottom) {
            radii[6] = radius;
            radii[7] = radius;
        }
        return radii;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning true still consumes the event, even when the button is not clickable or is
        // disabled.
        if (!isClickable()) return true; //Fast way out
        if (!isEnabled()) return true; //Drop this event, if view disabled.
        //Check if the touch is inside the bounds
        pressed = bounds.contains(event.getX(), event.getY());
        // The detector returns true when TapListener reports a single tap-up. A tap inside bounds
        // clicks here and starts the fade back, and the switch below is skipped.
        if (gestureDetector.onTouchEvent(event) && pressed) {
            performClick();
            postAnimation(releaseStepper);
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    postAnimation(pressStepper); //Start press stepping
                    // One step is taken immediately so the color starts changing on this event
                    // rather than on the next handler turn.
                    stepFraction(pressed);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // UP and CANCEL share this branch. A finger still inside bounds clicks, for
                    // example on a long press released over the button.
                    if (pressed) {
                        performClick();
                    }
                    postAnimation(releaseStepper); //Start release stepping
            }
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus) postAnimation(releaseStepper);
    }

    public final void postAnimation(Runnable action) {
        // Every post first clears all pending callbacks, so only one stepper is ever queued and a
        // release replaces a running press.
        cancelAnimations();
        handler.post(action);
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled == isEnabled()) return;
        super.setEnabled(enabled);
        // Once the view has been attached at least once, alpha animates from the old end point,
        // for example 1.0 to 0.5 when disabling. Before that, alpha jumps straight to the final
        // value.
        if (alphaAnimator != null && attached) {
            if (enabled) {
                alphaAnimator.setFloatValues(0.5f, 1.0f);
            } else {
                alphaAnimator.setFloatValues(1.0f, 0.5f);
            }
            alphaAnimator.start();
        } else {
            setAlpha(enabled ? 1f : 0.5f);
        }
    }

    public void setLoading(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        setClickable(!this.loading);
        // While detached, loading and clickability still update, but the displayed child does not
        // switch.
        if (detached) {
            return;
        }
        setDisplayedChild(loading ? 1 : 0);
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setText(int resId) {
        if (resId == 0) return;
        setText(getContext().getString(resId));
    }

    /**
     * Function that increase animation progress. Called from main thread
     */
    public final Runnable pressStepper = new Runnable() {
        @Override
        public void run() {
            stepFraction(pressed);
            // The stepper keeps reposting itself even when fraction is pinned at 1, so a held
            // button stays pressed until releaseStepper or cancelAnimations replaces it. Each step
            // waits for a handler turn, not a frame.
            final Runnable that = this;
            cancelAnimations();
            handler.post(that);
        }
    };

    /**
     * Function that decrease animation progress.
     */
    public final Runnable releaseStepper = new Runnable() {
        @Override
        public void run() {
            stepFraction(false);
            // The exact comparison works because setFraction clamps to the literal 0f.
            if (fraction == ANIM_MIN_FRACTION) {
                pressed = false;
                cancelAnimations();
            } else {
                //Post new refresh call
                final Runnable that = this;
                cancelAnimations();
                handler.post(that);
            }
        }
    };

    public final void stepFraction(boolean positive) {
        final float newFraction = positive ? fraction + ANIM_STEP_FRACTION : fraction - ANIM_STEP_FRACTION;
        setFraction(newFraction);
    }

    public final void cancelAnimations() {
        handler.removeCallbacks(releaseStepper);
        handler.removeCallbacks(pressStepper);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public void setStyle(ButtonStyle style) {
        if (style == null) {
            return;
        }

        // -1 marks an unset ButtonStyle value for every property below except the font, which uses
        // 0.
        if (style.getTextColor() != -1) {
            // The text color is applied to the label immediately and also becomes the default
            // color that onDraw blends from, so it still holds after the next draw.
            label.setTextColor(style.getTextColor());
        }

        if (style.getTextColor() != -1) {
            textDefaultColor = style.getTextColor();
        }

        if (style.getTextColorPressed() != -1) {
            textPressedColor = style.getTextColorPressed();
        }

        if (style.getCornerRadius() != -1) {
            cornerRadius = style.getCornerRadius();
        }

        // Builds a stroked background using the current cornerRadius, so a radius from this style
        // is already applied above. The same color also becomes defaultColor for the drawn fill.
        if (style.getBackgroundColor() != -1) {
            GradientDrawable borders = new GradientDrawable();
            borders.setShape(GradientDrawable.RECTANGLE);
            borders.setCornerRadii(new float [] {cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            borders.setStroke(2, style.getBackgroundColor());
            setBackground(borders);
            defaultColor = style.getBackgroundColor();
        }

        if (style.getBackgroundColorPressed() != -1) {
            pressedColor = style.getBackgroundColorPressed();
        }

        if(style.getTextFont() != 0) {
            textFont = style.getTextFont();
            label.setTypeface(ResourcesCompat.getFont(getContext(), textFont));
        }
    }

    /**
     * Listen for the tap event
     */
    public class TapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }
}
