package com.galmevio.shifu.view.activity.impl;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;

/**
 * ButterKnife's binding for AppBlockedActivity, in the form its annotation processor makes; the build runs
 * no processor, so it stands here like the other *_ViewBinding files.
 */
public class AppBlockedActivity_ViewBinding implements Unbinder {
  private AppBlockedActivity target;

  private View viewbtnClose;

  public AppBlockedActivity_ViewBinding(final AppBlockedActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no btnClose; the string names the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onBtnCloseClick'");
    viewbtnClose = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so the close action runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    AppBlockedActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removing the listener stops the button from holding on to the activity after unbinding.
    viewbtnClose.setOnClickListener(null);
    viewbtnClose = null;
  }
}
