/*
 * Binds a PromotionsFragment's pager, empty-state image, two dot-indicator views, their horizontal
 * scroll container and the pull-to-refresh layout into fragment fields. Binding is field-only with
 * no listeners, so unbind just nulls the six fields after marking the binder cleared.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class PromotionsFragment_ViewBinding implements Unbinder {
  private PromotionsFragment target;

  public PromotionsFragment_ViewBinding(PromotionsFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mEmptyPromotions = Utils.findRequiredViewAsType(source, R.id.emptyPromotionsPic, "field 'mEmptyPromotions'", ImageView.class);
    // Both a LinearLayout dots panel and a DotsIndicator are required ids here, so the layout must
    // contain both, each of the stated class.
    target.sliderDotsPanel = Utils.findRequiredViewAsType(source, R.id.SliderDots, "field 'sliderDotsPanel'", LinearLayout.class);
    target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
    target.svDotsIndicator = Utils.findRequiredViewAsType(source, R.id.scroll_view_dots_indicator, "field 'svDotsIndicator'", HorizontalScrollView.class);
    target.refreshPromotions = Utils.findRequiredViewAsType(source, R.id.refreshPromotions, "field 'refreshPromotions'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws IllegalStateException because target was set to null by the first.
    PromotionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mEmptyPromotions = null;
    target.sliderDotsPanel = null;
    target.dotsIndicator = null;
    target.svDotsIndicator = null;
    target.refreshPromotions = null;
  }
}
