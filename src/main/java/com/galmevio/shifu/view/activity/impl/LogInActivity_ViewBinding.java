package com.galmevio.shifu.view.activity.impl;

import android.view.View;
import android.widget.FrameLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;

/**
 * ButterKnife's binding for LogInActivity, in the form its annotation processor makes; the build runs
 * no processor, so it stands here like the other *_ViewBinding files.
 */
public class LogInActivity_ViewBinding implements Unbinder {
  private LogInActivity target;

  public LogInActivity_ViewBinding(final LogInActivity target, View source) {
    this.target = target;

    // Throws if the layout has no logInContainer or if that view is not a FrameLayout.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.logInContainer, "field 'mContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LogInActivity target = this.target;
    // Unbinding twice throws. Clearing mContent stops the activity from keeping the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
