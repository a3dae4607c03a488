/*
 * Builds the button's background in code as a GradientDrawable filled with the accent colour, with
 * its corners rounded by a radius given in dp and converted to pixels with the screen density.
 * Every constructor builds this background after the superclass constructor has run. Each call to
 * the public setDefaultBackground creates a new drawable, so a caller can put the accent
 * background back after swapping in another one.
 */
package com.galmevio.shifu.view.customView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.galmevio.shifu.R;

/**
 * A button filled with the accent colour and rounded corners. Callers swap in another background
 * (e.g. the disabled one) and restore this one with setDefaultBackground.
 */
public class RoundedCornersButton extends AppCompatButton {

    private static final float CORNER_RADIUS_DP = 8f;

    public RoundedCornersButton(Context context) {
        super(context);
        setDefaultBackground(context);
    }

    public RoundedCornersButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultBackground(context);
    }

    public RoundedCornersButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDefaultBackground(context);
    }

    public void setDefaultBackground(Context context) {
        final GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        // The radius in dp times the density gives pixels; at a density of 2.0 the 8 dp radius
        // becomes 16 px.
        background.setCornerRadius(CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density);
        setBackground(background);
    }
}
