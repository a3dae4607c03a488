/*
 * Binds the spinner field of CustomSpinnerView by id and clears it on unbind. A missing id, or a
 * view that is not a Spinner, makes findRequiredViewAsType throw, and a second unbind throws
 * IllegalStateException.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class CustomSpinnerView_ViewBinding implements Unbinder {
    private CustomSpinnerView target;

    @UiThread
    public CustomSpinnerView_ViewBinding(CustomSpinnerView target) {
        // Searches the view's own hierarchy for the id.
        this(target, target);
    }

    @UiThread
    public CustomSpinnerView_ViewBinding(CustomSpinnerView target, View source) {
        this.target = target;

        target.mSpinnerCity = Utils.findRequiredViewAsType(source, R.id.spinnerCity, "field 'mSpinnerCity'", Spinner.class);
    }

    @Override
    public void unbind() {
        CustomSpinnerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSpinnerCity = null;
    }
}
