package com.galmevio.shifu.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point for image loading in the app, in place of the GlideApp that Glide's annotation
 * processor generates from ShifuGlideModule (the build runs no annotation processing). Requests
 * go through Glide itself, which applies ShifuGlideModule via GeneratedAppGlideModuleImpl.
 */
public final class GlideApp {

    /**
     * No instances; only the static entry point is used.
     */
    private GlideApp() {
    }

    /**
     * A request manager tied to the lifecycle of the given context (activity or application).
     */
    @NonNull
    public static RequestManager with(@NonNull Context context) {
        // Requests end with the context's lifecycle; an application context keeps them for as long
        // as the app runs.
        return Glide.with(context);
    }
}
