/*
 * Binds the sales fragment's grid, its title text and its close control from an inflated layout,
 * and releases them again on unbind. The constructor looks up each view by id and writes it into
 * the fragment's fields, failing if a required view is absent. The close view's listener forwards
 * taps to the fragment, and unbind undoes all of this once.
 */
package com.galmevio.shifu.view.fragment.impl.factory;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class SousSalesFragment_ViewBinding implements Unbinder {
  private SousSalesFragment target;

  private View closeSousGalereyaView;

  public SousSalesFragment_ViewBinding(SousSalesFragment target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.additionalProducts, "field 'mGridView'", GridView.class);
    target.tvSous = Utils.findRequiredViewAsType(source, R.id.tv_sousGalereyaSushi, "field 'tvSous'", TextView.class);
    View view;
    // The close view is kept in a field because unbind must later detach its listener.
    view = Utils.findRequiredView(source, R.id.close_sousGalereya, "method 'onClick$hamster_1_0_eappRelease'");
    closeSousGalereyaView = view;
    // The debouncing listener drops rapid repeat taps, so the fragment's handler runs once per
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$hamster_1_0_eappRelease();
      }
    });
  }

  @Override
  public void unbind() {
    SousSalesFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.tvSous = null;

    // Clearing the listener drops the anonymous class's hold on the fragment, so the fragment can
    // be collected after unbind.
    closeSousGalereyaView.setOnClickListener(null);
    closeSousGalereyaView = null;
  }
}
