/*
 * Connects the back button found in a PushNotificationsFragment's view to the fragment's onBtnBack
 * method, and removes that connection again in unbind. The button is kept in a field only so that
 * unbind can clear its listener.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class PushNotificationsFragment_ViewBinding implements Unbinder {
    private PushNotificationsFragment target;

    private View view2131296427;

    public PushNotificationsFragment_ViewBinding(final PushNotificationsFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBtnBack'");
        view2131296427 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnBack();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target on the first call makes a second unbind throw instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296427.setOnClickListener(null);
        view2131296427 = null;
    }
}
