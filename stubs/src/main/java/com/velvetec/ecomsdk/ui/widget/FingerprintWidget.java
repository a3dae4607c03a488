// Stand-in for the Velvetec eCom SDK view FingerprintWidget: the fingerprint prompt shown in FingerprintDialog.
package com.velvetec.ecomsdk.ui.widget;

import android.content.Context;
import android.widget.TextView;

public class FingerprintWidget extends TextView {
    public Listener listener;

    public FingerprintWidget(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
    }
}
