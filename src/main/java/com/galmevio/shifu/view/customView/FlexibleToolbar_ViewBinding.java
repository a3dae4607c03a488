/*
 * Fills FlexibleToolbar's view fields from the given source view by id and hooks click handling to
 * 18 views. R.id.clearText calls onClickClearBtn, and the other 17 call clickEventObserver with
 * the clicked view. Each clicked view is kept in a field of its own so that unbind can take its
 * listener off again; unbind also nulls the toolbar's view fields. The binding works once: unbind
 * drops the target, and a second call throws.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * ButterKnife's binding for FlexibleToolbar, in the form its annotation processor makes; the build runs
 * no processor, so it stands here like the other *_ViewBinding files.
 */
public class FlexibleToolbar_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, it also serves as the flag telling whether unbind has
   * already run.
   */
  private FlexibleToolbar target;

  /**
   * Each listener below holds target, so these references let unbind detach them. Several are the
   * same views as the toolbar's fields, while clearText and v11 are reached only through these.
   */
  private View viewclearText;
  private View viewv1;
  private View viewwish;
  private View viewv9;
  private View viewsearch;
  private View viewv4;
  private View viewv11;
  private View viewv6;
  private View viewv8;
  private View viewbtn_notification;
  private View viewbtn_call;
  private View viewbtn_qr_code;
  private View viewbtn_reservation_table;
  private View viewbtn_prediction;
  private View viewbtn_cities;
  private View viewbtn_awards;
  private View viewbtn_master_classes;
  private View viewbtn_video_stream;

  public FlexibleToolbar_ViewBinding(final FlexibleToolbar target, View source) {
    this.target = target;

    // One local, reused for every click source in turn.
    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the id is missing from
    // source or the view found there is not of the given class. Every id in this constructor must
    // therefore exist in the inflated layout.
    target.mHomeButton = Utils.findRequiredViewAsType(source, R.id.v1, "field 'mHomeButton'", AppCompatImageView.class);
    target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.v2, "field 'mTitle1'", TextView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", AppCompatImageView.class);
    // R.id.c2 and R.id.c4 must be FrameLayouts, while c1 and c3 may be any ViewGroup.
    target.mSecondContainer = Utils.findRequiredViewAsType(source, R.id.c2, "field 'mSecondContainer'", FrameLayout.class);
    target.mFirstContainer = Utils.findRequiredViewAsType(source, R.id.c1, "field 'mFirstContainer'", ViewGroup.class);
    target.mThirdContainer = Utils.findRequiredViewAsType(source, R.id.c3, "field 'mThirdContainer'", ViewGroup.class);
    target.mFourContainer = Utils.findRequiredViewAsType(source, R.id.c4, "field 'mFourContainer'", FrameLayout.class);
    target.mLeftBorderText = Utils.findRequiredViewAsType(source, R.id.v4, "field 'mLeftBorderText'", TextView.class);
    target.mTitle2 = Utils.findRequiredViewAsType(source, R.id.v5, "field 'mTitle2'", TextView.class);
    target.mRightBorderText = Utils.findRequiredViewAsType(source, R.id.v6, "field 'mRightBorderText'", TextView.class);
    // Field names and ids don't line up by number: mTitle9 is R.id.v10, and mCloseButton, below,
    // is R.id.v9.
    target.mTitle9 = Utils.findRequiredViewAsType(source, R.id.v10, "field 'mTitle9'", TextView.class);
    target.mTitle8 = Utils.findRequiredViewAsType(source, R.id.v8, "field 'mTitle8'", TextView.class);
    target.mNameCategory = Utils.findRequiredViewAsType(source, R.id.v7, "field 'mNameCategory'", TextView.class);
    // Both spinners must be MaterialSpinner views from the materialspinner library.
    target.mPointsSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_points, "field 'mPointsSpinner'", MaterialSpinner.class);
    target.mDiscountsSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_discounts, "field 'mDiscountsSpinner'", MaterialSpinner.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.v9, "field 'mCloseButton'", AppCompatImageView.class);
    // mEditQuery is typed FrameLayout; the EditText is bound separately as mSearchView.
    target.mEditQuery = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'mEditQuery'", FrameLayout.class);
    target.mWishList = Utils.findRequiredViewAsType(source, R.id.wish, "field 'mWishList'", AppCompatImageView.class);
    target.mBtnPrediction = Utils.findRequiredViewAsType(source, R.id.btn_prediction, "field 'mBtnPrediction'", AppCompatImageView.class);
    target.mBtnReservationTable = Utils.findRequiredViewAsType(source, R.id.btn_reservation_table, "field 'mBtnReservationTable'", AppCompatImageView.class);
    target.mBtnMasterClasses = Utils.findRequiredViewAsType(source, R.id.btn_master_classes, "field 'mBtnMasterClasses'", AppCompatImageView.class);
    // These button fields are typed View, so the layout may use any view class for them, unlike
    // the AppCompatImageView buttons above.
    target.mBtnAwards = Utils.findRequiredViewAsType(source, R.id.btn_awards, "field 'mBtnAwards'", View.class);
    target.mBtnNotificationList = Utils.findRequiredViewAsType(source, R.id.btn_notification, "field 'mBtnNotificationList'", View.class);
    target.mBtnQrCode = Utils.findRequiredViewAsType(source, R.id.btn_qr_code, "field 'mBtnQrCode'", View.class);
    target.mBtnVideoStream = Utils.findRequiredViewAsType(source, R.id.btn_video_stream, "field 'mBtnVideoStream'", View.class);
    target.mBtnCities = Utils.findRequiredViewAsType(source, R.id.btn_cities, "field 'mBtnCities'", View.class);
    target.mBtnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'mBtnCall'", View.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", EditText.class);
    target.mToolbarMainContainer = Utils.findRequiredViewAsType(source, R.id.toolbarMainContainer, "field 'mToolbarMainContainer'", FrameLayout.class);
    target.mButtonsContainer = Utils.findRequiredViewAsType(source, R.id.buttons_container, "field 'mButtonsContainer'", ViewGroup.class);
    // findRequiredView checks only that the view is present, not its class, since a click listener
    // needs just a View; the error message names the method instead of a field.
    view = Utils.findRequiredView(source, R.id.clearText, "method 'onClickClearBtn'");
    viewclearText = view;
    // After a click, ButterKnife's debouncing listener ignores clicks on every debounced view
    // until a posted task enables them again on the next main-thread turn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearBtn();
      }
    });
    // v1 is also mHomeButton. The clicked view p0 is passed on, and it is the only way
    // clickEventObserver learns which of its 17 sources fired.
    view = Utils.findRequiredView(source, R.id.v1, "method 'clickEventObserver'");
    viewv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventObserver(p0);
      }
    });
    // Each block from here repeats the same pattern: look the view up, keep it for unbind, and
    // forward the click together with the view itself.
    view = Utils.findRequiredView(source, R.id.wish, "method 'clickEventObserver'");
    viewwish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventObserver(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v9, "method 'clickEventObserver'");
    viewv9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventObserver(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'clickEventObserver'");
    viewsearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventObserver(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v4, "method 'clickEventObserver'");
    viewv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventObserver(p0);
      }
    });
    // v11 has no view field; this listener and viewv11 are its only binding.
    view = Utils.findRequiredView(source, R.id.v11, "method 'clickEventObserver'");
    viewv11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventObserver(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v6, "method 'clickEventObserver'");
    viewv6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventObserver(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v8, "method 'clickEventObserver'");
    viewv8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventObserver(p0);
      }
    });
    // btn_notification backs mBtnNotificationList; like the other btn_ ids, it is both a field and
    // a click source.
    view = Utils.findRequiredView(source, R.id.btn_notification, "method 'clickEventObserver'");
    viewbtn_notification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventObserver(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'clickEventObserver'");
    viewbtn_call = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventObserver(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qr_code, "method 'clickEventObserver'");
    viewbtn_qr_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventObserver(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reservation_table, "method 'clickEventObserver'");
    viewbtn_reservation_table = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventObserver(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_prediction, "method 'clickEventObserver'");
    viewbtn_prediction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventObserver(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cities, "method 'clickEventObserver'");
    viewbtn_cities = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventObserver(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_awards, "method 'clickEventObserver'");
    viewbtn_awards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventObserver(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_master_classes, "method 'clickEventObserver'");
    viewbtn_master_classes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventObserver(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_stream, "method 'clickEventObserver'");
    viewbtn_video_stream = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventObserver(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FlexibleToolbar target = this.target;
    // A second unbind fails here rather than running into fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above trips on any later call.
    this.target = null;

    // From here on every bound view field of the toolbar reads null, so toolbar code that touches
    // them after unbind meets null.
    target.mHomeButton = null;
    target.mTitle1 = null;
    target.mSearch = null;
    target.mSecondContainer = null;
    target.mFirstContainer = null;
    target.mThirdContainer = null;
    target.mFourContainer = null;
    target.mLeftBorderText = null;
    target.mTitle2 = null;
    target.mRightBorderText = null;
    target.mTitle9 = null;
    target.mTitle8 = null;
    target.mNameCategory = null;
    target.mPointsSpinner = null;
    target.mDiscountsSpinner = null;
    target.mCloseButton = null;
    target.mEditQuery = null;
    target.mWishList = null;
    target.mBtnPrediction = null;
    target.mBtnReservationTable = null;
    target.mBtnMasterClasses = null;
    target.mBtnAwards = null;
    target.mBtnNotificationList = null;
    target.mBtnQrCode = null;
    target.mBtnVideoStream = null;
    target.mBtnCities = null;
    target.mBtnCall = null;
    target.mSearchView = null;
    target.mToolbarMainContainer = null;
    target.mButtonsContainer = null;

    // Each listener is removed before its reference is dropped, since the field is the only path
    // back to that view here.
    viewclearText.setOnClickListener(null);
    viewclearText = null;

    viewv1.setOnClickListener(null);
    viewv1 = null;

    viewwish.setOnClickListener(null);
    viewwish = null;

    viewv9.setOnClickListener(null);
    viewv9 = null;

    viewsearch.setOnClickListener(null);
    viewsearch = null;

    viewv4.setOnClickListener(null);
    viewv4 = null;

    // v11's listener, the one not tied to any toolbar field.
    viewv11.setOnClickListener(null);
    viewv11 = null;

    viewv6.setOnClickListener(null);
    viewv6 = null;

    viewv8.setOnClickListener(null);
    viewv8 = null;

    viewbtn_notification.setOnClickListener(null);
    viewbtn_notification = null;

    viewbtn_call.setOnClickListener(null);
    viewbtn_call = null;

    viewbtn_qr_code.setOnClickListener(null);
    viewbtn_qr_code = null;

    viewbtn_reservation_table.setOnClickListener(null);
    viewbtn_reservation_table = null;

    viewbtn_prediction.setOnClickListener(null);
    viewbtn_prediction = null;

    viewbtn_cities.setOnClickListener(null);
    viewbtn_cities = null;

    viewbtn_awards.setOnClickListener(null);
    viewbtn_awards = null;

    viewbtn_master_classes.setOnClickListener(null);
    viewbtn_master_classes = null;

    // Last of the 18; after this, no source view keeps a listener from this binding.
    viewbtn_video_stream.setOnClickListener(null);
    viewbtn_video_stream = null;
  }
}
