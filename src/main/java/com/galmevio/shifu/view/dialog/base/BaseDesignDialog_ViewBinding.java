/*
 * Connects a BaseDesignDialog to its inflated layout and undoes the connection later. The
 * constructor looks up each required view in source, checks its type where a typed field needs it,
 * and stores it on the target. It also forwards taps on the close and OK views to the dialog's
 * handlers. It keeps its own references to those two clickable views so unbind can detach their
 * listeners after the target's fields are nulled. unbind may run once; a second call throws.
 */
package com.galmevio.shifu.view.dialog.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class BaseDesignDialog_ViewBinding implements Unbinder {
  private BaseDesignDialog target;

  /**
   * Held here as well as in target.btnClose because unbind nulls the target field before it
   * removes this view's listener.
   */
  private View btnCloseClickView;

  private View btnOkClickView;

  public BaseDesignDialog_ViewBinding(BaseDesignDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onBtnCloseClick'");
    target.btnClose = view;
    btnCloseClickView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after one it has already
    // handled, so a double tap reaches onBtnCloseClick once; the clicked view is passed through as
    // p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onBtnOkClick'");
    // The same view is stored twice: the typed TextView on the target, and the untyped view here
    // for listener removal.
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOkClick(p0);
      }
    });
    target.btnOkContainer = Utils.findRequiredView(source, R.id.btn_ok_container, "field 'btnOkContainer'");
    target.imageContainer = Utils.findRequiredView(source, R.id.image_container, "field 'imageContainer'");
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvTextOnImage = Utils.findRequiredViewAsType(source, R.id.text_on_image, "field 'tvTextOnImage'", TextView.class);
    // This id comes from butterknife.R, not the app's R like every other lookup here, so the
    // layout must carry that id for tvText to bind.
    target.tvText = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'tvText'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseDesignDialog target = this.target;
    // Clearing this.target before nulling fields makes any later unbind hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.btnOk = null;
    target.btnOkContainer = null;
    target.imageContainer = null;
    target.image = null;
    target.tvTextOnImage = null;
    target.tvText = null;
    target.tvDescription = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which
    // capture the dialog.
    btnCloseClickView.setOnClickListener(null);
    btnCloseClickView = null;
    btnOkClickView.setOnClickListener(null);
    btnOkClickView = null;
  }
}
