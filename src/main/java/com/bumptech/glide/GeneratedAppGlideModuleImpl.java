package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.galmevio.shifu.glide.ShifuGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app's generated Glide module, in the form Glide's annotation processor writes for
 * ShifuGlideModule (the build runs no annotation processing). Glide looks it up by this name when
 * it initialises and applies ShifuGlideModule through it.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * The single ShifuGlideModule that every callback below forwards to.
   */
  private final ShifuGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    // Built once each time Glide initialises, so applyOptions and registerComponents reach the
    // same instance.
    appGlideModule = new ShifuGlideModule();
    // The discovery line is written only when the Glide tag is enabled at DEBUG level.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.galmevio.shifu.glide.ShifuGlideModule");
    }
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // ShifuGlideModule's answer decides whether Glide also reads modules declared in the manifest.
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // No library module is excluded.
    return Collections.emptySet();
  }
}
