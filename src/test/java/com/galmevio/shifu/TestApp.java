package com.galmevio.shifu;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

/**
 * The host's part of the start, not the app's: a device creates the manifest's content providers
 * (Facebook's FacebookInitProvider sets up its SDK) before Application.onCreate, Robolectric does
 * not, so this does it first. Robolectric runs a class named Test + the manifest's application
 * class name in its place.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
