// Stand-in for the Velvetec eCom SDK dialog FingerprintDialog: shows the fingerprint prompt and its state.
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.velvetec.ecomsdk.ui.widget.FingerprintWidget;

public class FingerprintDialog extends Dialog {
    public final FingerprintWidget fingerprintWidget;

    public FingerprintDialog(Context context) {
        super(context);
        fingerprintWidget = new FingerprintWidget(context);
        setContentView(fingerprintWidget);
    }

    public void setState(int state) {
        fingerprintWidget.setActivated(state == 1);
    }
}
