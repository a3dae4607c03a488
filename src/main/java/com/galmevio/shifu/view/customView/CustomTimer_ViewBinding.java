/*
 * Binds the four TextViews named days, hours, minutes and seconds from the source view into
 * CustomTimer's fields, and unbind sets them back to null. The one-argument constructor uses the
 * timer itself as the source, so the views must be children of the timer.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class CustomTimer_ViewBinding implements Unbinder {
  private CustomTimer target;

  public CustomTimer_ViewBinding(CustomTimer target) {
    this(target, target);
  }

  public CustomTimer_ViewBinding(CustomTimer target, View source) {
    this.target = target;

    target.mDays = Utils.findRequiredViewAsType(source, R.id.days, "field 'mDays'", TextView.class);
    target.mHours = Utils.findRequiredViewAsType(source, R.id.hours, "field 'mHours'", TextView.class);
    target.mMinutes = Utils.findRequiredViewAsType(source, R.id.minutes, "field 'mMinutes'", TextView.class);
    target.mSeconds = Utils.findRequiredViewAsType(source, R.id.seconds, "field 'mSeconds'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomTimer target = this.target;
    // unbind may run only once. The target is cleared before its fields, so a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDays = null;
    target.mHours = null;
    target.mMinutes = null;
    target.mSeconds = null;
  }
}
