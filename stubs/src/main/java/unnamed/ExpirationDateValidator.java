// Stand-in for the Velvetec eCom SDK class ExpirationDateValidator: MM/YY with a real month, not in the past.
package unnamed;

import java.util.Calendar;

public class ExpirationDateValidator {
    public static boolean isValid(String date) {
        if (date == null || !date.matches("\\d{2}/?\\d{2}")) {
            return false;
        }
        String digits = date.replace("/", "");
        int month = Integer.parseInt(digits.substring(0, 2));
        int year = 2000 + Integer.parseInt(digits.substring(2));
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        return month >= 1 && month <= 12
                && (year > thisYear || year == thisYear && month >= now.get(Calendar.MONTH) + 1);
    }
}
