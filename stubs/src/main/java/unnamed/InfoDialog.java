// Stand-in for the Velvetec eCom SDK dialog InfoDialog: a title, a description and a confirm button from the subclass layout.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.velvetec.ecomsdk.R;

public abstract class InfoDialog extends Dialog {
    public final TextView descriptionView;
    public final TextView confirmButton;

    public InfoDialog(Context context) {
        super(context);
        setContentView(getLayoutId());
        descriptionView = findViewById(R.id.txt_info_dialog_description);
        confirmButton = findViewById(R.id.btn_info_dialog_confirm);
        confirmButton.setOnClickListener(v -> dismiss());
    }

    public abstract int getLayoutId();

    public void setDescription(int resId) {
        descriptionView.setText(resId);
    }
}
