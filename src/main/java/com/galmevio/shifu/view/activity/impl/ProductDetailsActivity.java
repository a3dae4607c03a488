/*
 * Shows one product's detail screen and lets the user change its quantity, put it in the basket or
 * toggle it on the wish list. onCreate resolves which Product object to show and logs view
 * analytics, and setupUi runs on every resume to fill the views and attach the buy-button
 * listeners from that product. The buy, basket and wish handlers all change the shared mProduct
 * directly, then pass it to the injected presenter and fire EventManager notifications so other
 * screens refresh their totals. Basket and wish actions are gated on a login check whose test
 * depends on the backend mode set in Constants.
 */
package com.galmevio.shifu.view.activity.impl;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.github.kongpf8848.rx.math.operators.OperatorSum;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.utils.AwardsUtil;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.glide.GlideApp;
import com.galmevio.shifu.presenter.impl.ProductDetailsPresenter;
import com.galmevio.shifu.view.activity.base.BaseActivity;
import com.galmevio.shifu.view.customView.AnimateProduct;
import com.galmevio.shifu.view.customView.BuyButtonView;
import com.galmevio.shifu.view.customView.FlexibleToolbar;
import com.galmevio.shifu.view.dialog.ShowAlert;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.event_manager.callback.EventGetProduct;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentId;
import com.galmevio.shifu.view.utils.FontManager;
import com.galmevio.shifu.view.utils.ResourcesHelper;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.Labels;
import com.stfalcon.imageviewer.StfalconImageViewer;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Acts as the toolbar's event observer so the back arrow set in setupUi reaches
 * onToolbarItemClick.
 */
public class ProductDetailsActivity
        extends BaseActivity
        implements FlexibleToolbar.OnToolbarEventObserver {

  /**
   * Intent extra key for the product id passed to ReviewsActivity; the incoming product is read
   * under a different key, the one from Constants.
   */
  public final static String EXTRAS_PRODUCT_ID = "product_id";

  @BindView(R.id.flexibleToolBar)
  FlexibleToolbar mFlexibleToolbar;

  @BindView(R.id.contentContainer)
  FrameLayout mContent;

  @BindView(R.id.product_image)
  ImageView mProductImage;

  @BindView(R.id.rating_bar)
  ViewGroup mVgRatingBar;

  @BindView(R.id.tv_rating)
  TextView mTvRating;

  @BindView(R.id.tv_reviews_count)
  TextView mTvReviewsCount;

  @BindView(R.id.btn_all_reviews)
  View mBtnAllReviews;

  @BindView(R.id.orderBtnNew) BuyButtonView mBuyButtonNew;

  @BindView(R.id.price) TextView mPrice;

  @BindView(R.id.priceOld) TextView mPriceOld;

  @BindView(R.id.bonus) TextView mBonus;

  @BindView(R.id.tv) TextView mBonusCountText;
  @BindView(R.id.rlBonus) RelativeLayout rlBonus;

  @BindView(R.id.stocksView) View mStocksView;
  @BindView(R.id.discountPercent) AppCompatTextView mDiscountPercent;

  /**
   * Dependencies are pulled from the Kodein container when the activity object is created, before
   * onCreate runs.
   */
  protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
  protected TextHelper mTextHelper = KodeinX.kodein.Instance(TypesKt.TT(TextHelper.class), null);
  protected BasketUseCase mBasketUseCase = KodeinX.kodein.Instance(TypesKt.TT(BasketUseCase.class), null);
  protected GoogleAnalytics mGoogleAnalytics = KodeinX.kodein.Instance(TypesKt.TT(GoogleAnalytics.class), null);
  protected AppEventsLogger mAppEventsLogger = KodeinX.kodein.Instance(TypesKt.TT(AppEventsLogger.class), null);
  protected ProductDetailsPresenter mPresenter =
          KodeinX.kodein.Instance(TypesKt.TT(ProductDetailsPresenter.class), null);
  protected IPreferencesManager mPreferencesManager =
          KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
  protected ProductListSingleton mProductListSingleton =
          KodeinX.kodein.Instance(TypesKt.TT(ProductListSingleton.class), null);

  @BindView(R.id.product_description) TextView mProductDescription;

  @BindView(R.id.productName) TextView mProductName;

  @BindView(R.id.wish_add_details) AppCompatCheckBox wishAddButton;

  @BindView(R.id.storageLeftovers) TextView storageLeftovers;

  /**
   * Runs after the checkbox has toggled, so isChecked already holds the state the user asked for.
   */
  @OnClick(R.id.wish_add_details)
  void onClick(final View view) {
    // How logged-in is checked depends on the backend mode: iiko uses a string iiko user id,
    // Firebase and FrontPad use the phone number, and any other mode uses a numeric user id where
    // 0 means no user.
    if (Constants.Companion.getInstance().isIiko()) {
      if (mPresenter.getPreferencesManager()
              .getUserIdIiko()
              .isEmpty()) {
        // In iiko mode with no user, a Facebook added-to-wishlist event with the product price as
        // value is logged before the login prompt is shown.
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, mProduct.getId());
        params.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, mProduct.getName());
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
                mProduct.getCategoryName());
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, getString(R.string.currency_code));
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, mProduct.getPrice(),
                params);

        // Undoes the toggle, because a user who is not logged in cannot keep an item on the wish
        // list.
        wishAddButton.setChecked(false);
        showAlertAuth(true);
        return;
      }
    } else if (Constants.Companion.getInstance().isFirebase() || Constants.Companion.getInstance().isFrontPad()) {
      if (mPresenter.getPreferencesManager()
              .getUserNumber()
              .isEmpty()) {
        wishAddButton.setChecked(false);
        showAlertAuth(true);
        return;
      }
    } else {
      if (mPresenter.getPreferencesManager()
              .getUserId() == 0) {
        wishAddButton.setChecked(false);
        showAlertAuth(true);
        return;
      }
    }

    // The same animation call is used for adding and removing; only the shown text differs.
    if (wishAddButton.isChecked()) {
      mPresenter.addProductToWish(mProduct);
      AnimateProduct.getInstance()
              .animate(mProduct, getString(R.string.added), true, this);
    } else {
      mPresenter.removeProductFromWish(mProduct);
      AnimateProduct.getInstance()
              .animate(mProduct, getString(R.string.deleted), true, this);
    }
  }

  /**
   * Opens a full-screen viewer for the product photo and hides the product labels for as long as
   * it is open.
   */
  @OnClick(R.id.product_image)
  void onImageClick() {
    // Must be set before checkLabels, because checkLabel hides every label while this flag is
    // true.
    mIsPhotoOnScreenProduct = true;
    checkLabels();
    new StfalconImageViewer.Builder<String>(this, new String[] {mProduct.getPhoto()},
            (view, image) -> {
      // The drawable already shown in mProductImage is used as the thumbnail, so the viewer has a
      // picture to show before the full image loads.
      GlideApp.with(this)
              .load(mProduct.getPhoto())
              .error(R.drawable.no_image)
              .thumbnail(Glide.with(this)
                      .load(mProductImage.getDrawable()))
              .override(rlBonus.getWidth(), 0)
              .into(view);
    })
            .withStartPosition(0)
            .withTransitionFrom(mProductImage)
            .withHiddenStatusBar(false)
            .withBackgroundColor(Color.parseColor("#CB000000"))
            .withDismissListener(() -> {
              // Clears the flag when the viewer closes so checkLabels can show the labels again.
              mIsPhotoOnScreenProduct = false;
              checkLabels();
            })
            .show();
  }

  /**
   * Label views are bound through a different package's R class than the rest of the layout.
   */
  @BindView(com.ithinkers.hamster.R.id.label_new) View mLabelNew;
  @BindView(com.ithinkers.hamster.R.id.label_top) View mLabelTop;
  @BindView(com.ithinkers.hamster.R.id.label_discount) View mLabelDiscount;
  @BindView(com.ithinkers.hamster.R.id.label_vegan) View mLabelVegan;
  @BindView(com.ithinkers.hamster.R.id.label_chili) View mLabelChili;

  /**
   * Updates each of the five label views from the product's label set and the photo-viewer flag.
   */
  void checkLabels() {
    checkLabel(mLabelChili, Labels.CHILI);
    checkLabel(mLabelTop, Labels.TOP);
    checkLabel(mLabelDiscount, Labels.DISCOUNT);
    checkLabel(mLabelVegan, Labels.VEGAN);
    checkLabel(mLabelNew, Labels.NEW);
  }

  /**
   * A label is shown only when the product's label list is non-null, contains checkFor, and the
   * photo viewer is closed; in every other case it is set to GONE, not INVISIBLE, so it takes no
   * space.
   */
  void checkLabel(View label, Labels checkFor) {
    boolean isHaveLabel = mProduct.getLabels() != null && mProduct.getLabels()
            .contains(checkFor);
    isHaveLabel = isHaveLabel && !mIsPhotoOnScreenProduct;
    label.setVisibility(isHaveLabel ? View.VISIBLE : View.GONE);
  }

  /**
   * True only between opening and dismissing the photo viewer.
   */
  private boolean mIsPhotoOnScreenProduct = false;

  /**
   * Stays null when the intent has no extras or no parcelable product, and most of setupUi is then
   * skipped.
   */
  private Product mProduct;

  public ProductDetailsActivity() {
    super(new AppCompatActivity());
  }

  @Override
  protected void onResume() {
    super.onResume();
    // setupUi runs on every resume, so views are refreshed and click listeners reattached each
    // time the screen comes back to the front.
    setupUi();
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.product_details_fragment);
    ButterKnife.bind(this);

    final Bundle extras = getIntent().getExtras();

    if (extras != null) {
      // The product first comes in as a parcelable, but it is only used for its ids; the object
      // actually shown is looked up next.
      mProduct = extras.getParcelable(Constants.Companion.getPRODUCT_ID());
      if (mProduct != null) {
        // Prefers the instance held by EventGetProduct, looked up by idProduct, so quantity
        // changes here act on the same object other screens use; requireNonNull throws if
        // idProduct is null.
        mProduct = EventGetProduct.Companion.getProduct(Objects.requireNonNull(mProduct.getIdProduct()));
        // When no shared instance exists, the parcelable is read again and matched by getId, a
        // different field from the idProduct used above, against the two default-product lists.
        if (mProduct == null) {
          mProduct = extras.getParcelable(Constants.Companion.getPRODUCT_ID());
          // A match in the zero-order defaults is kept unless the default-products loop below also
          // matches, since that loop runs second and overwrites mProduct.
          for (Product productForZeroOrder : mProductListSingleton.getDefaultProductsZero()) {
            if (mProduct.getId()
                    .equals(productForZeroOrder.getId())) {
              mProduct = productForZeroOrder;
              break;
            }
          }
          for (Product defaultProduct : mProductListSingleton.getDefaultProducts()) {
            if (mProduct.getId()
                    .equals(defaultProduct.getId())) {
              mProduct = defaultProduct;
              break;
            }
          }
        }
      }
    }

    // Analytics are sent once per creation, not per resume.
    if (mProduct != null) {

      // A Facebook viewed-content event uses the product price as its value and idProduct as the
      // content id.
      Bundle params = new Bundle();
      params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, getString(R.string.currency_code));
      params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
      params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, mProduct.getIdProduct());
      params.putString("fb_product_name", mProduct.getName());
      mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, mProduct.getPrice(),
              params);

      // A Google Analytics ecommerce detail hit is sent only when the config turns it on, with the
      // app name as brand and a fixed screen name.
      if (mConstants.isSaveStatisticToGAI()) {
        final com.google.android.gms.analytics.ecommerce.Product product =
                new com.google.android.gms.analytics.ecommerce.Product();
        product.setId(mProduct.getIdProduct())
                .setName(mProduct.getName())
                .setCategory(mProduct.getCategoryName())
                .setBrand(getString(R.string.app_name));

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().addProduct(
                product)
                .setProductAction(new ProductAction(ProductAction.ACTION_DETAIL));

        // A new tracker is made for each send, using the analytics id from Constants.
        Tracker tracker = mGoogleAnalytics.newTracker(mConstants.getAnalyticsId());
        tracker.setScreenName("Product details");
        tracker.send(builder.build());
      }
    }
  }

  @Override
  protected void setupUi() {
    mPresenter.setView(this);
    // Pushes the content down by the toolbar height so it starts below the toolbar instead of
    // under it.
    final FrameLayout.LayoutParams layoutParams =
            (FrameLayout.LayoutParams) mContent.getLayoutParams();
    layoutParams.topMargin = ResourcesHelper.getToolbarSize(this);
    mContent.setLayoutParams(layoutParams);

    if (mProduct != null) {
      // A spinning drawable stands in as the placeholder while Glide loads the photo; the no_image
      // drawable is shown if the load fails.
      CircularProgressDrawable circularProgressDrawable =
              new CircularProgressDrawable(this);
      circularProgressDrawable.setStrokeWidth(5f);
      circularProgressDrawable.setCenterRadius(30f);
      circularProgressDrawable.start();

      GlideApp.with(this)
              .load(mProduct.getPhoto())
              .error(R.drawable.no_image)
              .placeholder(circularProgressDrawable)
              .transform(new RoundedCorners(25))
              .thumbnail(0.2f)
              .into(mProductImage);

      // The code treats Double.MAX_VALUE as meaning there is no stock figure to show, and hides
      // the leftovers text then.
      if (mProduct.getStorageLeftovers() != Double.MAX_VALUE) {
        storageLeftovers.setVisibility(View.VISIBLE);
        storageLeftovers.setText(mTextHelper.createStorageLeftoversText(this, mProduct));
      } else {
        storageLeftovers.setVisibility(View.GONE);
      }

      mFlexibleToolbar.setImageStyle(R.drawable.ic_back_arrow, getString(R.string.menu), "");
      mFlexibleToolbar.setOnToolbarEventObserver(this);

      // Shows the discount badge; the value is formatted with no decimals, so a discount of 15.4
      // shows as "-15%".
      if (mProduct.isDiscount()) {
        mStocksView.setVisibility(View.VISIBLE);
        mDiscountPercent.setText("-" + String.format("%.0f", mProduct.getDiscountValue()) + "%");
      }

      // The plus, minus and basket buttons are looked up from the window's root view by id, so the
      // first view with each id in the whole hierarchy is used.
      View buyPlusBt = mBuyButtonNew.getRootView()
              .findViewById(R.id.buyPlus);
      View buyMinusBt = mBuyButtonNew.getRootView()
              .findViewById(R.id.butMinus);
      View toBasketBt = mBuyButtonNew.getRootView()
              .findViewById(R.id.toBasket);

      mBuyButtonNew.setBigStyle();
      // The button starts in basket mode or quantity mode from the product's check flag.
      mBuyButtonNew.setButtonType(mProduct.isCheck());
      mBuyButtonNew.setQuantityForProduct(mProduct);

      // With modifiers allowed, products that have modifications get the choose label, and the
      // basket button then opens the modifier screen.
      if (!mConstants.getBlockModifiers()) {
        if (mProduct.hasModifications()) {
          mBuyButtonNew.setChooseBtnText();
        }
      }
      // INVISIBLE, not GONE, so the layout keeps the button's space.
      if (!mProduct.isChangeable()) {
        mBuyButtonNew.setVisibility(View.INVISIBLE);
      }

      // The rating text is filled in below even when the rating bar is hidden.
      mVgRatingBar.setVisibility(mConstants.getLoadRating() ? View.VISIBLE : View.GONE);

      // One decimal in the default locale, so an average of 4.67 shows as "4.7"; the review count
      // shows in brackets, for example "(12)".
      mTvRating.setText(String.format("%.1f", mProduct.getAverageReviews()
              .getRating()));
      mTvReviewsCount.setText("("
              + mProduct.getAverageReviews()
              .getReviewsCount()
              + ")");

      mBtnAllReviews.setOnClickListener(
              v -> startActivity(new Intent(this, ReviewsActivity.class).putExtra(EXTRAS_PRODUCT_ID,
                      mProduct.getIdProduct())));

      // Adds one quantity step. Blocked by stock: with 5 left, amount 4 and step 2, 5 < 4 + 2 so
      // an alert is shown and nothing changes.
      buyPlusBt.setOnClickListener(v -> {
        if (mProduct.hasStorageLeftovers()) {
          if (mProduct.getStorageLeftovers() < mProduct.getAmount()
                  + mProduct.getQuantityStep()) {
            ShowAlert showAlert = new ShowAlert(confirmed -> {
            });
            showAlert.showAlertOk(this, "Сожалеем, этот товар закончился :(");
            return;
          }
        }
        // Award-paid products need enough awards, as judged by AwardsUtil against the basket,
        // before the quantity may grow.
        if (mProduct.getNeedAwards() && !AwardsUtil.Companion.canBuyTheProduct(mProduct, mConstants,
                mBasketUseCase)) {
          new AlertDialog.Builder(this).setMessage(
                  R.string.item_award_not_enough_awards_msg)
                  .setPositiveButton(android.R.string.ok, null)
                  .show();
          return;
        }

        // The local change, button redraw, presenter update and both notifications go together so
        // the basket total and other screens stay in step.
        mProduct.increaseQuantity();
        mBuyButtonNew.setQuantityForProduct(mProduct);
        mPresenter.updateProduct(mProduct);
        EventManager.Companion.getInstance()
                .notifyTotalSumHasChanged();
        EventManager.Companion.getInstance()
                .notifyThatProductAdded();
      });

      // Removes one quantity step from the product.
      buyMinusBt.setOnClickListener(v -> {
        // A product in the default list cannot go below its minimum; at amount == minQuantity the
        // tap is ignored.
        if ((mProduct.getAmount() == mProduct.getMinQuantity()) && mProductListSingleton.getDefaultProducts()
                .contains(mProduct)) {
          return;
        }
        // The button is redrawn straight after decreaseQuantity, so it shows the new amount before
        // any removal below.
        mProduct.decreaseQuantity();
        mBuyButtonNew.setQuantityForProduct(mProduct);
        // At zero, the product is dropped from the order unless its id is in the zero-order
        // defaults; those stay and get no presenter update or notification here.
        if (mProduct.getAmount() == 0) {
          if (!mConstants.getDefaultProductsZero()
                  .contains(mProduct.getId())) {
            mProduct.setCheck(false);
            mPresenter.removeProduct(mProduct);
            AnimateProduct.getInstance()
                    .animate(mProduct, getString(R.string.deleted), false, this);
            mBuyButtonNew.setButtonType(false);
            EventManager.Companion.getInstance()
                    .notifyThatProductAdded();
          }
        } else {
          // A default product left at amount 1 goes back to basket-button mode but stays in the
          // order through the update below.
          if ((mProduct.getAmount() == 1) && mConstants.getDefaultProducts()
                  .contains(mProduct.getId())) {
            mProduct.setCheck(false);
            mBuyButtonNew.setButtonType(false);
          }
          // Non-zero amounts are saved and announced as a total change and as a product change.
          mPresenter.updateProduct(mProduct);
          EventManager.Companion.getInstance()
                  .notifyTotalSumHasChanged();
          EventManager.Companion.getInstance()
                  .notifyThatProductAdded();
        }
      });

      toBasketBt.setOnClickListener(v -> {
        // total amount of this product already in the basket
        int count = OperatorSum.sumIntegers(Observable.just(mBasketUseCase.getProductList())
                .flatMap(Observable::fromIterable)
                .filter(pr -> pr.id.equals(mProduct.getId()))
                .map(Product::getAmount))
                .blockingFirst();
        // Stock check: with 5 left and basket entries of 2 and 3 for this id, count is 5, 5 >= 5,
        // so an out-of-stock alert is shown.
        if (mProduct.hasStorageLeftovers()) {
          if (count >= mProduct.getStorageLeftovers()) {
            ShowAlert showAlert = new ShowAlert(confirmed -> {
            });
            showAlert.showAlertOk(this, getString(R.string.out_of_stock));
            return;
          }
        }

        // Same backend-dependent login check as the wish button, but with the basket wording in
        // the prompt.
        if(Constants.Companion.getInstance().isIiko()) {
          if (mPresenter.getPreferencesManager()
                  .getUserIdIiko()
                  .isEmpty()) {
            showAlertAuth(false);
            return;
          }
        }
        else if(Constants.Companion.getInstance().isFirebase() || Constants.Companion.getInstance().isFrontPad()){
          if (mPresenter.getPreferencesManager().getUserNumber().isEmpty()) {
            showAlertAuth(false);
            return;
          }
        }
        else{
          if (mPresenter.getPreferencesManager()
                  .getUserId() == 0) {
            showAlertAuth(false);
            return;
          }
        }

        // Award-paid products need enough awards before they go to the basket, the same rule as
        // the plus button.
        if (mProduct.getNeedAwards() && !AwardsUtil.Companion.canBuyTheProduct(mProduct, mConstants,
                mBasketUseCase)) {
          new AlertDialog.Builder(this).setMessage(
                  R.string.item_award_not_enough_awards_msg)
                  .setPositiveButton(android.R.string.ok, null)
                  .show();
          return;
        }

        // With modifiers allowed, a product with modifications opens the modifier screen instead
        // of being added here.
        if (!mConstants.getBlockModifiers()) {
          if (mProduct.hasModifications()) {
            startActivity(ProductModifierActivity.Companion.newIntent(this, mProduct));
          } else {
            // increaseQuantity is followed by subtracting 1 from the amount before toOrder, and
            // the check flag is set again after it.
            mProduct.setCheck(true);
            mProduct.increaseQuantity();
            mProduct.setAmount(mProduct.getAmount() - 1);
            mPresenter.toOrder(mProduct);
            mProduct.setCheck(true);

            AnimateProduct.getInstance()
                    .animate(mProduct, getString(R.string.added), false, this);
            EventManager.Companion.getInstance()
                    .notifyThatProductAdded();
            mBuyButtonNew.setButtonType(true);
            mBuyButtonNew.setQuantityForProduct(mProduct);
          }
        } else {
          // Modifiers are blocked, so the product is added the same way whether or not it has
          // modifications.
          mProduct.setCheck(true);
          mProduct.increaseQuantity();
          mProduct.setAmount(mProduct.getAmount() - 1);
          mPresenter.toOrder(mProduct);
          mProduct.setCheck(true);

          AnimateProduct.getInstance()
                  .animate(mProduct, getString(R.string.added), false, this);
          EventManager.Companion.getInstance()
                  .notifyThatProductAdded();
          mBuyButtonNew.setButtonType(true);
          mBuyButtonNew.setQuantityForProduct(mProduct);
        }
      });

      // Name text comes from TextHelper, built from the whole product.
      mProductName.setTypeface(FontManager.INSTANCE.getSemiBold(this));
      mProductName.setText(TextHelper.getInstance()
              .createNameForProduct(this, mProduct));

      mProductDescription.setTypeface(FontManager.INSTANCE.getRegular(this));
      // Lets a long description scroll inside its own TextView.
      mProductDescription.setMovementMethod(new ScrollingMovementMethod());

      // Description lookup order in both modes: a text from the Constants description map keyed by
      // idProduct comes first, then the product's own description list.
      if (Constants.Companion.getInstance().isIiko()) {
        // requireNonNull makes a null idProduct throw here in iiko mode.
        if (Constants.Companion.getInstance()
                .getProductDescription()
                .get(Objects.requireNonNull(mProduct.getIdProduct())) != null) {
          mProductDescription.setText(Constants.Companion.getInstance()
                  .getProductDescription()
                  .get(mProduct.getIdProduct()));
        }
        else if (mProduct.getDescription() != null && mProduct.getDescription()
                .size() > 0) {
          // In iiko mode only the first entry of the description list is shown.
          String description = mProduct.getDescription()
                  .get(0);
          mProductDescription.setText(description);
        }
      }
      else {
        // In other modes the whole description list is joined.
        if (Constants.Companion.getInstance()
                .getProductDescription()
                .get(mProduct.getIdProduct()) != null) {
          mProductDescription.setText(Constants.Companion.getInstance()
                  .getProductDescription()
                  .get(mProduct.getIdProduct()));
        }
        else if (mProduct.getDescription() != null) {
          // Joins the entries with ", " and cuts the last two characters: ["rice", "fish"] gives
          // "rice, fish, ", shown as "rice, fish". An empty list leaves the builder empty, so the
          // text is not set.
          StringBuilder mDescriptionTmpString = new StringBuilder();
          for (final String description : mProduct.getDescription()) {
            mDescriptionTmpString.append(description)
                    .append(", ");
          }

          if (mDescriptionTmpString.length() > 2) {
            mProductDescription.setText(mDescriptionTmpString.toString()
                    .substring(0, mDescriptionTmpString.length() - 2));
          }
        }
      }

      // The wish checkbox is hidden when the wish list is turned off in config.
      if (!Constants.Companion.getInstance()
              .isWishList()) {
        wishAddButton.setVisibility(View.GONE);
      }

      // The bonus row is hidden when bonuses are off, or on but set to hide the amount received.
      if (!Constants.Companion.getInstance().isBonuses() || Constants.Companion.getInstance().getHideBonusesReceived()) {
        rlBonus.setVisibility(View.GONE);
      }

      // For a discounted product the old price is shown struck through and the current price in
      // red.
      if (mProduct.isDiscount()) {
        mPriceOld.setVisibility(View.VISIBLE);
        mPriceOld.setPaintFlags(mPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Rebuilds the old price from the discounted one: price 90 at 10% gives 90 / (100 - 10) *
        // 100 = 100.
        double percentage = (100 - mProduct.getDiscountValue());
        double priceOld = (mProduct.getPrice()
                / percentage) * 100;
        mPriceOld.setText(TextHelper.getInstance()
                .formatDoubleToPriceString(priceOld) + " " + getString(R.string.currency));

        mPrice.setTextColor(getResources().getColor(R.color.red));
        mPrice.setText(TextHelper.getInstance()
                .formatDoubleToPriceString(mProduct.getPrice()) + " " + getString(
                R.string.currency));

        BigDecimal bonuses = BigDecimal.valueOf(
                Float.parseFloat("0")
                        * Double.parseDouble(mPresenter.getPreferencesManager()
                        .getBonusUser()) / 100);
        String bonus =
                TextHelper.getInstance().formatBigDecimalToString(bonuses) + " " + getResources()
                        .getString(R.string.currency);
        mBonus.setText(bonus);

      }
      else {
        // Without a discount, the bonus shown is a percent of the price taken from preferences.
        mPriceOld.setVisibility(View.GONE);
        mPrice.setTextColor(getResources().getColor(R.color.black));
        try {
          final City city = mConstants.getCity();
          // Percent is 0 when the city lists this product id or its category id as earning no
          // bonuses.
          final double percent =
                  city.getNoBonusesForProductsId()
                          .contains(mProduct.getId()) || city.getNoBonusesForCategoriesId()
                          .contains(mProduct.getCategoryId()) ? 0d : mPreferencesManager.getDiscountPercent();
          // Price 500 at 5 percent gives 500 * 5 / 100 = 25.
          final double bonusValue = mProduct.getPrice() * percent / 100;

          String bonus =
                  TextHelper.getInstance().formatDoubleToBonusesString(bonusValue) + " " + getResources()
                          .getString(R.string.currency);
          mBonus.setText(bonus);

        }
        catch (Exception ignored) {
        }
      }
      // The price text is set here last of all, so it replaces the text set in the discount
      // branch, while the red color set there stays.
      String price;
      String currency;
      // Award-paid products show their award count with the awards label instead of a money price.
      if (mProduct.getNeedAwards()) {
        price = String.valueOf(mProduct.getNeedAwardsCount());
        currency = getString(R.string.item_award_awards);
      } else {
        price = TextHelper.getInstance()
                .formatDoubleToPriceString(mProduct.getPrice());
        currency = getString(R.string.currency);
      }
      mPrice.setText(price + " " + currency);

      // Only ever sets the checkbox on; an unchecked state comes from the layout or from the
      // handler.
      if (mProduct.isWishCheck()) {
        wishAddButton.setChecked(true);
      }

      // One label view reads "discount" or "bonuses" depending on which scheme the config uses.
      if (mConstants.isDiscounts()) {
        mBonusCountText.setText(getString(R.string.discount));
      }
      else {
        mBonusCountText.setText(getString(R.string.bonuses));
      }
    }
    // Runs even when mProduct is null, so it comes after the null-guarded block.
    checkLabels();
  }

  /**
   * isWishList only chooses the prompt text; both prompts show OK and Cancel buttons.
   */
  private void showAlertAuth(final boolean isWishList) {
    // On confirm, the first fragment for MainActivity is set to the navigation drawer before
    // LogInActivity is started; on cancel nothing happens.
    final ShowAlert alert = new ShowAlert(confirmed -> {
      if (confirmed) {
        MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentId.NAVIGATION_DRAWER_FRAGMENT);
        runActivity(LogInActivity.class, false);
      }
    });
    if (isWishList) {
      alert.showCustomAlert(this, getString(R.string.please_authorization_wish),
              getString(android.R.string.ok), getString(R.string.cancel));
    } else {
      alert.showCustomAlert(this, getString(R.string.please_authorization),
              getString(android.R.string.ok), getString(R.string.cancel));
    }
  }

  /**
   * Only id 1, the back arrow, is handled; any other id is ignored.
   */
  @Override
  public void onToolbarItemClick(final int id) {
    switch (id) {
      case 1:
        onBackPressed();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaches this view from the presenter; setupUi attaches it again on every resume.
    mPresenter.unbindView();
  }
}
