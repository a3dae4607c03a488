/*
 * Binds a ProductModifierFragment's name, variant radio group, two modifier containers, buy
 * button, sum text and toolbar into fragment fields. It also reads the currency string once from
 * the source view's resources. No listeners are installed, so unbind only nulls the view fields.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.BuyButtonView;

public class ProductModifierFragment_ViewBinding implements Unbinder {
  private ProductModifierFragment target;

  public ProductModifierFragment_ViewBinding(ProductModifierFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.rgProductVariants = Utils.findRequiredViewAsType(source, R.id.rg_product_variants, "field 'rgProductVariants'", RadioGroup.class);
    target.lvGroupModifiersContainer = Utils.findRequiredViewAsType(source, R.id.lv_group_modifiers_container, "field 'lvGroupModifiersContainer'", ViewGroup.class);
    target.lvModifiersContainer = Utils.findRequiredViewAsType(source, R.id.lv_modifiers_container, "field 'lvModifiersContainer'", ViewGroup.class);
    target.buyButton = Utils.findRequiredViewAsType(source, R.id.btn_add_to_basket, "field 'buyButton'", BuyButtonView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    // The toolbar id comes from a separate R class rather than the app's own, so the layout must
    // contain a view with that other package's id.
    target.toolbar = Utils.findRequiredViewAsType(source, com.ithinkers.hamster.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // currency is a plain String and is not cleared by unbind, so it keeps its value after the
    // views are released.
    target.currency = res.getString(R.string.currency);
  }

  @Override
  public void unbind() {
    ProductModifierFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.rgProductVariants = null;
    target.lvGroupModifiersContainer = null;
    target.lvModifiersContainer = null;
    target.buyButton = null;
    target.tvSum = null;
    target.toolbar = null;
  }
}
