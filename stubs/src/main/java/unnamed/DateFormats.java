// Stand-in for the Velvetec eCom SDK interface DateFormats: the gateway pay-date format.
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public interface DateFormats {
    DateFormat payDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
}
