/*
 * Fills NotificationListActivity's three lateinit view fields from a source view and clears them
 * in unbind. The constructor throws if recyclerView, emptyMessage or progressBar is missing from
 * the layout or is of another type; unbind works once, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.galmevio.shifu.view.activity.impl;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;

/**
 * ButterKnife's binding for NotificationListActivity, in the form its annotation processor makes; the build runs
 * no processor, so it stands here like the other *_ViewBinding files.
 */
public class NotificationListActivity_ViewBinding implements Unbinder {
  private NotificationListActivity target;

  public NotificationListActivity_ViewBinding(final NotificationListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.emptyMessage, "field 'mEmptyMessage'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NotificationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, reading any of the activity's lateinit fields throws, since null is
    // what Kotlin treats as not initialized.
    target.mRecyclerView = null;
    target.mEmptyMessage = null;
    target.mProgressBar = null;
  }
}
