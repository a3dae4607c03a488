/*
 * Static helpers: factories that build new executors, error factories and API-backed repositories;
 * null-safe string checks; rules that classify a ShopBill's status and codes as completed,
 * cancellable or reversible; and text styling and currency labels for views.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.style.BlockTitleTextStyle;
import com.velvetec.ecomsdk.data.style.TextStyle;
import com.velvetec.ecomsdk.ui.widget.InputWidget;

public class Utils2 {

    public static ErrorFactory createStatusMapper() {
        return new ErrorFactory();
    }

    public static JobExecutor createRequestMapper() {
        return new JobExecutor();
    }

    public static SchedulerProvider createResponseMapper() {
        return new SchedulerProvider();
    }

    /**
     * Each call creates a new ApiFactory and a new repository around its service.
     */
    public static BillRepository createOrderGateway() {
        ApiFactory<TokenApi> apiFactory = new ApiFactory<>();
        return new BillRepository(apiFactory.createService(TokenApi.class));
    }

    public static ShopBillRepository createBillGateway() {
        ApiFactory<PaymentApi2> apiFactory = new ApiFactory<>();
        return new ShopBillRepository(apiFactory.createService(PaymentApi2.class));
    }

    // Check strictly if null or empty(length = 0) or blank(contains only spaces)
    public static boolean isBlank(CharSequence str) {
        int len;
        // The length is stored inside the same test so the loop can reuse it.
        if (str == null || (len = str.length()) == 0) {
            return true;
        }

        for (int i = 0; i < len; i++) {
            // Uses Character.isWhitespace, so tabs and line breaks also count as blank; for
            // example " \t" is blank.
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String stripSpacesAndDashes(String binInSearch) {
        // Blank input returns null rather than an empty string. For example, "  " gives null and
        // "4111 11-11" gives "41111111".
        if (isBlank(binInSearch)) {
            return null;
        }
        return binInSearch.replaceAll("\\s|-", "");
    }

    public static boolean contentEquals(CharSequence str1, CharSequence str2) {
        // Also covers two nulls, which are treated as equal; exactly one null is unequal.
        if (str1 == str2) {
            return true;
        }

        if (str1 == null || str2 == null) {
            return false;
        }

        final int len = str1.length();
        if (len != str2.length()) {
            return false;
        }

        // Two Strings are compared with equals. Other types fall back to comparing char by char,
        // so a StringBuilder "AB" equals the String "AB".
        if (str1 instanceof String && str2 instanceof String) {
            return str1.equals(str2);
        }

        for (int i = 0; i < len; i++) {
            if (str1.charAt(i) != str2.charAt(i)) {
                return false;
            }
        }

        return true;
    }

    public static boolean canBeCancelled(ShopBill response) {
        // Verification case: status CREATED, an MPI flag of exactly Y, and non-blank post data
        // from buildPostData.
        boolean isVerification = contentEquals(response.status, "CREATED")
                && !isBlank(response.mpiFlag) && TextUtils.equals(response.mpiFlag, "Y")
                && !isBlank(response.buildPostData());

        // Pre-auth case: the bill is verified, the MPI action is non-blank, and both codes equal
        // these fixed values.
        boolean isPreAuth = response.isVerified() && !isBlank(response.actionMpi) &&
                contentEquals(response.authCode, "335") && contentEquals(response.errorCode, "-12345");
        return isVerification || isPreAuth;
    }

    public static boolean isCompletedStatus(String status) {
        // Only PAYED and PREAUTH count as completed; null or any other status does not.
        return contentEquals(status, "PAYED")
                || contentEquals(status, "PREAUTH");
    }

    /**
     * Case-sensitive prefix test; a null query, or no search strings at all, gives false.
     */
    public static boolean startsWithAny(String query, String... searches) {
        if (query == null) {
            return false;
        } else {
            for (String ignoreCase : searches) {
                if (query.startsWith(ignoreCase)) {
                    return true;
                }
            }

            return false;
        }
    }

    public static void applyTextStyle(TextView view, TextStyle style) {
        if (style == null) {
            return;
        }
        // A null style changes nothing. The colour is skipped when it equals -1 and the font when
        // it is 0.
        if (style.getTextColor() != -1) {
            view.setTextColor(style.getTextColor());
        }
        if ((style.getFont() != 0)) {
            view.setTypeface(ResourcesCompat.getFont(view.getContext(), style.getFont()));
        }
    }

    public static void applyBlockTitleStyle(TextView view, BlockTitleTextStyle style) {
        if (style == null) {
            return;
        }
        // Applies the shared text rules first, then the background colour, which is skipped at -1.
        applyTextStyle(view, (TextStyle) style);

        if (style.getBackgroundColor() != -1) {
            view.setBackgroundColor(style.getBackgroundColor());
        }

    }

    public static boolean isReversible(ShopBill response) {
        // Reversible when the bill is verified and either the error code is 12, or the MPI action
        // is blank and the error code equals the same fixed value used in canBeCancelled.
        boolean isReversible1 = contentEquals(response.errorCode, "12") && response.isVerified();
        boolean isReversible2 = isBlank(response.actionMpi) && response.isVerified()
                && contentEquals(response.errorCode, "-12345");
        return isReversible1 || isReversible2;
    }

    public static String localizeCurrency(Context context, String currency) {
        // Only UAH is replaced by a string resource; other codes, including null, pass through
        // unchanged.
        if (TextUtils.equals(currency, "UAH")) {
            return context.getString(R.string.currency_uah);
        }

        return currency;
    }

    public static void setAmountText(Context ctx, InputWidget amount, String currency) {
        if (TextUtils.equals(currency, "UAH")) {
            currency = ctx.getString(R.string.currency_uah);
        }
        // The amount comes from the widget's current text, which is replaced in place by the
        // formatted amount and currency.
        amount.setText(ctx.getString(R.string.currency_format, amount.getText(), currency));
    }
}
