package com.galmevio.shifu.view.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Reads strings, colours, drawables and the toolbar height from the resources of a context.
 */
public class ResourcesHelper {

    public static String getStr(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * Height in pixels of the action bar of the context's theme; 0 when the theme sets none.
     */
    public static int getToolbarSize(Context context) {
        final TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, a theme entry that points to another resource is followed
        // down to the dimension itself. A false return means the theme defines no action bar size.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            // The value is converted with the display's density, so 56dp at density 2.0 gives 112
            // px.
            return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
