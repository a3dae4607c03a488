/*
 * Info dialog whose only change is inflating the layout_info_dialog layout resource.
 */
package unnamed;

import android.content.Context;

import com.velvetec.ecomsdk.R;

public class InfoDialog2 extends InfoDialog {


    public InfoDialog2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_info_dialog;
    }

}
