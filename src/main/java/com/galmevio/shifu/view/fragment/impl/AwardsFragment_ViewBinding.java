/*
 * Binds a toolbar, an award-count label and an awards list onto an AwardsFragment. Each lookup
 * fails if the view is missing or has the wrong type. unbind nulls all three fields and refuses a
 * second call.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ithinkers.hamster.R;

public class AwardsFragment_ViewBinding implements Unbinder {
  private AwardsFragment target;

  public AwardsFragment_ViewBinding(AwardsFragment target, View source) {
    this.target = target;

    // The toolbar id is read from the imported R class, while the next two ids name the app's own
    // R in full; the layout must hold all three ids for binding to succeed.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtAwardsCount = Utils.findRequiredViewAsType(source, com.galmevio.shifu.R.id.txt_awards_count, "field 'txtAwardsCount'", TextView.class);
    target.awardsContainer = Utils.findRequiredViewAsType(source, com.galmevio.shifu.R.id.awards_container, "field 'awardsContainer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AwardsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtAwardsCount = null;
    target.awardsContainer = null;
  }
}
