/*
 * Binds the bonus screen's QR code, balance, level and card views onto a BonusLevelFragment. It
 * routes taps on three views to argument-free handlers, so the clicked view is dropped. Of those
 * three, only the bonus-level view is also stored on the fragment. This binding keeps its own
 * reference to each clickable view so unbind can detach every listener after it has nulled the
 * twelve fragment fields. A second unbind throws.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class BonusLevelFragment_ViewBinding implements Unbinder {
  private BonusLevelFragment target;

  private View btnBonusLevelClickView;

  private View btnCardPrClickView;

  private View btnCloseClickView;

  public BonusLevelFragment_ViewBinding(final BonusLevelFragment target, View source) {
    this.target = target;

    View view;
    target.txtQrCode = Utils.findRequiredViewAsType(source, R.id.txt_qr_code, "field 'txtQrCode'", TextView.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txt_your_balance, "field 'txtBalance'", TextView.class);
    target.titleBalance = Utils.findRequiredViewAsType(source, R.id.title_your_balance, "field 'titleBalance'", TextView.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
    target.progressQrCode = Utils.findRequiredViewAsType(source, R.id.progress_qr_code, "field 'progressQrCode'", ProgressBar.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", ImageView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.levelName = Utils.findRequiredViewAsType(source, R.id.level_name, "field 'levelName'", TextView.class);
    target.txtBales = Utils.findRequiredViewAsType(source, R.id.txt_bales, "field 'txtBales'", TextView.class);
    // This view is both a fragment field and a click target, so it is stored twice: once on the
    // target and once for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_bonus_level, "field 'btnBonusLevel' and method 'onBtnBonusLevelsClick'");
    target.btnBonusLevel = view;
    btnBonusLevelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBonusLevelsClick();
      }
    });
    // Bound as a plain View, so no type check is made, unlike the typed lookups around it.
    target.cardPrContainer = Utils.findRequiredView(source, R.id.card_pr_container, "field 'cardPrContainer'");
    target.progressCardPr = Utils.findRequiredViewAsType(source, R.id.progress_card_pr, "field 'progressCardPr'", ProgressBar.class);
    // The card view is only a click target; the fragment never receives it, so this field is its
    // only reference here.
    view = Utils.findRequiredView(source, R.id.btn_card_pr, "method 'onBtnCardPrClick'");
    btnCardPrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCardPrClick();
      }
    });
    // Like the card view, the close view exists only here; onBtnCloseClick gets no argument.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    btnCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    BonusLevelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQrCode = null;
    target.txtBalance = null;
    target.titleBalance = null;
    target.imgQrCode = null;
    target.progressQrCode = null;
    target.imgLevel = null;
    target.tvPercent = null;
    target.levelName = null;
    target.txtBales = null;
    target.btnBonusLevel = null;
    target.cardPrContainer = null;
    target.progressCardPr = null;

    // All three listeners are removed so the views stop holding the anonymous listeners, which
    // capture the fragment.
    btnBonusLevelClickView.setOnClickListener(null);
    btnBonusLevelClickView = null;
    btnCardPrClickView.setOnClickListener(null);
    btnCardPrClickView = null;
    btnCloseClickView.setOnClickListener(null);
    btnCloseClickView = null;
  }
}
