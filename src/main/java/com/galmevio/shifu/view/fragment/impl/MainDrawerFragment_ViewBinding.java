/*
 * Connects MainDrawerFragment to its layout. The constructor assigns eight required views to the
 * fragment's fields and sends clicks on the drawer handle to onClickNawDraw. unbind sets all eight
 * fields to null and removes the handle's listener. The target is cleared first, so a second
 * unbind throws. Each lookup fails at once if its id is missing, so the layout must contain all of
 * them.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.CustomDrawerView.DragLayout;
import com.galmevio.shifu.view.customView.CustomDrawerView.DraggedDrawer;
import com.galmevio.shifu.view.customView.FilterButtonView;

public class MainDrawerFragment_ViewBinding implements Unbinder {
  private MainDrawerFragment target;

  private View leftBigHandleView;

  public MainDrawerFragment_ViewBinding(final MainDrawerFragment target, View source) {
    this.target = target;

    View view;
    target.mLeftDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mLeftDrawer'", DragLayout.class);
    // The shadow is stored as a plain View, so no cast is needed.
    target.mDrawerShadow = Utils.findRequiredView(source, R.id.shadow_drawer, "field 'mDrawerShadow'");
    target.mDraggedDrawer = Utils.findRequiredViewAsType(source, R.id.left_big, "field 'mDraggedDrawer'", DraggedDrawer.class);
    target.filterButtonView = Utils.findRequiredViewAsType(source, R.id.btn_filter_view, "field 'filterButtonView'", FilterButtonView.class);
    target.mGridViewCategories = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridViewCategories'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // This id is taken from the com.ithinkers.hamster R class rather than the imported one, so the
    // inflated layout must contain a view with that id.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.ithinkers.hamster.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'mLottieAnimationView'", LottieAnimationView.class);
    // The handle is not stored in a fragment field; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.left_big_handle, "method 'onClickNawDraw'");
    leftBigHandleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickNawDraw();
      }
    });
  }

  @Override
  public void unbind() {
    MainDrawerFragment target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftDrawer = null;
    target.mDrawerShadow = null;
    target.mDraggedDrawer = null;
    target.filterButtonView = null;
    target.mGridViewCategories = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.mLottieAnimationView = null;

    // Clearing the listener stops the handle from keeping a reference to the fragment.
    leftBigHandleView.setOnClickListener(null);
    leftBigHandleView = null;
  }
}
