/*
 * Connects OrderingActivity to the views in its window. The constructor looks up each view by
 * resource id and stores it in a field of the activity. It also attaches click, editor-action and
 * text-change listeners that call named activity methods. Views that carry a listener, and each
 * TextWatcher, are also kept in this object's own fields, because unbind needs those same
 * instances to detach them. unbind reverses the binding: it nulls the activity's view fields and
 * clears every listener, and it may run only once per binding. Every lookup here is required, so
 * the constructor must run after the activity's layout is in place.
 */
package com.galmevio.shifu.view.activity.impl;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;
import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.FlexibleToolbar;
import com.galmevio.shifu.view.utils.UnderLineTextView;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Holds the activity only between construction and unbind; target becoming null is what marks the
 * binding as cleared.
 */
public class OrderingActivity_ViewBinding implements Unbinder {
  private OrderingActivity target;

  /**
   * Each View field below keeps a view that got a listener, so unbind can detach it without a
   * fresh lookup; views bound only into the activity's fields need no entry here.
   */
  private View timeView;
  private View commentView;
  private View pickupView;
  private View deliveryView;
  private View streetView;
  /**
   * The watcher instance is kept because removeTextChangedListener matches by identity; a new
   * TextWatcher passed at unbind would leave this one attached and still calling the activity.
   */
  private TextWatcher streetTextWatcher;
  private View countStickView;
  private TextWatcher countStickTextWatcher;
  private View countStick1View;
  private TextWatcher countStick1TextWatcher;
  private View imgAddView;
  private View houseNumberView;
  private TextWatcher houseNumberTextWatcher;
  private View removeBonusView;
  private TextWatcher removeBonusTextWatcher;
  private View additionalFields;
  /**
   * These views are bound for their click methods only. The activity has no field for them, so
   * these fields are the binding's only references to them.
   */
  private View minusOne;
  private View confirmationBtn;
  private View frameLayout;
  private View plus;
  private View minus;
  private View plusOne;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * whole activity window. Call it after the content view is set, or the first required lookup
   * fails.
   */
  public OrderingActivity_ViewBinding(OrderingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from source, or a view of the wrong class, stops the constructor with an
   * IllegalStateException whose message uses the quoted description. In that case the activity is
   * left partly bound and no Unbinder is returned.
   */
  public OrderingActivity_ViewBinding(final OrderingActivity target, View source) {
    this.target = target;

    // view is reused as scratch for each lookup that also needs a listener, so each result is
    // copied into its own field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.time, "field 'mTime' and method 'clickToTime'");
    target.mTime = Utils.castView(view, R.id.time, "field 'mTime'", TextView.class);
    timeView = view;
    // DebouncingOnClickListener swallows a repeat click that arrives before the previous debounced
    // click has been processed, so a quick double tap does not run clickToTime twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToTime();
      }
    });
    target.vw = Utils.findRequiredViewAsType(source, R.id.vw, "field 'vw'", WebView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mUserName'", TextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orderComment, "field 'mComment' and method 'onOrderCommentAction'");
    target.mComment = Utils.castView(view, R.id.orderComment, "field 'mComment'", EditText.class);
    commentView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onOrderCommentAction(p1);
      }
    });
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.t, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.t2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.t3, "field 'mText3'", TextView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.t4, "field 'mText4'", TextView.class);
    target.mText8 = Utils.findRequiredViewAsType(source, R.id.t8, "field 'mText8'", TextView.class);
    // The pickup button is wired to the activity method named just onClick, while delivery has its
    // own onClickToDelivery; renaming either in the activity needs the matching change here.
    view = Utils.findRequiredView(source, R.id.btnPickup, "field 'mBtnPickup' and method 'onClick'");
    target.mBtnPickup = Utils.castView(view, R.id.btnPickup, "field 'mBtnPickup'", Button.class);
    pickupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelivery, "field 'mBtnDelivery' and method 'onClickToDelivery'");
    target.mBtnDelivery = Utils.castView(view, R.id.btnDelivery, "field 'mBtnDelivery'", Button.class);
    deliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToDelivery();
      }
    });
    target.mLinearAddress = Utils.findRequiredViewAsType(source, R.id.linearAddress, "field 'mLinearAddress'", LinearLayout.class);
    // The street field gets three listeners at once: a debounced click, an editor action and a
    // text watcher. unbind must remove all three from this same view.
    view = Utils.findRequiredView(source, R.id.street, "field 'mStreet', method 'onStreetClick', method 'onStreetAction', and method 'onStreetChanged'");
    target.mStreet = Utils.castView(view, R.id.street, "field 'mStreet'", AutoCompleteTextView.class);
    streetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStreetClick();
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onStreetAction(p1);
      }
    });
    // Only onTextChanged forwards, and without its arguments, so onStreetChanged must read the
    // current text from mStreet itself. It fires on every change, including text set from code.
    streetTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onStreetChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    };
    ((TextView) view).addTextChangedListener(streetTextWatcher);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mLinearComments = Utils.findRequiredViewAsType(source, R.id.linearComments, "field 'mLinearComments'", LinearLayout.class);
    target.mSticks = Utils.findRequiredViewAsType(source, R.id.sticks, "field 'mSticks'", LinearLayout.class);
    target.llSpinnerPoint = Utils.findRequiredViewAsType(source, R.id.llSpinnerPoint, "field 'llSpinnerPoint'", LinearLayout.class);
    target.mTotalSum = Utils.findRequiredViewAsType(source, R.id.totalSum, "field 'mTotalSum'", TextView.class);
    target.mCheckBoxNotCall = Utils.findRequiredViewAsType(source, R.id.checkBoxNotCall, "field 'mCheckBoxNotCall'", CheckBox.class);
    // mCountStick and mCountStick1 both call onStickCountChanged with no arguments, so the call
    // alone does not say which field changed.
    view = Utils.findRequiredView(source, R.id.countStick, "field 'mCountStick' and method 'onStickCountChanged'");
    target.mCountStick = Utils.castView(view, R.id.countStick, "field 'mCountStick'", TextView.class);
    countStickView = view;
    countStickTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onStickCountChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    };
    ((TextView) view).addTextChangedListener(countStickTextWatcher);
    view = Utils.findRequiredView(source, R.id.countStick1, "field 'mCountStick1' and method 'onStickCountChanged'");
    target.mCountStick1 = Utils.castView(view, R.id.countStick1, "field 'mCountStick1'", TextView.class);
    countStick1View = view;
    countStick1TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onStickCountChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    };
    ((TextView) view).addTextChangedListener(countStick1TextWatcher);
    target.mTvCountStick1 = Utils.findRequiredViewAsType(source, R.id.tvCountStick1, "field 'mTvCountStick1'", TextView.class);
    target.mTvCountStick = Utils.findRequiredViewAsType(source, R.id.tvCountStick, "field 'mTvCountStick'", TextView.class);
    target.mRemoveBonus = Utils.findRequiredViewAsType(source, R.id.removeBonus, "field 'mRemoveBonus'", CheckBox.class);
    target.llPets = Utils.findRequiredViewAsType(source, R.id.llPets, "field 'llPets'", LinearLayout.class);
    target.mHaveCat = Utils.findRequiredViewAsType(source, R.id.haveCat, "field 'mHaveCat'", CheckBox.class);
    target.mHaveDog = Utils.findRequiredViewAsType(source, R.id.haveDog, "field 'mHaveDog'", CheckBox.class);
    target.deliveryTextView = Utils.findRequiredViewAsType(source, R.id.deliveryTextView, "field 'deliveryTextView'", TextView.class);
    target.llSticks = Utils.findRequiredViewAsType(source, R.id.llSticks, "field 'llSticks'", LinearLayout.class);
    target.llNotCAll = Utils.findRequiredViewAsType(source, R.id.NotCall, "field 'llNotCAll'", LinearLayout.class);
    target.llBonus = Utils.findRequiredViewAsType(source, R.id.llBonus, "field 'llBonus'", LinearLayout.class);
    target.mLinearHouseNumber = Utils.findRequiredViewAsType(source, R.id.linearHouseNumber, "field 'mLinearHouseNumber'", LinearLayout.class);
    target.mPoints = Utils.findRequiredViewAsType(source, R.id.points, "field 'mPoints'", MaterialSpinner.class);
    target.t9 = Utils.findRequiredViewAsType(source, R.id.t9, "field 't9'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgAdd, "field 'imgAdd' and method 'onChickAdd'");
    target.imgAdd = Utils.castView(view, R.id.imgAdd, "field 'imgAdd'", ImageView.class);
    this.imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChickAdd();
      }
    });
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.chip_group, "field 'chipGroup'", ChipGroup.class);
    // The house number gets an editor action and a watcher but no click listener, so unbind clears
    // only those two.
    view = Utils.findRequiredView(source, R.id.houseNumber, "field 'mHouseNumber', method 'onHouseNumberAction', and method 'onHouseChanged'");
    target.mHouseNumber = Utils.castView(view, R.id.houseNumber, "field 'mHouseNumber'", EditText.class);
    houseNumberView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onHouseNumberAction(p1);
      }
    });
    houseNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onHouseChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    };
    ((TextView) view).addTextChangedListener(houseNumberTextWatcher);
    // Bonus count edits call onBonusesCountTextChanged on every change. The mRemoveBonus checkbox
    // bound above is a field only and gets no listener here.
    view = Utils.findRequiredView(source, R.id.etRemoveCountBonus, "field 'mEtRemoveCountBonus' and method 'onBonusesCountTextChanged'");
    target.mEtRemoveCountBonus = Utils.castView(view, R.id.etRemoveCountBonus, "field 'mEtRemoveCountBonus'", EditText.class);
    removeBonusView = view;
    removeBonusTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onBonusesCountTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    };
    ((TextView) view).addTextChangedListener(removeBonusTextWatcher);
    target.mTvWarning = Utils.findRequiredViewAsType(source, R.id.tvWarning, "field 'mTvWarning'", TextView.class);
    target.mTvPickupDiscount = Utils.findRequiredViewAsType(source, R.id.tvPickupDiscount, "field 'mTvPickupDiscount'", TextView.class);
    target.mSpinnerText = Utils.findRequiredViewAsType(source, R.id.spinnerText, "field 'mSpinnerText'", TextView.class);
    target.trainingSticks = Utils.findRequiredViewAsType(source, R.id.trainingSticks, "field 'trainingSticks'", LinearLayout.class);
    // sticksContainer is bound as a plain View with no cast, so any view class at that id is
    // accepted.
    target.sticksContainer = Utils.findRequiredView(source, R.id.sticks_container, "field 'sticksContainer'");
    target.mLinearAdditionalFields = Utils.findRequiredViewAsType(source, R.id.linearAdditionalFields, "field 'mLinearAdditionalFields'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAdditionalFields, "field 'mTvAdditionalFields' and method 'additionalFields'");
    // Cast to UnderLineTextView; a layout that puts a plain TextView at this id would fail the
    // castView check.
    target.mTvAdditionalFields = Utils.castView(view, R.id.tvAdditionalFields, "field 'mTvAdditionalFields'", UnderLineTextView.class);
    // The binding field additionalFields shares its name with the activity method it triggers;
    // this. refers to the view held here.
    this.additionalFields = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.additionalFields();
      }
    });
    target.saveAddressLL = Utils.findRequiredViewAsType(source, R.id.saveAddressLL, "field 'saveAddressLL'", LinearLayout.class);
    target.mFlexibleToolbar = Utils.findRequiredViewAsType(source, R.id.flexibleToolBar, "field 'mFlexibleToolbar'", FlexibleToolbar.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'mContent'", FrameLayout.class);
    target.mDeliveryZonesContainer = Utils.findRequiredViewAsType(source, R.id.container_delivery_zones, "field 'mDeliveryZonesContainer'", ViewGroup.class);
    target.mDeliveryZonesSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_delivery_zones, "field 'mDeliveryZonesSpinner'", MaterialSpinner.class);
    target.mTvBankCommission = Utils.findRequiredViewAsType(source, R.id.tv_bank_commission, "field 'mTvBankCommission'", TextView.class);
    // From here on, views are bound only for their click methods. The description names no field,
    // and the activity never receives the view objects.
    view = Utils.findRequiredView(source, R.id.minus1, "method 'clickMinusOne'");
    this.minusOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMinusOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmationBtn, "method 'clickToConfirmationBtn'");
    this.confirmationBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToConfirmationBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.frameLayout, "method 'onChickFrame'");
    this.frameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChickFrame();
      }
    });
    view = Utils.findRequiredView(source, R.id.plus, "method 'onChickPlus'");
    this.plus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChickPlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.minus, "method 'onChickMinus'");
    this.minus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChickMinus();
      }
    });
    view = Utils.findRequiredView(source, R.id.plus1, "method 'onChickPlusOne'");
    this.plusOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChickPlusOne();
      }
    });

    // The colour is resolved once, from the source view's context at bind time. Later resource or
    // theme changes are not picked up by this binding.
    Context context = source.getContext();
    target.mBlackColor = ContextCompat.getColor(context, R.color.black);
  }

  /**
   * Must follow the constructor exactly once; a second call throws IllegalStateException because
   * target was set to null by the first.
   */
  @Override
  public void unbind() {
    OrderingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop so that the binding itself stops referencing the activity even
    // while the rest runs.
    this.target = null;

    // After this the activity's bound fields are null, so any activity code that reads them after
    // unbind sees null rather than a detached view.
    target.mTime = null;
    target.vw = null;
    target.mUserName = null;
    target.mPhoneNumber = null;
    target.mComment = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mText4 = null;
    target.mText8 = null;
    target.mBtnPickup = null;
    target.mBtnDelivery = null;
    target.mLinearAddress = null;
    target.mStreet = null;
    target.scrollView = null;
    target.mLinearComments = null;
    target.mSticks = null;
    target.llSpinnerPoint = null;
    target.mTotalSum = null;
    target.mCheckBoxNotCall = null;
    target.mCountStick = null;
    target.mCountStick1 = null;
    target.mTvCountStick1 = null;
    target.mTvCountStick = null;
    target.mRemoveBonus = null;
    target.llPets = null;
    target.mHaveCat = null;
    target.mHaveDog = null;
    target.deliveryTextView = null;
    target.llSticks = null;
    target.llNotCAll = null;
    target.llBonus = null;
    target.mLinearHouseNumber = null;
    target.mPoints = null;
    target.t9 = null;
    target.imgAdd = null;
    target.chipGroup = null;
    target.mHouseNumber = null;
    target.mEtRemoveCountBonus = null;
    target.mTvWarning = null;
    target.mTvPickupDiscount = null;
    target.mSpinnerText = null;
    target.trainingSticks = null;
    target.sticksContainer = null;
    target.mLinearAdditionalFields = null;
    target.mTvAdditionalFields = null;
    target.saveAddressLL = null;
    target.mFlexibleToolbar = null;
    target.mContent = null;
    target.mDeliveryZonesContainer = null;
    target.mDeliveryZonesSpinner = null;
    target.mTvBankCommission = null;

    // The listeners are anonymous classes that capture target, so detaching them cuts the views'
    // path back to the activity. Each view field is nulled right after its listeners are cleared.
    timeView.setOnClickListener(null);
    timeView = null;
    ((TextView) commentView).setOnEditorActionListener(null);
    commentView = null;
    pickupView.setOnClickListener(null);
    pickupView = null;
    deliveryView.setOnClickListener(null);
    deliveryView = null;
    // Street removal mirrors its three registrations. The watcher is removed before
    // streetTextWatcher is nulled, since removal needs that exact instance.
    streetView.setOnClickListener(null);
    ((TextView) streetView).setOnEditorActionListener(null);
    ((TextView) streetView).removeTextChangedListener(streetTextWatcher);
    streetTextWatcher = null;
    streetView = null;
    ((TextView) countStickView).removeTextChangedListener(countStickTextWatcher);
    countStickTextWatcher = null;
    countStickView = null;
    ((TextView) countStick1View).removeTextChangedListener(countStick1TextWatcher);
    countStick1TextWatcher = null;
    countStick1View = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    ((TextView) houseNumberView).setOnEditorActionListener(null);
    ((TextView) houseNumberView).removeTextChangedListener(houseNumberTextWatcher);
    houseNumberTextWatcher = null;
    houseNumberView = null;
    ((TextView) removeBonusView).removeTextChangedListener(removeBonusTextWatcher);
    removeBonusTextWatcher = null;
    removeBonusView = null;
    // additionalFields here is the stored view, not the activity method of the same name.
    additionalFields.setOnClickListener(null);
    additionalFields = null;
    // The click-only views from the end of the constructor are cleared last, in the same order
    // they were bound.
    minusOne.setOnClickListener(null);
    minusOne = null;
    confirmationBtn.setOnClickListener(null);
    confirmationBtn = null;
    frameLayout.setOnClickListener(null);
    frameLayout = null;
    plus.setOnClickListener(null);
    plus = null;
    minus.setOnClickListener(null);
    minus = null;
    plusOne.setOnClickListener(null);
    plusOne = null;
  }
}
