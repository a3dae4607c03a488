package com.galmevio.shifu;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.lang.reflect.Field;

import com.galmevio.shifu.Singleton.FilterSingleton;
import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The host's part of the start, not the app's: a device creates the manifest's content providers
 * (Facebook's FacebookInitProvider sets up its SDK) before Application.onCreate, Robolectric does
 * not, so this does it first. Robolectric runs a class named Test + the manifest's application
 * class name in its place. Each test starts as a new process would: without the Rx schedulers that
 * an earlier test of the same JVM put in place, without its FirebaseApp (and with it the FCM SDK's
 * state), without the catalogue filter it picked (FilterSingleton), and with ButterKnife's clicks on
 * (a tap turns them off until a task it posts runs, a task that Robolectric drops when a test ends
 * first).
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        // Reset before super.onCreate(), so the app's start installs its own handlers over a clean
        // state.
        RxAndroidPlugins.reset();
        RxJavaPlugins.reset();
        FirebaseApp.clearInstancesForTest();
        FilterSingleton.getInstance().getList().clear();
        try {
            // A private static field reached by reflection. If ButterKnife renames it, every start
            // fails with IllegalStateException.
            Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicksEnabled.setAccessible(true);
            clicksEnabled.set(null, true);
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                // The providers are created in manifest order and before super.onCreate(), as on a
                // device.
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // Any failure stops the start rather than leaving a half-prepared app.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
