// Stand-in for the Velvetec eCom SDK class LocaleContextWrapper: a context whose resources use the SDK language.
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import com.velvetec.ecomsdk.VelvetecSDK;

import java.util.Locale;

public class LocaleContextWrapper {
    public static Context wrap(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(VelvetecSDK.getLanguage()));
        return context.createConfigurationContext(configuration);
    }
}
