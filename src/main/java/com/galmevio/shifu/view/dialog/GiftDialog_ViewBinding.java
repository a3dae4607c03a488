/*
 * Connects GiftDialog to its layout. An ImageView and two TextViews are looked up by id into the
 * target's fields, the close button calls onBtnCloseClick and the get button calls onBtnGetClick.
 * These handlers take no argument, so the clicked view is dropped. unbind clears everything once,
 * and a second call throws IllegalStateException.
 */
package com.galmevio.shifu.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;

/**
 * ButterKnife's binding for GiftDialog, in the form its annotation processor makes; the build runs
 * no processor, so it stands here like the other *_ViewBinding files.
 */
public class GiftDialog_ViewBinding implements Unbinder {
  private GiftDialog target;

  private View viewbtn_close;
  private View viewbtn_get;

  public GiftDialog_ViewBinding(final GiftDialog target, View source) {
    this.target = target;

    View view;
    target.imageGift = Utils.findRequiredViewAsType(source, R.id.image_gift, "field 'imageGift'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.text_gift_description, "field 'tvDescription'", TextView.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.text_gift, "field 'tvGift'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    viewbtn_close = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posts to the
    // main thread has run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get, "method 'onBtnGetClick'");
    viewbtn_get = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnGetClick();
      }
    });
  }

  @Override
  public void unbind() {
    GiftDialog target = this.target;
    // this.target is the bound flag: once unbind has nulled it, a repeated call fails here instead
    // of touching listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageGift = null;
    target.tvDescription = null;
    target.tvGift = null;

    viewbtn_close.setOnClickListener(null);
    viewbtn_close = null;

    viewbtn_get.setOnClickListener(null);
    viewbtn_get = null;
  }
}
