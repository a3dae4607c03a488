// Stand-in for the Velvetec eCom SDK class UiUtils: text and currency helpers of the screens.
package unnamed;

import android.content.Context;

import com.velvetec.ecomsdk.ui.widget.InputWidget;

public class UiUtils extends Utils2 {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String getCurrencySymbol(Context context, String currency) {
        return localizeCurrency(context, currency);
    }

    public static void showCurrency(Context context, InputWidget amount, String currency) {
        setAmountText(context, amount, currency);
    }
}
