/*
 * Shared formatters for display dates, request timestamps, file-name dates and amounts. Their
 * fixed locales keep digits and separators independent of device settings.
 */
package unnamed;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public interface Formats {

    DateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);
    /**
     * Used for the timestamp sent with payment requests; time fields are separated by dashes
     * instead of colons.
     */
    DateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.ENGLISH);
    DateFormat fileDateFormat = new SimpleDateFormat("dd_MM_yyyy", Locale.US);
    /**
     * Always two decimals with a dot separator, e.g. 12.5 formats as "12.50".
     */
    NumberFormat amountFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
}
