/*
 * Binds an OrderReviewFragment's rating toggles, send-review button, its background view and the
 * close button. Four ToggleButtons for courier and food ratings are stored in fragment fields and
 * given debouncing listeners that all call onBntRateClick with the clicked view. Send-review and
 * close call their own no-argument handlers. Each clickable view is also kept in a private field,
 * so unbind can remove its listener after nulling the fragment's fields.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class OrderReviewFragment_ViewBinding implements Unbinder {
  private OrderReviewFragment target;

  private View courierOneView;

  private View courierFiveView;

  private View foodOneView;

  private View foodFiveView;

  private View sendReviewView;

  private View closeView;

  public OrderReviewFragment_ViewBinding(final OrderReviewFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, so the view is found once and then cast;
    // castView fails if the view under this id is not a ToggleButton.
    view = Utils.findRequiredView(source, R.id.bnt_rate_courier_one, "field 'bntRateCourierOne' and method 'onBntRateClick'");
    target.bntRateCourierOne = Utils.castView(view, R.id.bnt_rate_courier_one, "field 'bntRateCourierOne'", ToggleButton.class);
    courierOneView = view;
    // The same onBntRateClick serves all four toggles and receives the clicked view, so which
    // rating changed has to be read from that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBntRateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bnt_rate_courier_five, "field 'bntRateCourierFive' and method 'onBntRateClick'");
    target.bntRateCourierFive = Utils.castView(view, R.id.bnt_rate_courier_five, "field 'bntRateCourierFive'", ToggleButton.class);
    courierFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBntRateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bnt_rate_food_one, "field 'bntRateFoodOne' and method 'onBntRateClick'");
    target.bntRateFoodOne = Utils.castView(view, R.id.bnt_rate_food_one, "field 'bntRateFoodOne'", ToggleButton.class);
    foodOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBntRateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bnt_rate_food_five, "field 'bntRateFoodFive' and method 'onBntRateClick'");
    target.bntRateFoodFive = Utils.castView(view, R.id.bnt_rate_food_five, "field 'bntRateFoodFive'", ToggleButton.class);
    foodFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBntRateClick(p0);
      }
    });
    // Send-review is stored in the fragment as a plain View with no cast, unlike the toggles
    // above.
    view = Utils.findRequiredView(source, R.id.btn_send_review, "field 'bntSendReview' and method 'onBtnSendReviewClick'");
    target.bntSendReview = view;
    sendReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendReviewClick();
      }
    });
    // The background view only fills a fragment field and gets no listener, so unbind clears the
    // field but has no stored view to detach.
    target.bntSendReviewBackground = Utils.findRequiredView(source, R.id.btn_send_review_background, "field 'bntSendReviewBackground'");
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderReviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bntRateCourierOne = null;
    target.bntRateCourierFive = null;
    target.bntRateFoodOne = null;
    target.bntRateFoodFive = null;
    target.bntSendReview = null;
    target.bntSendReviewBackground = null;

    // Listeners are removed through the binder's own copies of the views, which are still set even
    // though the fragment's fields were already nulled above.
    courierOneView.setOnClickListener(null);
    courierOneView = null;
    courierFiveView.setOnClickListener(null);
    courierFiveView = null;
    foodOneView.setOnClickListener(null);
    foodOneView = null;
    foodFiveView.setOnClickListener(null);
    foodFiveView = null;
    sendReviewView.setOnClickListener(null);
    sendReviewView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
