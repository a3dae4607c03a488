/*
 * Binds the one text view of a spinner row into a SpinnerHolder and fails if the textView id is
 * missing. unbind clears the field and throws if it is called a second time.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class SpinnerHolder_ViewBinding implements Unbinder {
  private SpinnerHolder target;

  public SpinnerHolder_ViewBinding(SpinnerHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    SpinnerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
