/*
 * Binds an OrdersBasketFragment's basket views, promo-code and gift controls and checkout button,
 * and loads one dialog title string into the fragment. Views are located in source and written
 * into fragment fields. The delete-gift, apply-promo and checkout views also get debouncing
 * listeners and are kept in private fields. unbind clears every view field and detaches all three
 * listeners, while the string stays set.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.BonusesViewBonus;

public final class OrdersBasketFragment_ViewBinding implements Unbinder {
  private OrdersBasketFragment target;

  private View deletePromoCodeGiftView;

  private View applyPromoCodeView;

  private View checkoutView;

  public OrdersBasketFragment_ViewBinding(final OrdersBasketFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType both finds and casts, so a missing id, or a view of another
    // class under that id, stops binding with an error at this point.
    target.mAdditionalPlace = Utils.findRequiredViewAsType(source, R.id.additionalProductsPlace, "field 'mAdditionalPlace'", FrameLayout.class);
    target.mTotalSum = Utils.findRequiredViewAsType(source, R.id.totalSum, "field 'mTotalSum'", TextView.class);
    target.mBonusesViewBonus = Utils.findRequiredViewAsType(source, R.id.bonusesViewBonus, "field 'mBonusesViewBonus'", BonusesViewBonus.class);
    target.mEmptyBasket = Utils.findRequiredViewAsType(source, R.id.emptyBasket, "field 'mEmptyBasket'", AppCompatImageView.class);
    target.promoCodeContainer = Utils.findRequiredViewAsType(source, R.id.promo_code_container, "field 'promoCodeContainer'", ViewGroup.class);
    target.currentGiftContainer = Utils.findRequiredViewAsType(source, R.id.current_gift_container, "field 'currentGiftContainer'", ViewGroup.class);
    // Delete and apply are stored as plain Views in the fragment and also kept privately, because
    // the private copy is what unbind uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_delete_promo_code_gift, "field 'btnDeletePromoCodeGift' and method 'onBtnDeletePromoCodeGiftClick'");
    target.btnDeletePromoCodeGift = view;
    deletePromoCodeGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDeletePromoCodeGiftClick();
      }
    });
    target.etPromoCode = Utils.findRequiredViewAsType(source, R.id.et_promo_code, "field 'etPromoCode'", EditText.class);
    target.tvCurrentPromoCode = Utils.findRequiredViewAsType(source, R.id.tv_current_promo_code, "field 'tvCurrentPromoCode'", TextView.class);
    target.tvCurrentGift = Utils.findRequiredViewAsType(source, R.id.tv_current_gift, "field 'tvCurrentGift'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_apply_promo_code, "field 'btnApplyPromoCode' and method 'onBtnApplyPromoCodeClick'");
    target.btnApplyPromoCode = view;
    applyPromoCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnApplyPromoCodeClick();
      }
    });
    target.progressCheckPromo = Utils.findRequiredViewAsType(source, R.id.progress_check_promo, "field 'progressCheckPromo'", ProgressBar.class);
    // Checkout is kept only in checkoutView, not in the fragment, so its listener can be detached
    // while the fragment holds no reference to the view.
    view = Utils.findRequiredView(source, R.id.checkoutBtn, "method 'onClick$hamster_1_0_eappRelease'");
    checkoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$hamster_1_0_eappRelease();
      }
    });
    // The title is read through the source view's Context, so it reflects that context's
    // resources, such as its locale, at bind time rather than when the dialog is shown.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mAuthDialogTitle = res.getString(R.string.basket_authorization_dialog_title);
  }

  @Override
  public void unbind() {
    OrdersBasketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // mAuthDialogTitle is left untouched here because it holds a String, not a view, so keeping it
    // does not hold on to the layout.
    target.mAdditionalPlace = null;
    target.mTotalSum = null;
    target.mBonusesViewBonus = null;
    target.mEmptyBasket = null;
    target.promoCodeContainer = null;
    target.currentGiftContainer = null;
    target.btnDeletePromoCodeGift = null;
    target.etPromoCode = null;
    target.tvCurrentPromoCode = null;
    target.tvCurrentGift = null;
    target.btnApplyPromoCode = null;
    target.progressCheckPromo = null;

    // Each anonymous listener captured the constructor's final target parameter, so it keeps the
    // fragment reachable until it is removed from its view here.
    deletePromoCodeGiftView.setOnClickListener(null);
    deletePromoCodeGiftView = null;
    applyPromoCodeView.setOnClickListener(null);
    applyPromoCodeView = null;
    checkoutView.setOnClickListener(null);
    checkoutView = null;
  }
}
