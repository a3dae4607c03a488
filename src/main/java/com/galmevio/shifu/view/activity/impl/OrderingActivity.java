/*
 * Runs the checkout screen as the view for OrderingActivityPresenter. It collects the order
 * details: delivery or pickup, address, time, chopstick counts, bonus write-off and pickup point.
 * It then opens a payment-method bottom sheet and sends the order either through postOrderToIiko
 * or through the presenter. Card payments use LiqPay, Yandex tokenization with a 3-D Secure check,
 * the Velvetec SDK, or a WayForPay page shown in the WebView. State shared across these steps
 * includes productList, the address extras, terminalID, mTimestampSushiMaster and
 * mResponsePostOrder. mResponsePostOrder is rebuilt by generateComments, so it must run before
 * anything adds a payment or promotions to the order. EventBus events arrive between onResume
 * registration and onDestroy unregistration.
 */
package com.galmevio.shifu.view.activity.impl;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.github.salomonbrys.kodein.TypesKt;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.BasketPushSingleton;
import com.galmevio.shifu.Singleton.SingletonSuccessOrder;
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CategoryDiscount;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryZone;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours;
import com.galmevio.shifu.data.net.api.posterAPI.responses.InvolvedProduct;
import com.galmevio.shifu.data.net.api.posterAPI.responses.Payment;
import com.galmevio.shifu.data.net.api.posterAPI.responses.Product;
import com.galmevio.shifu.data.net.api.posterAPI.responses.Promotion;
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponsePostOrder;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.data.utils.LocationUtil;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.firebase.pojo.Office;
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address;
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.epayments.wayforpay.WayForPayBody;
import com.galmevio.shifu.presenter.impl.OrderingActivityPresenter;
import com.galmevio.shifu.view.activity.base.BaseActivity;
import com.galmevio.shifu.view.customView.CustomRangeTimePicker;
import com.galmevio.shifu.view.customView.FlexibleToolbar;
import com.galmevio.shifu.view.customView.TimePickerPopupWindow;
import com.galmevio.shifu.view.customView.TimePickerWithDaysPopupWindow;
import com.galmevio.shifu.view.dialog.CustomAdditionalAlertDialog;
import com.galmevio.shifu.view.dialog.CustomSaveAddressDialog;
import com.galmevio.shifu.view.dialog.GiftProductDialog;
import com.galmevio.shifu.view.dialog.ShowAlert;
import com.galmevio.shifu.view.event_manager.callback.CheckPayment;
import com.galmevio.shifu.view.event_manager.callback.EventBuyFromBasketPush;
import com.galmevio.shifu.view.event_manager.callback.Show3DSecure;
import com.galmevio.shifu.view.event_manager.callback.Streets;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentId;
import com.galmevio.shifu.view.utils.AnimationManager;
import com.galmevio.shifu.view.utils.CountSticks;
import com.galmevio.shifu.view.utils.FontManager;
import com.galmevio.shifu.view.utils.GenerateCommentsToIiko;
import com.galmevio.shifu.view.utils.HmacMD5Generator;
import com.galmevio.shifu.view.utils.ResourcesHelper;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.TimeParser;
import com.galmevio.shifu.view.utils.UnderLineTextView;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.PaymentMethods;
import com.galmevio.shifu.view.utils.constants.PaymentTypes;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.data.CardPaymentParams;
import com.velvetec.ecomsdk.data.style.AppStyle;
import com.velvetec.ecomsdk.data.style.ButtonStyle;
import com.velvetec.ecomsdk.ui.card.CardPaymentActivity;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.yandex.money.android.sdk.Amount;
import ru.yandex.money.android.sdk.Checkout;
import ru.yandex.money.android.sdk.PaymentMethodType;
import ru.yandex.money.android.sdk.PaymentParameters;
import ru.yandex.money.android.sdk.TestParameters;
import ru.yandex.money.android.sdk.TokenizationResult;

import ua.privatbank.paylibliqpay.ErrorCode;
import ua.privatbank.paylibliqpay.LiqPay;
import ua.privatbank.paylibliqpay.LiqPayCallBack;

public class OrderingActivity extends BaseActivity implements FlexibleToolbar.OnToolbarEventObserver,
        CompoundButton.OnCheckedChangeListener, LocationUtil.LocationPermissionsListener, AdapterView.OnItemSelectedListener {

    @BindView(R.id.NotCall)
    LinearLayout llNotCAll;
    @BindView(R.id.saveAddressLL)
    LinearLayout saveAddressLL;
    @BindView(R.id.llBonus)
    LinearLayout llBonus;
    @BindView(R.id.llPets)
    LinearLayout llPets;
    @BindView(R.id.llSticks)
    LinearLayout llSticks;
    @BindView(R.id.llSpinnerPoint)
    LinearLayout llSpinnerPoint;
    @BindView(R.id.sticks_container)
    View sticksContainer;
    @BindView(R.id.chip_group)
    ChipGroup chipGroup;
    @BindView(R.id.imgAdd)
    ImageView imgAdd;
    @BindView(R.id.tvAdditionalFields)
    UnderLineTextView mTvAdditionalFields;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindColor(R.color.black)
    int mBlackColor;
    /**
     * Hosts the WayForPay payment HTML loaded by postWayForPay and loadHtml. It is shown only
     * while a payment page is open and is hidden again by closeWayForPay or by the Google Pay
     * redirect handler.
     */
    @BindView(R.id.vw)
    public WebView vw;
    @BindView(R.id.deliveryTextView)
    TextView deliveryTextView;
    /**
     * Request code handed to LocationUtil both as a permission request code and as an activity
     * request code. It is routed back to LocationUtil from onRequestPermissionsResult and
     * onActivityResult.
     */
    private static final int REQUEST_CODE_LOCATION = 59;
    /**
     * Result code for the Yandex tokenization screen started in yandexTokenization. A successful
     * result starts the 3-D Secure link request in onActivityResult.
     */
    private static final int REQUEST_CODE_TOKENIZE = 33;
    /**
     * Result code for the 3-D Secure screen started in isSend. RESULT_OK triggers a payment status
     * check for the stored paymentId.
     */
    private static final int REQUEST_CODE_3DS = 34;
    /**
     * Public so that intents started through startPaymentIntent and the Velvetec transaction share
     * it. onActivityResult passes an OK result with data to presenter.onCardPaymentFinished and
     * shows the payment error dialog otherwise.
     */
    public static final int REQUEST_EPAYMENT = 58;
    /**
     * These dependencies are resolved from the Kodein container when the field is initialised,
     * before onCreate runs. The presenter gets this activity as its view only in setupUi.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected IPreferencesManager mPref = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
    protected FirebaseAnalytics mFirebaseAnalytics = KodeinX.kodein.Instance(TypesKt.TT(FirebaseAnalytics.class), null);
    protected OrderingActivityPresenter mPresenter = KodeinX.kodein.Instance(TypesKt.TT(OrderingActivityPresenter.class), null);
    @BindView(R.id.contentContainer)
    FrameLayout mContent;
    @BindView(R.id.flexibleToolBar)
    FlexibleToolbar mFlexibleToolbar;
    @BindView(R.id.street)
    AutoCompleteTextView mStreet;
    @BindView(R.id.countStick)
    TextView mCountStick;
    @BindView(R.id.countStick1)
    TextView mCountStick1;
    @BindView(R.id.t)
    TextView mText1;
    @BindView(R.id.t2)
    TextView mText2;
    @BindView(R.id.t3)
    TextView mText3;
    @BindView(R.id.t4)
    TextView mText4;
    @BindView(R.id.t8)
    TextView mText8;
    @BindView(R.id.t9)
    TextView t9;
    @BindView(R.id.name)
    TextView mUserName;
    @BindView(R.id.tv_bank_commission)
    TextView mTvBankCommission;
    @BindView(R.id.phone)
    TextView mPhoneNumber;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.totalSum)
    TextView mTotalSum;
    @BindView(R.id.spinnerText)
    TextView mSpinnerText;
    @BindView(R.id.orderComment)
    EditText mComment;
    @BindView(R.id.houseNumber)
    EditText mHouseNumber;
    @BindView(R.id.linearHouseNumber)
    LinearLayout mLinearHouseNumber;
    @BindView(R.id.linearAddress)
    LinearLayout mLinearAddress;
    @BindView(R.id.linearComments)
    LinearLayout mLinearComments;
    @BindView(R.id.linearAdditionalFields)
    LinearLayout mLinearAdditionalFields;
    @BindView(R.id.sticks)
    LinearLayout mSticks;
    @BindView(R.id.btnDelivery)
    Button mBtnDelivery;
    @BindView(R.id.btnPickup)
    Button mBtnPickup;
    @BindView(R.id.trainingSticks)
    LinearLayout trainingSticks;
    @BindView(R.id.points)
    MaterialSpinner mPoints;
    private TimePickerPopupWindow mTimePickerPopupWindow;
    private TimePickerWithDaysPopupWindow mTimePickerWithDaysPopupWindow;
    @BindView(R.id.checkBoxNotCall)
    CheckBox mCheckBoxNotCall;
    @BindView(R.id.removeBonus)
    CheckBox mRemoveBonus;
    @BindView(R.id.etRemoveCountBonus)
    EditText mEtRemoveCountBonus;
    @BindView(R.id.haveCat)
    CheckBox mHaveCat;
    @BindView(R.id.haveDog)
    CheckBox mHaveDog;
    @BindView(R.id.tvCountStick)
    TextView mTvCountStick;
    @BindView(R.id.tvCountStick1)
    TextView mTvCountStick1;
    @BindView(R.id.tvWarning)
    TextView mTvWarning;
    @BindView(R.id.tvPickupDiscount)
    TextView mTvPickupDiscount;
    @BindView(R.id.container_delivery_zones)
    ViewGroup mDeliveryZonesContainer;
    @BindView(R.id.spinner_delivery_zones)
    MaterialSpinner mDeliveryZonesSpinner;

    private int SalePotential;
    private Office officeID;
    /**
     * Order payload for the non-iiko path. generateComments creates a fresh instance each time,
     * and addPromotionToProducts and the LiqPay/Yandex success handlers then add to that instance,
     * so they depend on generateComments having run first.
     */
    private ResponsePostOrder mResponsePostOrder;
    /**
     * Last delivery line item added by addDeliveryToBasket, either the paid or the free delivery
     * product.
     */
    private Product deliveryProduct;
    private ArrayList<Office> mOfficeList;
    private CustomRangeTimePicker mCustomRangeTimePicker;
    /**
     * Chosen order time in epoch milliseconds. Zero means nothing was picked, and getOrderTime
     * then falls back to the presenter's earliest available time.
     */
    private long mTimestampSushiMaster;
    private Double money;
    /**
     * Set once in setupUi to the part of the basket total that bonuses may cover. For example, a
     * total of "1250,5" is read as 1250.5 and, with percent 20, gives 250.1. showAlerts compares
     * the bonus balance against it.
     */
    private Double finalSum;
    /**
     * Holds the user's stored number, formatted in setupUi with PhoneNumberUtils for region "RU".
     * It is passed to RegistrationActivity when the user must confirm the phone.
     */
    private String phoneNumber = "";
    /**
     * Saved addresses in chip order. A chip's id is its index here, which is how the chip group
     * listener finds the address to fill in.
     */
    List<SaveAddressItem> saveAddressItems = new ArrayList<>();

    private String totalPrice;
    /**
     * Total text prepared by the confirm-alert builders. It is either the bare total or the total
     * plus delivery, depending on which message branch ran.
     */
    private String totalPriceToTelegram;
    /**
     * Total the user has already paid, taken from the User in isUser. sendServerOrder compares it
     * with getSumDeliveryCash to decide whether cash is offered for unconfirmed delivery orders.
     */
    private double totalPayedSum = 0;
    /**
     * Id of the Yandex payment returned with the 3-D Secure request. It stays empty until isSend
     * stores it, and onActivityResult checks the status only when it is non-empty.
     */
    private String paymentId = "";
    private List<String> mStreets = new ArrayList<>();
    /**
     * Percent of the order that bonuses may cover. At 100 or above the warning says only cash
     * payment, and below that the warning shows the percent truncated to an integer.
     */
    private double percent = Constants.Companion.getInstance().getDiscountOnOrder();
    /**
     * Bonus balance as text. It starts as "00.00" until a User arrives, and isUser stores the
     * parsed value so showAlerts can parse it back to a double.
     */
    private String bonus = "00.00";
    private double delivery = Constants.Companion.getInstance().getDeliveryFreeLimit();
    private String deliveryForAlert = TextHelper.getInstance().formatDoubleToDecimalFormatString(Constants.Companion.getInstance().getDelivery());
    /**
     * Product lines sent with the order. Only addDeliveryToBasket edits it here, keeping at most
     * one paid or free delivery line in it.
     */
    private List<Product> productList = new ArrayList<>();
    /**
     * Regular and training stick counters behind the plus and minus buttons. The minus handlers
     * clamp them at zero.
     */
    private int countStick = 0;
    private int countStick1 = 0;
    private Constants constantsInstance = Constants.Companion.getInstance();
    /**
     * Index chosen in the point MaterialSpinner, or -1 until the user or the single-point
     * auto-select sets it. updateUI re-reads terminalID from the spinner only once this is set.
     */
    private int mTerminalIndex = -1;
    /**
     * Entrance, floor and apartment text from a saved-address chip or the extra-fields dialog. All
     * three default to empty strings, and each is added to the comment only when non-empty.
     */
    private String mEntranceToAlert = "";
    private String mFlorToAlert = "";
    private String mApartmentToAlert = "";
    private boolean isNextDay = false;

    /**
     * True for a delivery order and false for pickup. The presenter sets it through setDelivery,
     * and updateUI, sendServerOrder and generateComments branch on it.
     */
    private boolean isDelivery = false;
    double mUserBonuses = 0;
    /**
     * Method chosen in the payment sheet, read back by the presenter through getPaymentMethod.
     * Each sheet handler sets it before posting so the presenter sees the right method.
     */
    private PaymentMethods mPaymentMethods = PaymentMethods.CASH;


    @Override
    public void onNothingSelected(final AdapterView<?> parent) {

    }

    /**
     * ButterKnife must bind the views before setupUi, because setupUi reads and configures nearly
     * every bound view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordering_fragment);
        ButterKnife.bind(this);

        setupUi();
    }

    /**
     * Replaces both the backing list and the chips. Ids are assigned 0..n-1 in list order, so
     * three addresses get ids 0, 1 and 2, matching saveAddressItems indexes.
     */
    public void setChipGroup(final List<SaveAddressItem> pList) {
        saveAddressItems = pList;
        chipGroup.removeAllViews();
        for (int t = 0; t < pList.size(); t++) {
            final Chip chip = (Chip) LayoutInflater.from(this).inflate(R.layout.chip_item, null, false);
            chip.setText(pList.get(t).getAddress());
            chip.setId(t);
            chipGroup.addView(chip);
        }
    }
    /**
     * Uses the current chip count as the new id. This equals the index the address just took in
     * saveAddressItems as long as chips and list grow together.
     */
    public void addChipToChipGroup(SaveAddressItem pAddress) {
        saveAddressItems.add(pAddress);
        final Chip chip = (Chip) LayoutInflater.from(this).inflate(R.layout.chip_item, null, false);
        chip.setText(pAddress.getAddress());
        chip.setId(chipGroup.getChildCount());
        chipGroup.addView(chip);
    }

    @Override
    protected void setupUi() {
        // The presenter gets the view first, since the sum, points and address calls that follow
        // go through it.
        mPresenter.setView(this);
        // Pushes the content below the custom toolbar by the toolbar height, so the form is not
        // hidden under it.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        layoutParams.topMargin = ResourcesHelper.getToolbarSize(this);
        mContent.setLayoutParams(layoutParams);
        mFlexibleToolbar.setImageStyle(R.drawable.ic_back_arrow, ResourcesHelper.getStr(this, R.string.ordering), "");
        mFlexibleToolbar.setOnToolbarEventObserver(this);
        // Scrolls to the top after 600 ms, once layout and any focus changes have settled.
        scrollView.postDelayed(() -> scrollView.fullScroll(ScrollView.FOCUS_UP), 600);
        totalPrice = mPresenter.getTotalSum();
        // Comma decimals are normalised before parsing. For example, "840,00" becomes 840.0, and
        // with percent 25 finalSum is 210.0.
        finalSum = Double.parseDouble(mPresenter.getTotalSum().replace(",", ".")) * (percent / 100);
        mUserName.setTypeface(FontManager.INSTANCE.getRegular(this));
        mPhoneNumber.setTypeface(FontManager.INSTANCE.getRegular(this));
        mTime.setTypeface(FontManager.INSTANCE.getRegular(this));
        mText1.setTypeface(FontManager.INSTANCE.getRegular(this));
        mText2.setTypeface(FontManager.INSTANCE.getRegular(this));
        mText3.setTypeface(FontManager.INSTANCE.getRegular(this));
        mText4.setTypeface(FontManager.INSTANCE.getRegular(this));
        mText8.setTypeface(FontManager.INSTANCE.getRegular(this));
        mComment.setTypeface(FontManager.INSTANCE.getRegular(this));
        mTvCountStick.setTypeface(FontManager.INSTANCE.getRegular(this));
        mTvCountStick1.setTypeface(FontManager.INSTANCE.getRegular(this));
        updateTextViewTotalSum();
        // When bonuses cover the whole sum, only the cash-only warning is shown. Otherwise the
        // cash prefix is added only when bonuses are not allowed with card payment.
        if (percent >= 100) {
            mTvWarning.setText(getString(R.string.only_pay_cash));
        } else {
            final String pInfo =
                    (mConstants.getAllowBonusesForCardPayment() ? ("") : (getString(R.string.only_pay_cash) + " ")) +
                            getString(R.string.from_the_sum, String.valueOf((int) percent));
            mTvWarning.setText(pInfo);
        }
        // Discount mode hides the bonus block completely. Bonus mode shows it with the "00.00"
        // placeholder until isUser or setUser supplies the real balance.
        if (mConstants.isDiscounts()) {
            llBonus.setVisibility(View.GONE);
        } else if (Constants.Companion.getInstance().isBonuses()) {
            llBonus.setVisibility(View.VISIBLE);
            mRemoveBonus.setText(getString(R.string.write_of_bonuses) + " (" + bonus + getString(R.string.currency) + " )");
        } else
            llBonus.setVisibility(View.GONE);
        if (constantsInstance.getApp().getEnableInfoCheckbox()) {
            llPets.setVisibility(View.VISIBLE);
        } else {
            llPets.setVisibility(View.GONE);
        }
        if (Constants.Companion.getInstance().isCallMeCheckBoxEnabled()) {
            llNotCAll.setVisibility(View.VISIBLE);
        } else {
            llNotCAll.setVisibility(View.GONE);
        }

        // A free limit of 0 is taken to mean delivery is always free, so no threshold text is
        // built.
        if (Constants.Companion.getInstance().getDeliveryFreeLimit() == 0) {
            deliveryTextView.setText(getString(R.string.free_delivery));
        } else {
            deliveryTextView.setText(getString(R.string.delivery_free) + " " + delivery +
                    " " + getString(R.string.currency) + " " + getString(R.string.the_city_is_free));
        }

        if (Constants.Companion.getInstance().isOrderAutoTime()) {
            mTime.setText(getString(R.string.enter_the_time));
        } else
            mTime.setText(getString(R.string.choose_the_time));

        // Without pickup the pickup button is hidden and a delivery click is simulated, so the
        // screen starts in delivery mode.
        if (!Constants.Companion.getInstance().isPickup()) {
            mBtnPickup.setVisibility(View.GONE);
            mBtnDelivery.performClick();
        }
        if (!Constants.Companion.getInstance().isDelivery()) {
            mBtnDelivery.setVisibility(View.GONE);
        }

        // Only enabled points go into the spinner, so spinner positions do not match
        // getPointsStore indexes. The spinner listener therefore maps each position through
        // getEnabledPoint.
        if (!mPresenter.getPointsList().isEmpty()) {
            if (mConstants.isTerminalsForPickupEnabled()) {
                llSpinnerPoint.setVisibility(View.VISIBLE);
            } else {
                llSpinnerPoint.setVisibility(View.GONE);
            }
            final List<String> listApiPoints = new ArrayList<>();
            for (final DeliveryId deliveryId : mConstants.getPointsStore()) {
                if (deliveryId.getEnable()) {
                    listApiPoints.add(deliveryId.getNamePoint());
                }
            }
            mPoints.setItems(listApiPoints);
            mPoints.setBackground(getDrawable(R.drawable.bg_item_review));
            mPoints.setItems(listApiPoints);
            mPoints.setOnItemSelectedListener((materialSpinner, i, l, s) -> {
                mTerminalIndex = i;
                terminalID = getEnabledPoint(i);
                mPresenter.onPointStoreChanged();
            });
            // With exactly one enabled point, it is selected automatically, so the user never has
            // to open the spinner.
            if (listApiPoints.size() == 1) {
                mTerminalIndex = 0;
                terminalID = getEnabledPoint(0);
                mPoints.setSelectedIndex(0);
            }
        } else {
            llSpinnerPoint.setVisibility(View.GONE);
        }


        // The iiko backend needs a delivery point, so an empty point list is reported straight
        // away with an OK-only alert.
        if (Constants.Companion.getInstance().isIiko()) {
            if (mPresenter.getPointsList().isEmpty()) {
                new ShowAlert((confirmed) -> {

                }).showAlertOk(this, getString(R.string.dialog_error_delivery_points));
            }
        }

        if (Constants.Companion.getInstance().isSaveAddresses()) {


            saveAddressLL.setVisibility(View.VISIBLE);
            mPresenter.getAddressList();

            // checkedId is -1 when the chip is unchecked and is otherwise a saveAddressItems
            // index. Out-of-range ids clear the address fields and reset the extra-fields label.
            chipGroup.setOnCheckedChangeListener((group, checkedId) -> {
                String prepare = "";
                if (checkedId >= 0 && checkedId < saveAddressItems.size()) {
                    mStreet.setText(saveAddressItems.get(checkedId).getStreet());
                    mHouseNumber.setText(saveAddressItems.get(checkedId).getHome());
                    mFlorToAlert = saveAddressItems.get(checkedId).getFloor();
                    mEntranceToAlert = saveAddressItems.get(checkedId).getEntrance();
                    mApartmentToAlert = saveAddressItems.get(checkedId).getNumberApartment();
                    mPresenter.onAddressChanged();
                    // Builds the label suffix from the non-empty parts. For example, entrance "2",
                    // floor "5" and an empty apartment give the entrance label plus 2, then ", ",
                    // then the floor label plus 5.
                    if (!mEntranceToAlert.isEmpty()) {
                        prepare = getString(R.string.entrance_short) + mEntranceToAlert;
                    }
                    if (!mFlorToAlert.isEmpty()) {
                        prepare = prepare + ", " + getString(R.string.floor_short) + mFlorToAlert;
                    }
                    if (!mApartmentToAlert.isEmpty()) {
                        prepare = prepare + ", " + getString(R.string.apartment_short) + mApartmentToAlert;
                    }
                    if (!prepare.isEmpty()) {
                        mTvAdditionalFields.setText(getString(R.string.additional_field) + " (" + prepare + ")");
                    } else {
                        mTvAdditionalFields.setText(getString(R.string.additional_fields));
                    }

                } else {
                    mStreet.setText("");
                    mHouseNumber.setText("");
                    mFlorToAlert = "";
                    mEntranceToAlert = "";
                    mApartmentToAlert = "";
                    mPresenter.onAddressChanged();
                    mTvAdditionalFields.setText(getString(R.string.additional_fields));
                }
            });

        } else {
            saveAddressLL.setVisibility(View.GONE);
        }

        phoneNumber = PhoneNumberUtils.formatNumber(mPresenter.getPreferencesManager().getUserNumber(), "RU");

        mRemoveBonus.setOnCheckedChangeListener(this);

        // An unverified user cannot tick this box. It is unchecked again, and on confirmation the
        // app goes to registration with the phone. The first fragment is set so that MainActivity
        // returns to ordering, and the task stack is cleared.
        mCheckBoxNotCall.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!mPresenter.isVerificationUser()) {
                mCheckBoxNotCall.setChecked(false);
                new ShowAlert(isConf -> {
                    if (isConf) {
                        MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentId.ORDERING_FRAGMENT);
                        Intent intent = new Intent(this, RegistrationActivity.class);
                        intent.putExtra("Phone", phoneNumber);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }).showCustomAlert(this, getResources().getString(R.string.for_order_you_need_confirm_phone),
                        getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
            }
        });

        if (!Constants.Companion.getInstance().isTrainingSticks()) {
            trainingSticks.setVisibility(View.GONE);
        }

        if (Constants.Companion.getInstance().isDontNeedSticks()) {
            sticksContainer.setVisibility(View.GONE);
        }

        // Delivery configs start through the presenter's delivery click, which sets the mode and
        // refreshes the UI. Otherwise only the time label is reset.
        if (mConstants.isDelivery()) {
            onClickToDelivery();
        } else {
            clearTime();
        }
    }

    /**
     * Writes the current counter first, then recomputes the stick count from the basket through
     * CountSticks. The helper's product-name list is cleared before the recount.
     */
    private void countStick() {
        mCountStick.setText(String.valueOf(countStick));
        CountSticks.getInstance().getArrayProductName().clear();

        countStick = CountSticks.getInstance().getCountStick(mPresenter.getPurchases());
        mCountStick.setText(CountSticks.getInstance().getmCountStick(mPresenter.getPurchases()));


    }

    @Override
    public void onToolbarItemClick(int itemId) {
        onBackPressed();
    }

    public OrderingActivity() {
        super(new AppCompatActivity());
    }

    /**
     * The days picker is created once and reused. Its callback stores the timestamp directly, and
     * its mode string is chosen from whether the address block is visible.
     */
    private void configureTimePickerWithDays() {

        if (mTimePickerWithDaysPopupWindow == null) {
            mTimePickerWithDaysPopupWindow = new TimePickerWithDaysPopupWindow(this);

            mTimePickerWithDaysPopupWindow.setOnTimePickingListener((time, timestamp) -> {
                mTime.setText(time);
                mTime.setTextColor(mBlackColor);
                mTimestampSushiMaster = timestamp;
            });
        }

        mTimePickerWithDaysPopupWindow.showPopupWindow(this);
        if (mLinearAddress.getVisibility() != View.VISIBLE)
            mTimePickerWithDaysPopupWindow.initPickerViews("pickup");
        else
            mTimePickerWithDaysPopupWindow.initPickerViews("delivery");
    }

    /**
     * A new picker is built on each call from the presenter's working hours. An
     * IllegalArgumentException is logged and replaced by the opening-hours message. The picked
     * timestamp goes to presenter.onTimeChanged, not straight into mTimestampSushiMaster.
     */
    private void configureTimePicker() {
        try {
            mTimePickerPopupWindow = new TimePickerPopupWindow(this, mPresenter.getWorkingHoursForTimePicker());

            mTimePickerPopupWindow.setOnTimePickingListener((time, timestamp) -> {
                mTime.setText(time);
                mTime.setTextColor(mBlackColor);
                mPresenter.onTimeChanged(timestamp);
            });

            mTimePickerPopupWindow.showPopupWindow(this);
        } catch (IllegalArgumentException e) {
            AppLogger.toCrashlytics(e);
            showWeAreOpenFromMessage();
        }
    }

    /**
     * If orders may be placed for future days, the picker always opens. Otherwise it opens only
     * when today still allows orders, and the opening-hours message is shown instead.
     */
    @OnClick(R.id.time)
    public void clickToTime() {
        boolean needPopupWindow = isDelivery;
        if (mConstants.getOrderForFutureDaysAllowed() > 0) {
            configureTimePicker();

        } else {
            if (mPresenter.isOrderAvailableForToday()) {
                configureTimePicker();
            } else {
                showWeAreOpenFromMessage();
            }
        }
    }

    /**
     * Created lazily. The range picker only updates the label and does not change the stored
     * timestamp.
     */
    private void configureRangeTimePicker() {
        if (mCustomRangeTimePicker == null) {
            mCustomRangeTimePicker = new CustomRangeTimePicker(this);

            mCustomRangeTimePicker.setCallbackCustomRangeTimeListener(time -> {
                mTime.setText(time);
                mTime.setTextColor(mBlackColor);
            });
        }

        mCustomRangeTimePicker.showPopupWindow(this);
    }

    @OnClick(R.id.imgMinusOne)
    public void clickMinusOne() {
        countStick1--;
        if (countStick1 <= 0) countStick1 = 0;
        mCountStick1.setText(String.valueOf(countStick1));
    }

    /**
     * All validation and the next dialog are decided by the presenter's confirmation handler.
     */
    @OnClick(R.id.confirmationBtn)
    public void clickToConfirmationBtn() {
        mPresenter.onBtnConfirmationClick();
        Constants.Companion.getInstance().isIiko();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location request goes to LocationUtil. Request code 3 is the call-phone request and,
        // once granted, dials the first configured phone number. Code 1 is the READ_PHONE_STATE
        // request from payLiqPay and checkPermission, and a denial shows the permission message.
        if (requestCode == REQUEST_CODE_LOCATION) {
            LocationUtil.onRequestPermissionsResult(grantResults, this);
        }

        if (requestCode == 3) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Constants.Companion.getInstance().getPhone().get(0)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        if (requestCode == 1) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                showNeedCallPhonePermissionMsg();
            }
        }
    }

    /**
     * After location permission is granted, the presenter resolves the current street from GPS.
     */
    @Override
    public void onPermissionsGranted() {
        mPresenter.onGpsLocationClick();
    }

    @Override
    public void onPermissionsDenied() {
        // After a denial the street field stops asking on later taps, because onStreetClick checks
        // this flag.
        mNeedCheckGpsPermissions = false;
    }

    /**
     * Builds one Promotion per discounted purchase, each with a single InvolvedProduct. For
     * example, a purchase with promotion 7, product 42 and amount 2 gives promotion "7" containing
     * product "42" with count "2". It writes into mResponsePostOrder, so that object must already
     * exist.
     */
    private void addPromotionToProducts() {
        List<Promotion> promotionList = new ArrayList<>();
        for (int i = 0; i < mPresenter.getPurchases().size(); i++) {
            if (mPresenter.getPurchases().get(i).isDiscount()) {
                Promotion promotion = new Promotion();
                promotion.setId(String.valueOf(mPresenter.getPurchases().get(i).getPromotionId()));
                List<InvolvedProduct> involvedProductList = new ArrayList<>();
                InvolvedProduct involvedProduct = new InvolvedProduct();

                String amount = String.valueOf(mPresenter.getPurchases().get(i).getAmount());
                involvedProduct.setId(String.valueOf(mPresenter.getPurchases().get(i).getIdProduct()));
                involvedProduct.setCount(amount);

                involvedProductList.add(involvedProduct);
                promotion.setInvolvedProducts(involvedProductList);
                promotionList.add(promotion);
            }
        }
        mResponsePostOrder.setPromotion(promotionList);
    }

    /**
     * Selected point or terminal. It is null until one is chosen, and updateUI sets it back to
     * null in delivery mode when delivery terminals are disabled.
     */
    private DeliveryId terminalID;

    /**
     * The order is sent only on agreement, and the order time is then recorded for the success
     * screen. The Telegram total is the parsed total reformatted with TextHelper.
     */
    private void showAlertConfirmSushiMaster() {
        new ShowAlert(
                agree -> {
                    if (agree) {
                        sendServerOrder();
                        SingletonSuccessOrder.getInstance().setTime(getOrderTime());
                    }
                })
                .showAlert(this,
                        getString(R.string.you_want_to_place_an_order_for_the_amount) + " " + Double.parseDouble(totalPrice.replace(",", ".")) + " "
                                + getResources().getString(R.string.currency) + " ?");
        totalPriceToTelegram = TextHelper.getInstance().formatDoubleToDecimalFormatString(Double.parseDouble(totalPrice.replace(",", ".")));
    }

    /**
     * Builds the final confirmation from presenter sums. Sum rounding mode 3 rounds, mode 2 floors
     * and mode 1 takes the ceiling, while other values keep the raw sum. For example, 199.5 gives
     * 200, 199 and 200 for modes 3, 2 and 1.
     */
    public void showConfirmAlert() {
        double totalSum = mPresenter.totalSumWithOutBonuses(mPresenter.getTotalSumX());
        double deliveryCost = mPresenter.getDeliveryForPaymentMethod(getPaymentMethod());
        double finalSum = mPresenter.getFinalSum();

        switch (mConstants.getSumRounding()) {
            case 3:
                finalSum = Math.round(finalSum);
                break;
            case 2:
                finalSum = Math.floor(finalSum);
                finalSum = Math.round(finalSum);
                break;
            case 1:
                finalSum = Math.ceil(finalSum);
                finalSum = Math.floor(finalSum);
                finalSum = Math.round(finalSum);
                break;
        }

        TextHelper textHelper = TextHelper.getInstance();

        String alertMessage = getString(R.string.you_want_to_place_an_order_for_the_amount) + " " +
                textHelper.formatDoubleToPriceString(totalSum) + getResources().getString(R.string.currency);

        // The delivery part and the resulting total are shown only when delivery costs something.
        // Otherwise the message shows only the goods sum.
        if (deliveryCost > 0) {
            alertMessage +=
                    " + " + getString(R.string.deliverys) + " " +
                            textHelper.formatDoubleToPriceString(deliveryCost) + getResources().getString(R.string.currency);
            alertMessage +=
                    " - " + getString(R.string.totals) + " " +
                            textHelper.formatDoubleToPriceString(finalSum) + getResources().getString(R.string.currency);
        }

        alertMessage += "?";

        new ShowAlert(agree -> {
            if (agree) {
                mPresenter.onBtnSendOrderClick();
            }
        }).showAlert(this, alertMessage);
    }

    public void showUnavailableStreetMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_unavailable_street_msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Unlike showUnavailableStreetMsg, pressing OK here asks the presenter to continue without the
     * street check.
     */
    public void showUnavailableStreetWithSkipButtonMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_unavailable_street_msg)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> mPresenter.onBtnSkipCheckStreetClick())
                .show();
    }

    /**
     * addDeliveryToBasket first removes any existing delivery lines, so calling it again on
     * confirmation still leaves exactly one free delivery line. The basket-push event is posted
     * only after the order is sent.
     */
    private void showAlertPickUp() {
        addDeliveryToBasket(true);

        new ShowAlert(agree -> {
            if (agree) {
                addDeliveryToBasket(true);

                sendServerOrder();
                EventBus.getDefault().post(new EventBuyFromBasketPush());
            }
        }).showAlert(this,
                getString(R.string.you_want_to_place_an_order_for_the_amount) + " " + totalPrice +
                        " " + getResources().getString(R.string.currency) + "?");

        totalPriceToTelegram = totalPrice;
    }

    /**
     * Same flow as pickup, except the Telegram total is set before the dialog. Any confirmation
     * sends the order with a free delivery line and posts the basket-push event.
     */
    private void showAlertDelivery() {
        addDeliveryToBasket(true);

        totalPriceToTelegram = totalPrice;

        new ShowAlert(
                (confirmed) -> {
                    if (confirmed) {
                        sendServerOrder();
                        EventBus.getDefault().post(new EventBuyFromBasketPush());
                    }
                }).showAlert(
                this, getString(R.string.you_want_to_place_an_order_for_the_amount) + " " +
                        totalPrice + " " + getResources().getString(R.string.currency) + "?");
    }

    /**
     * The presenter switches the mode and calls back setDelivery and updateUI, so this activity
     * does not change isDelivery itself.
     */
    @OnClick(R.id.btnDelivery)
    public void onClickToDelivery() {
        mPresenter.onBtnDeliveryClick();
    }

    @OnClick(R.id.contentContainer)
    public void onChickFrame() {
        hideKeyboard();
    }

    @OnClick(R.id.imgPlus)
    public void onChickPlus() {
        countStick++;
        mCountStick.setText(String.valueOf(countStick));
    }

    @OnClick(R.id.imgMinus)
    public void onChickMinus() {
        countStick--;
        if (countStick <= 0) countStick = 0;
        mCountStick.setText(String.valueOf(countStick));
    }

    @OnClick(R.id.imgPlusOne)
    public void onChickPlusOne() {
        countStick1++;
        mCountStick1.setText(String.valueOf(countStick1));
    }

    /**
     * The dialog offers the loaded street suggestions. Only a confirmed save reaches the
     * presenter, which is expected to add the chip through addChipToChipGroup.
     */
    @OnClick(R.id.imgAdd)
    public void onChickAdd() {
        final CustomSaveAddressDialog pDialogSaveAddress = new CustomSaveAddressDialog(this, mStreets, (isSave, saveAddressItem) -> {
            if (isSave)
                mPresenter.saveAddress(saveAddressItem);
        }, getString(R.string.save_address));
        Objects.requireNonNull(pDialogSaveAddress.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialogSaveAddress.show();
    }


    @OnClick(R.id.btnPickup)
    public void onClick() {
        mPresenter.onBtnPickupClick();
    }

    /**
     * Picks the confirmation text and the delivery line from the sum and the free limit. With a
     * free limit of 500 and a total of "400", the message shows total, delivery and their sum, and
     * a paid delivery line is added. A total of 600 gives the plain total and a free line.
     */
    private void showAlerts(boolean isDelivery) {
        Double deliveryFreeLimit = Double.parseDouble(String.valueOf(Constants.Companion.getInstance().getDeliveryFreeLimit()));
        Double finalSum1 = Double.valueOf(totalPrice.replace(",", "."));
        Double bonus1 = Double.valueOf(bonus);
        Double finalCheckSum;

        if (Double.parseDouble(bonus) > finalSum.doubleValue()) {
            finalCheckSum = Double.parseDouble(mPresenter.getTotalSum().replace(",", ".")) - finalSum.doubleValue() + finalSum;
        } else {
            finalCheckSum = finalSum1 + bonus1;
        }

        String message = "";
        if (isDelivery) {
            if (finalCheckSum < deliveryFreeLimit) {
                totalPriceToTelegram =
                        TextHelper.getInstance().formatDoubleToDecimalFormatString(Double.parseDouble(deliveryForAlert.replace(",", ".")) + finalSum1);

                message = getString(R.string.you_want_to_place_an_order_for_the_amount) + " " + totalPrice.replace(".", ",") + " " +
                        getString(R.string.currency) + " " + getString(R.string.deliverys) + " " + deliveryForAlert.replace(".", ",") + " " +
                        getResources().getString(R.string.currency) + " - " + getString(R.string.totals) + " " +
                        totalPriceToTelegram + " " + getResources().getString(R.string.currency) + " ?";
                addDeliveryToBasket(false);
            } else {
                totalPriceToTelegram = TextHelper.getInstance().formatDoubleToDecimalFormatString(finalSum1);

                // получить бесплатную доставку если доступно
                message = getString(R.string.you_want_to_place_an_order_for_the_amount) + " " + totalPriceToTelegram + " " +
                        getResources().getString(R.string.currency) + " ?";
                addDeliveryToBasket(true);
            }
        } else {
            // The pickup branch runs the same split on the plain total, without the bonus
            // comparison used for delivery.
            if (finalSum1 >= deliveryFreeLimit) {
                totalPriceToTelegram = TextHelper.getInstance().formatDoubleToDecimalFormatString(finalSum1);
                message = getString(R.string.you_want_to_place_an_order_for_the_amount) + " " + totalPriceToTelegram + " " +
                        getResources().getString(R.string.currency) + " ?";
                addDeliveryToBasket(true);
            } else {
                totalPriceToTelegram =
                        TextHelper.getInstance().formatDoubleToDecimalFormatString(Double.parseDouble(deliveryForAlert.replace(",", ".")) + finalSum1);
                message = getString(R.string.you_want_to_place_an_order_for_the_amount) + " " + totalPrice.replace(".", ",") + " " + getString(R.string.currency) +
                        " " + getString(R.string.deliverys) + " " + deliveryForAlert.replace(".", ",") + " " + getResources().getString(R.string.currency) +
                        " - " + getString(R.string.totals) + " " + totalPriceToTelegram + " " + getResources().getString(R.string.currency) + " ?";
                addDeliveryToBasket(false);
            }
        }

        new ShowAlert(it -> {
            if (it) sendServerOrder();
        }).showAlert(this, message);

    }

    /**
     * Removes existing paid and free delivery lines by product id, then adds exactly one. A paid
     * line is added when isFree is false, and the free line only when a free delivery id is
     * configured. With isFree true and no free id, the basket ends with no delivery line.
     */
    private void addDeliveryToBasket(boolean isFree) {
        String priceName = Constants.Companion.getInstance().getDeliveryItemId();
        String freeDelivery = Constants.Companion.getInstance().getFreeDeliveryItemId();
        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).getProductId().equals(priceName)) {
                productList.remove(i);
            }
        }
        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).getProductId().equals(freeDelivery)) {
                productList.remove(i);
            }
        }

        if (isFree == false) {
            deliveryProduct = new Product();
            deliveryProduct.setProductId(priceName);
            deliveryProduct.setCount("1");
            productList.add(deliveryProduct);
        } else {
            // добавить бесплатную если есть в константах
            if (freeDelivery != null) {
                deliveryProduct = new Product();
                deliveryProduct.setProductId(freeDelivery);
                deliveryProduct.setCount("1");
                productList.add(deliveryProduct);
            }
        }

    }

    /**
     * This AdapterView callback indexes getPointsStore directly by position. The MaterialSpinner
     * listener in setupUi instead maps positions through enabled points only.
     */
    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        terminalID = Constants.Companion.getInstance().getPointsStore().get(position);
        mPresenter.onPointStoreChanged();
    }


    /**
     * When READ_PHONE_STATE is missing, it requests the permission with code 1 and returns without
     * paying, so the caller must start the payment again. The LiqPay keys come from the
     * presenter's current delivery zone.
     */
    public void payLiqPay(double payPrice) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            return;
        }

        final DeliveryZone pZone = mPresenter.getDeliveryZone();

        StringBuilder comment = new StringBuilder();

        for (int i = 0; i < mPresenter.getPurchases().size(); i++) {
            // The description lists each purchase as its name, a fixed quantity label, the amount
            // and a semicolon.
            comment.append(mPresenter.getPurchases().get(i).getName()).append(" шт: ").append(mPresenter.getPurchases().get(i).getAmount()).append(" ;");
        }
        // Rebuilds mResponsePostOrder now, so the success callback can attach the payment to it.
        generateComments(null);

        final LiqPayCallBack pCallback = new LiqPayCallBack() {
            @Override
            public void onResponseSuccess(final String response) {
                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(response);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                // Only a "success" status continues. The amount is stored multiplied by 100 in
                // UAH, so 150.5 becomes 15050.0. Other statuses and the error callback end
                // silently.
                final String res = Objects.requireNonNull(jObject).optString("status");
                if ("success".equals(res)) {
                    mResponsePostOrder.setPayment(new Payment(1, payPrice * 100, "UAH"));
                    showProgress(getString(R.string.please_wait), getString(R.string.loadings));
                    if (Constants.Companion.getInstance().isIiko()) {
                        postOrderToIiko(true, true, false);
                    } else {
                        final String label = getString(R.string.order_status_success);
                        mPresenter.postOrder(getPaymentMethod(), label);
                    }
                }
            }

            @Override
            public void onResponceError(final ErrorCode errorCode) {
            }
        };

        final HashMap<String, String> pParam = new HashMap<>();
        pParam.put("version", "3");
        pParam.put("public_key", pZone.getCardPaymentSystem().getLiqPay().getPublicKey());
        pParam.put("action", "pay");
        pParam.put("amount", String.valueOf(payPrice));
        pParam.put("currency", "UAH");
        pParam.put("customer", mPresenter.getPreferencesManager().getUserNumber());
        pParam.put("description", comment.toString());
        // Uses the current time in whole seconds as the order id, so two checkouts in the same
        // second would share it.
        pParam.put("order_id", String.valueOf(System.currentTimeMillis() / 1000L));
        pParam.put("language", "ru");
        LiqPay.checkout(this, pParam, pZone.getCardPaymentSystem().getLiqPay().getPrivateKey(), pCallback);
    }

    /**
     * EventBus handler for the iiko street list. It replaces the suggestions, and picking a
     * suggestion moves focus to the house number. The Observable walk is synchronous, so the list
     * is full before the adapter is built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isStreets(final Streets streets) {
        mStreets = new ArrayList<>();
        Observable.fromIterable(streets.getStreetsIikoList()).forEach(streetsIiko -> mStreets.add(streetsIiko.getName())).dispose();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, mStreets);
        mStreet.setAdapter(adapter);
        mStreet.setOnItemClickListener((parent, view, position, id) -> mHouseNumber.requestFocus());
        hideProgress();
    }

    /**
     * A missing or empty bonus value is treated as "0.0", and a zero balance disables the
     * write-off checkbox. What follows depends on the backend: iiko stores the phone and loads
     * streets, Firebase and FrontPad only show the user, and the rest store "last first" as the
     * name, subscribe to a topic and keep totalPayedSum.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isUser(final User pUser) {
        if (Constants.Companion.getInstance().isBonuses()) {
            if (pUser.getBonus() == null || pUser.getBonus().isEmpty()) pUser.setBonus("0.0");
            final String pBonus = String.valueOf(Double.parseDouble(pUser.getBonus()));
            mUserBonuses = Double.parseDouble(pUser.getBonus());
            final String pTxtWithBonus =
                    TextHelper.getInstance().formatDoubleToBonusesString(mUserBonuses);
            final String pBonusText = getString(R.string.write_of_bonuses) + " (" + pTxtWithBonus + getString(R.string.currency) + ")";
            if (mUserBonuses == 0) {
                mRemoveBonus.setEnabled(false);
            }
            bonus = pBonus;
            mRemoveBonus.setText(pBonusText);
        }

        if (Constants.Companion.getInstance().isIiko()) {
            mUserName.setText(pUser.getmFirstName());
            mPhoneNumber.setText(pUser.getmPhone());
            mPresenter.getPreferencesManager().setUserNumber(pUser.getmPhone());
            mPresenter.getStreetsIiko();
        } else if (mConstants.isFirebase() || mConstants.isFrontPad()) {
            mUserName.setText(pUser.getmFirstName());
            mPhoneNumber.setText(pUser.getmPhone());
        } else {
            final String pName = pUser.getmLastName() + " " + pUser.getmFirstName();
            mPresenter.getPreferencesManager().setUserName(pName);
            mUserName.setText(pName);
            mPhoneNumber.setText(pUser.getmPhone());
            mPresenter.getPreferencesManager().setUserNumber(pUser.getmPhone());
            // The topic is the phone with spaces and plus signs removed. For example, "+7 900 111"
            // gives "/topics/7900111".
            FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + pUser.getmPhone().replace(" ", "").replace("+", ""));
            totalPayedSum = pUser.getTotalPayedSum();
        }
        hideProgress();
    }

    /**
     * Отображает доступные методы оплаты.
     */
    public void showPaymentMethods() {
        // Opens the payment-method sheet. There is no separate method list beyond that sheet.
        sendServerOrder();
    }


    private void sendServerOrder() {
        // Pickup uses the configured venue address instead of the typed street and house.
        String street = isDelivery ? mStreet.getText().toString() + " " + mHouseNumber.getText().toString() : Constants.Companion.getInstance().getAddress();

        BottomSheetDialog mBottomSheetDialog;
        final String pDefaultTime = getDefaultTime();
        // When delivery terminals are off, the success-screen address is the chosen point's name
        // for pickup with a visible point spinner, and the street otherwise.
        if (!mConstants.isTerminalsForDeliveryEnabled()) {
            if (llSpinnerPoint.getVisibility() == View.VISIBLE && !isDelivery) {
                SingletonSuccessOrder.getInstance().setAddress(terminalID.getNamePoint());
            } else {
                SingletonSuccessOrder.getInstance().setAddress(street);
            }
        }
        SingletonSuccessOrder.getInstance().setTime(mTimestampSushiMaster);

        if (isNextDay) {
            SingletonSuccessOrder.getInstance().setNextDay(true);
        } else {
            SingletonSuccessOrder.getInstance().setNextDay(false);
        }

        mBottomSheetDialog = new BottomSheetDialog(this);
        final View sheetView = getLayoutInflater().inflate(R.layout.bottom_button, null);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();

        final DeliveryZone pDeliveryZoneForPayment = mPresenter.getDeliveryZone();

        final LinearLayout cardBtn = sheetView.findViewById(R.id.fragmentCard);
        // The card option is hidden when card payment is off, when the zone's payment type is
        // NONE, or when the presenter says to hide it.
        if (!mConstants.isCard() || pDeliveryZoneForPayment.getTypeOfPayment() == PaymentTypes.NONE
                || mPresenter.hideCardPayment()) {
            cardBtn.setVisibility(View.GONE);
        }
        final LinearLayout pCardCourier = sheetView.findViewById(R.id.fragmentCardDelivery);
        if (Constants.Companion.getInstance().isCardTerminalCourier() && isDelivery) {
            pCardCourier.setVisibility(View.VISIBLE);
        } else {
            pCardCourier.setVisibility(View.GONE);
        }

        final LinearLayout pCash = sheetView.findViewById(R.id.fragmentCash);
        // For an unconfirmed delivery order, cash and card-to-courier are both hidden when the
        // user's paid total is below the cash threshold, unless cash is still allowed in that
        // case. For example, with a threshold of 1000, a paid total of 300 and the box ticked,
        // both are hidden.
        if (mCheckBoxNotCall.isChecked() && isDelivery
                && totalPayedSum < Constants.Companion.getInstance().getSumDeliveryCash()
                && !Constants.Companion.getInstance().showCashNotCall()) {
            pCash.setVisibility(View.GONE);
            pCardCourier.setVisibility(View.GONE);
        }
        if (!mConstants.getCashForDelivery() && isDelivery()) {
            pCash.setVisibility(View.GONE);
        }
        // Card payment at the pickup point is added only for pickup and only when the city allows
        // it. The presenter handles the rest.
        if (!isDelivery() && mConstants.getCity().getCardPaymentAtPickupPoint()) {
            final LinearLayout pCardAtPickupPoint = sheetView.findViewById(R.id.item_payment_card_at_pickup_point);
            pCardAtPickupPoint.setVisibility(View.VISIBLE);
            pCardAtPickupPoint.setOnClickListener(v -> {
                mPaymentMethods = PaymentMethods.CARD_AT_POINT;
                mBottomSheetDialog.dismiss();
                mPresenter.onPaymentMethodClick(PaymentMethods.CARD_AT_POINT);
            });
        }
        final LinearLayout pCashOrCardBtn = sheetView.findViewById(R.id.item_cash_or_card_for_pickup);
        // For pickup, the combined cash-or-card option replaces plain cash. In every other case,
        // cash is hidden when cash payment is disabled globally.
        if (!isDelivery() && Constants.Companion.getInstance().getCashOrCardForPickup()) {
            pCashOrCardBtn.setVisibility(View.VISIBLE);
            pCash.setVisibility(View.GONE);
        } else if (!Constants.Companion.getInstance().getCash()) {
            pCash.setVisibility(View.GONE);
        }

        // Each posting handler sets mPaymentMethods, calls generateComments and sends the delivery
        // flag to the success singleton before posting, because the presenter reads these values
        // while building the order.
        pCardCourier.setOnClickListener(v -> {
            mPaymentMethods = PaymentMethods.CARD_FOR_COURIER;
            showProgress(getString(R.string.please_wait), getString(R.string.loadings));
            generateComments(" " + getString(R.string.take_terminal) + " ");
            SingletonSuccessOrder.getInstance().setDelivery(isDelivery);
            mBottomSheetDialog.dismiss();
            if (Constants.Companion.getInstance().isIiko()) {
                postOrderToIiko(false, false, true);
            } else {
                String label = getString(R.string.card_courier);
                mPresenter.postOrder(getPaymentMethod(), "");
            }
        });

        pCash.setOnClickListener(v -> {
            mPaymentMethods = PaymentMethods.CASH;
            generateComments(null);
            mBottomSheetDialog.dismiss();
            SingletonSuccessOrder.getInstance().setDelivery(isDelivery);
            showProgress(getString(R.string.please_wait), getString(R.string.loadings));
            if (Constants.Companion.getInstance().isIiko()) {
                postOrderToIiko(false, true, false);
            } else {
                String label = getString(R.string.in_cash);
                mPresenter.postOrder(getPaymentMethod(), "");
            }
            // Analytics events mark orders that came from a basket push or a promotions push.
            if (BasketPushSingleton.getInstance().isBuyFromBasketPush()) {
                mFirebaseAnalytics.logEvent("buyPushBasket", null);
            }
            if (BasketPushSingleton.getInstance().isOpenPromotionsPush()) {
                mFirebaseAnalytics.logEvent("buyPush", null);
            }
        });

        pCashOrCardBtn.setOnClickListener(v -> {
            mPaymentMethods = PaymentMethods.CASH_OR_CARD;
            generateComments(null);
            mBottomSheetDialog.dismiss();
            SingletonSuccessOrder.getInstance().setDelivery(isDelivery);
            showProgress(getString(R.string.please_wait), getString(R.string.loadings));
            if (Constants.Companion.getInstance().isIiko()) {
                postOrderToIiko(false, true, false);
            } else {
                String label = getString(R.string.cash_or_card_only);
                mPresenter.postOrder(getPaymentMethod(), "");
            }

            if (BasketPushSingleton.getInstance().isBuyFromBasketPush()) {
                mFirebaseAnalytics.logEvent("buyPushBasket", null);
            }
            if (BasketPushSingleton.getInstance().isOpenPromotionsPush()) {
                mFirebaseAnalytics.logEvent("buyPush", null);
            }
        });

        // Card payment clears the bonus write-off when bonuses cannot be combined with cards. When
        // card payments get no discount, a dialog first shows the final sum, and only OK continues
        // to the card info message.
        cardBtn.setOnClickListener(v -> {
            mPaymentMethods = PaymentMethods.CARD;
            SingletonSuccessOrder.getInstance().setDelivery(isDelivery);
            if (!mConstants.getAllowBonusesForCardPayment()) mRemoveBonus.setChecked(false);
            if (!mConstants.getEnableDiscountForCard()) {
                final String pMsg = getString(R.string.dialog_discount_for_card_payment_message, TextHelper.getInstance()
                        .formatDoubleToPriceString(mPresenter.getFinalSum()), getString(R.string.currency));
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_discount_for_card_payment_title)
                        .setMessage(pMsg)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> showPayCardInfoMsg())
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } else {
                showPayCardInfoMsg();
            }
            mBottomSheetDialog.dismiss();
        });
        // The Google Pay option appears only when the presenter reports it as activated and the
        // config enables the button.
        if (mPresenter.isGooglePayActivated() && mConstants.getGooglePayButtonEnable()) {
            final View pBtnGooglePay = sheetView.findViewById(R.id.item_google_pay);
            pBtnGooglePay.setVisibility(View.VISIBLE);
            pBtnGooglePay.setOnClickListener(v -> {
                if (!mConstants.getAllowBonusesForCardPayment()) mRemoveBonus.setChecked(false);
                mPaymentMethods = PaymentMethods.CARD;
                mBottomSheetDialog.dismiss();
                mPresenter.onGooglePayClick();
            });
        }
    }

    /**
     * On OK the presenter first records that card payment started and then starts it, in that
     * order.
     */
    protected void showPayCardInfoMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.pay_card_info_message)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    mPresenter.onCardPaymentStarted();
                    mPresenter.payCard();
                })
                .show();
    }

    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
        ) != PackageManager.PERMISSION_GRANTED) {
            // Uses the same code 1 as payLiqPay, so a denial also shows the phone permission
            // message from onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            mPresenter.payCard();
        }
    }

    public void startPaymentIntent(final Intent intent) {
        startActivityForResult(intent, REQUEST_EPAYMENT);
    }

    public void payVelvetec(final double amount, final String orderNumber) {
        VelvetecSDK.setAppStyle(new AppStyle() {{
            type = 1;
            buttonStyle = new ButtonStyle() {{
                backgroundColor = OrderingActivity.this.getResources().getColor(R.color.main_color);
                textColor = Color.WHITE;
            }};
        }});
        // Cuts one character less than the country-code length from the stored number. For
        // example, code "+380" (4 characters) drops 3, so "+380501112233" becomes "0501112233"
        // before formatting.
        final String phone = TextHelper.formatPhoneNumber(mPresenter.getPreferencesManager().getUserNumber()
                .substring(mConstants.getPhoneNumberCountryCode().length() - 1));
        final DeliveryZone pZone = mPresenter.getDeliveryZone();
        CardPaymentActivity.performTransaction(this, REQUEST_EPAYMENT,
                new CardPaymentParams(pZone.getCardPaymentSystem().getVelvetec().getPayeeId(), orderNumber, false, "UAH", phone, amount), false);
    }

    /**
     * Ввод подъезда, этажа и квартиры
     */
    @OnClick(R.id.linearAdditionalFields)
    public void additionalFields() {
        // The dialog opens prefilled with the current values. OK stores them, updates the summary
        // label that generateComments later compares against the default text, and tells the
        // presenter the address changed.
        new CustomAdditionalAlertDialog(
                (isOkay, entrance, floor, apartment) -> {
                    if (isOkay) {
                        final String pTxt = getString(R.string.additional_field) + " " + "(" + getString(R.string.entrance_short) + entrance +
                                getString(R.string.floor_short) + floor + getString(R.string.apartment_short)
                                + apartment + ")";
                        mTvAdditionalFields.setText(pTxt);
                        mEntranceToAlert = entrance;
                        mFlorToAlert = floor;
                        mApartmentToAlert = apartment;
                        mPresenter.onAddressChanged();
                        hideKeyboard();
                    }
                })
                .showCustomAdditionalAlertDialog(this, mEntranceToAlert, mFlorToAlert, mApartmentToAlert);
    }

    private String getDefaultTime() {
        // Formats getOrderTime, so an unpicked time shows the presenter's earliest available time.
        return TimeParser.getDateWithDays(getOrderTime());
    }

    /**
     * Builds a new ResponsePostOrder with the current basket and a single comment string. The
     * comment holds the city name, an app tag, the time, markers, the delivery address, the user
     * comment, sticks, the bonus write-off and the extra address fields. postOrderToIiko does not
     * use this object.
     */
    private void generateComments(final String cardComment) {
        final String pAddress = mStreet.getText().toString() + " " + mHouseNumber.getText().toString();
        final String pComment = mComment.getText().toString();
        final String pPets = getHavePets();
        final String pTime = getDefaultTime();
        final String pBody = mPresenter.getPreferencesManager().getUserCityName();
        String extraField = "";
        String sticks;

        // The sticks part is empty when both counters are blank or sticks are not needed. Training
        // sticks are added only when that feature is on.
        if (TextUtils.isEmpty(mCountStick.getText().toString()) && TextUtils.isEmpty(mCountStick1.getText().toString())
                || Constants.Companion.getInstance().isDontNeedSticks()) {
            sticks = "";
        } else if (Constants.Companion.getInstance().isTrainingSticks()) {
            sticks = getString(R.string.count_sticks) + " " + mCountStick.getText().toString() + ", "
                    + getString(R.string.training_sticks) + mCountStick1.getText().toString();
        } else {
            sticks = getString(R.string.count_sticks) + " " + mCountStick.getText().toString();
        }

        String comment = "";
        // Fixed Russian markers at the start of the comment flag a confirmed phone, promotions in
        // the basket, the card note and a next-day order.
        if (mCheckBoxNotCall.isChecked()) {
            comment += "ПОДТВЕРЖДЕНО, ";
        }

        if (mPresenter.hasPromotions()) {
            comment += "АКЦИЯ, ";
        }

        if (!TextUtils.isEmpty(cardComment)) {
            comment += cardComment + ", ";
        }

        // Adds the typed write-off amount when one was entered. Otherwise it adds the amount
        // getBonusesForSum allows for the discounted total.
        if (mRemoveBonus.isChecked()) {
            if (!mEtRemoveCountBonus.getText().toString().isEmpty())
                sticks += ", списать " + Double.parseDouble(mEtRemoveCountBonus.getText().toString()) + " бон.";
            else
                sticks += ", списать " + getBonusesForSum(mPresenter.getTotalSumWithDiscount()) + " бон.";
        }
        if (!TextUtils.isEmpty(mEntranceToAlert)) {
            extraField += " Под-д: " + mEntranceToAlert;
        }
        if (!TextUtils.isEmpty(mFlorToAlert)) {
            extraField += " Этаж: " + mFlorToAlert;
        }
        if (!TextUtils.isEmpty(mApartmentToAlert)) {
            extraField += " Кв: " + mApartmentToAlert + " ";
        }
        // Extra address fields are added only when the label shows more than its default text,
        // meaning a chip or the dialog has filled it.
        if (!mTvAdditionalFields.getText().equals(getResources().getString(R.string.additional_fields))) {
            sticks += "\nДополнительные поля\n" + extraField;
        }


        if (Constants.Companion.getInstance().isOrderPostpone() && isNextDay) {
            comment += " НА ЗАВТРА, ";
        }
        mResponsePostOrder = new ResponsePostOrder();
        mResponsePostOrder.setSpotId(constantsInstance.getSpotId());
        mResponsePostOrder.setFirstName(mUserName.getText().toString());
        mResponsePostOrder.setLastName(mUserName.getText().toString());
        mResponsePostOrder.setPhone(mPhoneNumber.getText().toString());
        mResponsePostOrder.setProducts(productList);
        addPromotionToProducts();
        // Delivery comments include the street and house, and pickup comments leave them out. Both
        // forms add the user comment only when it is non-empty.
        if (isDelivery) {
            if (!pComment.isEmpty()) {
                mResponsePostOrder.setComment(pBody + " Android 1.0  Время: " + pTime + "," + " " + comment + "адрес доставки: " + pAddress + ","
                        + " комментарий: " + pComment + ", " + sticks);
            } else {
                mResponsePostOrder.setComment(pBody + " Android 1.0 Время: " + pTime + "," + " " + comment + "адрес доставки: " + pAddress + ", "
                        + sticks);
            }
        } else {
            if (!pComment.isEmpty()) {
                mResponsePostOrder.setComment(
                        pBody + " Android 1.0 Время: " + pTime + "," + " " + comment + "комментарий: " + pComment + ", " + sticks);
            } else
                mResponsePostOrder.setComment(pBody + " Android 1.0 Время: " + pTime + "," + " " + comment + sticks);
        }

    }


    /**
     * With the new-user bonus feature on, the presenter checks the user's country using the total.
     * Otherwise progress is hidden and the accepted screen opens.
     */
    public void successOrder() {
        if (Constants.Companion.getInstance().isBonusForNewUser()) {
            mPresenter.checkUserCountry(totalPrice);
        } else {
            hideProgress();
            runActivity(OrderAcceptedActivity.class, true);
        }
    }

    public void showOrderAcceptWindow() {
        hideProgress();
        runActivity(OrderAcceptedActivity.class, true);
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // With custom bonuses, ticking shows the amount field and may prefill it with min(balance,
        // allowed share). For example, a discounted total of 1000 at 20 percent allows 200, so a
        // balance of 150 gives "150.0".
        if (mConstants.getCustomBonuses() && isChecked) {
            mEtRemoveCountBonus.setVisibility(View.VISIBLE);
            mEtRemoveCountBonus.requestFocus();
            if (mConstants.getUserBonusesRemoveAllOnCheck()) {
                final double pMaxPosBonuses = (mPresenter.getTotalSumWithDiscount() / 100) * mConstants.getDiscountOnOrder();
                final double pNewValue = Math.min(mUserBonuses, pMaxPosBonuses);
                mEtRemoveCountBonus.setText(String.valueOf(pNewValue).replace(",", "."));
                mEtRemoveCountBonus.setSelection(mEtRemoveCountBonus.getText().length());
            }
            final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEtRemoveCountBonus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Unticking clears the field, so getInputBonusesCount returns 0 and the write-off
            // falls back to the full balance rule.
            mEtRemoveCountBonus.setVisibility(View.GONE);
            mEtRemoveCountBonus.setText("");
        }
        updateTextViewTotalSum();
    }

    /**
     * Returns text starting with a comma for the ticked pet boxes, or an empty string when neither
     * is ticked.
     */
    public String getHavePets() {
        String pets = "";
        if (mHaveCat.isChecked() && mHaveDog.isChecked()) {
            pets += ", " + getString(R.string.i_have_cat) + ", " + getString(R.string.i_have_dog);
        } else if (mHaveCat.isChecked()) {
            pets += ", " + getString(R.string.i_have_cat);
        } else if (mHaveDog.isChecked()) {
            pets += ", " + getString(R.string.i_have_dog);
        }
        return pets;
    }

    public void errorServer() {
        String errorMsg = Constants.Companion.getInstance().getErrorAlertDescription();
        hideKeyboard();
        hideProgress();
        // The error dialog offers a call. Agreeing asks the presenter to handle the call
        // permission, and the request ends up in onRequestPermissionsResult with code 3.
        new ShowAlert(it -> {
            if (it) {
                mPresenter.showPermissionCallPhone();
            }
        }).showCustomAlert(this, getString(R.string.fail), getString(R.string.call), getString(R.string.cancel), errorMsg);

    }

    public void postOrderToIiko(final boolean payWithCard, final boolean isSuccess, final boolean cardCourier) {
        SingletonSuccessOrder.getInstance().setTime(getOrderTime());
        showProgress(getString(R.string.please_wait), getString(R.string.loadings));
        String comment = "";
        if (!Constants.Companion.getInstance().isDontNeedSticks()) {
            comment = GenerateCommentsToIiko.getInstance().getCommentTest(this, mCountStick.getText().toString());
        }

        // The order type starts as cash, becomes courier card when cardCourier is set, and becomes
        // card-only when payWithCard is set. Card-only also sets a success or failure status.
        // Pickup with no card flags and the combined option enabled becomes cash-or-card.
        String orderType = getString(R.string.in_cash);
        if (cardCourier) {
            orderType = getString(R.string.card_courier) + " " + getString(R.string.take_terminal) + " ";
        }
        String lastStatus = "  ";
        if (payWithCard) {
            orderType = getString(R.string.card_only);
            if (!isSuccess) {
                lastStatus = getString(R.string.not_successful);
            } else {
                lastStatus = getString(R.string.successfully);
            }
        }
        if (!cardCourier && !payWithCard && !isDelivery() && Constants.Companion.getInstance().getCashOrCardForPickup()) {
            orderType = getString(R.string.cash_or_card_only);
        }
        // The iiko address takes the city from preferences and the extra fields from the stored
        // entrance, floor and apartment values.
        Address address = new Address();
        address.setCity(mPresenter.getPreferencesManager().getUserCityName());
        address.setStreet(mStreet.getText().toString());
        address.setHome(mHouseNumber.getText().toString());
        address.setApartment(mApartmentToAlert);
        address.setEntrance(mEntranceToAlert);
        address.setFloor(mFlorToAlert);

        // The bonus amount is sent as text with any comma replaced by a dot. The raw selected
        // timestamp is passed even when it is 0.
        mPresenter.postOrderToIiko(mStreet.getText().toString(),
                mComment.getText().toString(), mHouseNumber.getText().toString(), terminalID, orderType, lastStatus, payWithCard,
                comment, mCountStick.getText().toString(), address, mCheckBoxNotCall.isChecked(),
                mRemoveBonus.isChecked(), String.valueOf(getBonusesForSum(mPresenter.getTotalSumWithDiscount())).replace(",", "."), mTimestampSushiMaster);

    }

    public void yandexTokenization(final double amount) {
        final DeliveryZone pDelivery = mPresenter.getDeliveryZone();

        // Bank cards are always offered, and the Yandex wallet only when the zone enables it. The
        // amount is charged in RUB.
        final HashSet<PaymentMethodType> paymentMethodTypes = new HashSet<PaymentMethodType>() {
            {
                add(PaymentMethodType.BANK_CARD);
                if (pDelivery.getCardPaymentSystem().getYandex().getYandexMoney()) add(PaymentMethodType.YANDEX_MONEY);
            }
        };
        final BigDecimal price = BigDecimal.valueOf(amount);
        startActivityForResult(Checkout.createTokenizeIntent(this,
                new PaymentParameters(new Amount(price, Currency.getInstance("RUB")), getString(R.string.app_name),
                        "Описание товара",
                        pDelivery.getCardPaymentSystem().getYandex().getMobileSdkKey(),
                        pDelivery.getCardPaymentSystem().getYandex().getShopId(),
                        paymentMethodTypes, pDelivery.getCardPaymentSystem().getYandex().getGatewayId()
                ),
                new TestParameters(true)),
                REQUEST_CODE_TOKENIZE);

    }

    /**
     * Yandex payment status machine fed by the presenter. "waiting_for_capture" confirms the
     * payment, "pending" polls again, "succeeded" builds and posts the order with the payment in
     * kopecks, and "canceled" or any other status shows an alert and hides progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkPayment(CheckPayment checkPayment) {
        String status = checkPayment.getStatus();
        ShowAlert alert = new ShowAlert((isOk) -> {
        });
        switch (status) {

            case "waiting_for_capture":
                mPresenter.confirmPay(paymentId, money);
                AppLogger.log("checkPayment: waiting_for_capture");
                break;

            case "succeeded":
                StringBuilder comments = new StringBuilder();
                for (int i = 0; i < mPresenter.getPurchases().size(); i++) {
                    comments.append(mPresenter.getPurchases().get(i).getName()).append(" шт: ").
                            append(mPresenter.getPurchases().get(i).getAmount()).append(" ;");
                }
                // generateComments must come before setPayment, because it replaces
                // mResponsePostOrder.
                generateComments(null);
                mResponsePostOrder.setPayment(new Payment(1, money * 100, "RUB"));
                String label = getString(R.string.card_only);
                if (mConstants.isIiko()) {
                    postOrderToIiko(true, true, false);
                } else
                    mPresenter.postOrder(getPaymentMethod(), status);
                showProgress(getString(R.string.please_wait), getString(R.string.loadings));
                break;

            case "canceled":
                alert.showAlertOk(this, getString(R.string.payment_status_canceled));
                AppLogger.log("checkPayment: canceled");
                hideProgress();
                break;

            case "pending":
                mPresenter.checkPayment(paymentId);
                AppLogger.log("checkPayment: pending");
                break;

            default:
                alert.showAlertOk(this, getString(R.string.payment_status_error));
                AppLogger.log("checkPayment: something get wrong");
                hideProgress();
                break;
        }
    }

    /**
     * Stores the payment id before opening the 3-D Secure screen, so the status check after
     * REQUEST_CODE_3DS knows which payment to query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isSend(final Show3DSecure secure) {
        hideProgress();
        paymentId = secure.getId();
        final Intent intent = Checkout.create3dsIntent(this, secure.getConfirmationUrl());
        startActivityForResult(intent, REQUEST_CODE_3DS);
    }

    public void showErrorConfirmation() {
        hideProgress();
        new ShowAlert((is) -> {
        }).showAlertOk(this, getString(R.string.payment_error_confirm));
    }

    public void showErrorConnection() {
        hideProgress();
        new ShowAlert((is) -> {
        }).showAlertOk(this, getString(R.string.payment_error_connection));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShowAlert alert = new ShowAlert((it) -> {
        });
        // REQUEST_EPAYMENT is handled apart from the switch below, which covers 3-D Secure,
        // tokenization and location results.
        if (requestCode == REQUEST_EPAYMENT) {
            if ((resultCode == RESULT_OK) && (data != null)) {
                mPresenter.onCardPaymentFinished(data);
            } else showPaymentErrorMsg();
        }


        switch (requestCode) {

            case REQUEST_CODE_3DS:
                switch (resultCode) {

                    // An OK result is checked only when a payment id was stored. A cancel shows
                    // the error alert, and other result codes are ignored.
                    case RESULT_OK:
                        if (!paymentId.isEmpty()) {
                            showProgress(getString(R.string.please_wait), getString(R.string.loading));
                            mPresenter.checkPayment(paymentId);
                        }
                        break;

                    case RESULT_CANCELED:
                        alert.showAlertOk(this, getString(R.string.payment_status_error));
                        break;
                }
                break;

            // A successful tokenization asks the presenter for a 3-D Secure link with the token,
            // the amount and a description that includes the client's phone. The answer comes back
            // as a Show3DSecure event.
            case REQUEST_CODE_TOKENIZE:
                if (resultCode == RESULT_OK) {
                    final TokenizationResult result = Checkout.createTokenizationResult(data);
                    showProgress(getString(R.string.please_wait), getString(R.string.loading));
                    String description = "Оплата заказа из приложения, Номер телефона клиента: " + mPhoneNumber.getText();
                    mPresenter.get3DSecureLink(result.getPaymentToken(), money, description);
                }
                break;

            case REQUEST_CODE_LOCATION:
                LocationUtil.onActivityResult(this, requestCode, resultCode, this);
                break;
        }
    }

    public void errorToast(final String err) {
        Toast.makeText(this, err, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers only when not already registered. EventBus throws if the same subscriber is
        // registered twice, and onResume can run several times.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    /**
     * Cleanup destroys the WebView, unregisters from EventBus, unbinds the presenter and disposes
     * the timers started in postWayForPay.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgress();
        if (vw != null) {
            vw.destroy();
        }
        EventBus.getDefault().unregister(this);
        mPresenter.unbindView();
        mDisposable.dispose();
    }

    /**
     * Builds the WayForPay purchase with parallel lists of product names, counts and prices. It
     * signs the body with HMAC-MD5 using the zone's secret key and posts it. If signing throws,
     * the error is printed and the request is still sent without a signature.
     */
    public void postWayForPay(final Double totalPrice, final String orderId) {
        mPresenter.onWayForPayLoadStarted();
        final DeliveryZone pDelivery = mPresenter.getDeliveryZone();
        final WayForPayBody wayForPayBody = new WayForPayBody();
        wayForPayBody.setMerchantAccount(pDelivery.getCardPaymentSystem().getWayForPay().getMerchantLogin());
        wayForPayBody.setMerchantDomainName(pDelivery.getCardPaymentSystem().getWayForPay().getMerchantDomain());
        wayForPayBody.setOrderReference(orderId);
        wayForPayBody.setOrderDate(Calendar.getInstance().getTimeInMillis());
        wayForPayBody.setAmount(totalPrice);
        wayForPayBody.setCurrency("UAH");
        for (int i = 0; i < mPresenter.getPurchases().size(); i++) {
            wayForPayBody.getProductNames().add(mPresenter.getPurchases().get(i).getName());
            wayForPayBody.getProductCounts().add(mPresenter.getPurchases().get(i).getAmount());
            wayForPayBody.getProductPrices().add(mPresenter.getPurchases().get(i).getPrice());
        }
        String body = wayForPayBody.toMerchantSignatureString();
        try {
            String merchantSignature = HmacMD5Generator.calculateMD5(body, pDelivery.getCardPaymentSystem().getWayForPay().getMerchantSecretKey());
            wayForPayBody.setMerchantSignature(merchantSignature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final RequestBody responseBody = wayForPayBody.toRequestBody();

        // When Google Pay is activated, the Google Pay variant of the request body is sent.
        final RequestBody responseBodyAuto = mPresenter.isGooglePayActivated() ? wayForPayBody.toRequestBodyWithGp() : responseBody;

        mPresenter.getApiWayForPay().postPaymentWayForPay(responseBodyAuto)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                        // A missing body counts as failure. Otherwise the returned HTML is loaded
                        // into the WebView with JavaScript and DOM storage on.
                        if (response.body() == null) {
                            mPresenter.onWayForPayFailed();
                            return;
                        }
                        vw.setWebChromeClient(new WebChromeClient() {
                            @Override
                            public boolean onConsoleMessage(final ConsoleMessage message) {
                                message.message();
                                Log.d("TAG", "onConsoleMessage: " + message.message());
                                return true;
                            }
                        });
                        vw.getSettings().setJavaScriptEnabled(true);
                        vw.getSettings().setDomStorageEnabled(true);
                        vw.setWebViewClient(new WebViewClient() {
                            boolean onWayForPayFinished = false;

                            @Override
                            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                                return false;
                            }

                            @Override
                            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                                // A redirect to Google Pay hands payment to the presenter and
                                // hides the WebView after 2 seconds. The timer is kept in
                                // mDisposable so onDestroy can cancel it.
                                if (url.contains("https://pay.google.com")) {
                                    mPresenter.onGooglePayClick();
                                    mDisposable.add(Single.just(1).delay(2, TimeUnit.SECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe((it -> {
                                                vw.setVisibility(View.GONE);
                                            })));
                                    return;
                                }
                                // Any of the three completion URLs finishes the payment. The
                                // onWayForPayFinished flag makes sure the presenter hears it only
                                // once per loaded page, even when several of these URLs start.
                                if (url.startsWith("https://secure.wayforpay.com/closing")
                                        || url.startsWith("https://secure.wayforpay.com/complete3d")
                                        || (url.startsWith("https://secure.wayforpay.com/emv2upc/complete"))) {
                                    if (!onWayForPayFinished) {
                                        onWayForPayFinished = true;
                                        mPresenter.onWayForPayFinished(wayForPayBody);
                                    }
                                }
                            }

                            @Override
                            public void onPageFinished(final WebView view, final String url) {
                                if (url.contains("https://secure.wayforpay.com/pay")) {
                                    mPresenter.onWayForPayLoadFinished();
                                }
                            }
                        });
                        try {
                            // The pay URL is used as the base so that relative links in the
                            // returned HTML resolve against it. onPageFinished then reports the
                            // load end for that URL.
                            vw.loadDataWithBaseURL("https://secure.wayforpay.com/pay", response.body().string(), "text/html", "UTF-8", "");
                            vw.setVisibility(View.VISIBLE);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                        mPresenter.onWayForPayFailed();
                        AppLogger.e(t);
                    }
                })
        ;
    }

    /**
     * Simpler loader with no URL hooks. It only renders the response HTML under the same base URL.
     */
    public void loadHtml(Response<ResponseBody> response) throws IOException {
        vw.setWebChromeClient(new WebChromeClient());
        vw.getSettings().setJavaScriptEnabled(true);
        vw.getSettings().setDomStorageEnabled(true);
        vw.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        // The response body can be read only once
        final String html = response.body().string();
        Log.d("TAG", String.valueOf(html.isEmpty()));
        vw.loadDataWithBaseURL("https://secure.wayforpay.com/pay", html, "text/html", "UTF-8", "");

    }

    /**
     * Presenter-driven counterpart to isUser. It formats the bonus balance with TextHelper, treats
     * an empty balance as zero and refreshes the whole UI.
     */
    public void setUser(final User user) {
        if (mConstants.isBonuses()) {
            if (TextUtils.isEmpty(user.getBonus())) {
                user.setBonus("0.0");
            }
            mUserBonuses = Double.parseDouble(user.getBonus());
            bonus = TextHelper.getInstance().formatDoubleToBonusesString(mUserBonuses);
            final String text = getString(R.string.write_of_bonuses) + " (" + bonus + getString(R.string.currency) + ")";
            mRemoveBonus.setText(text);
            updateUI();
        }
        mUserName.setText(user.getmFirstName());
        mPhoneNumber.setText(user.getmPhone());
    }

    public void setStreets(final List<String> streets) {
        mStreets = streets;
        mStreet.setAdapter(new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, mStreets));
        // Picking a suggestion sets the flag that stops setStreets from reopening the dropdown.
        // Focus moves to the house number only when that field is visible.
        mStreet.setOnItemClickListener((parent, view, position, id) -> {
            mIsStreetSelectedFromSuggestions = true;
            if (mLinearHouseNumber.getVisibility() == View.VISIBLE) {
                mHouseNumber.requestFocus();
            }
        });
        // The dropdown opens on its own only with autocomplete on, typed text that did not come
        // from a suggestion, and a non-empty result list.
        if (mConstants.getUseAddressAutocomplete() && !mIsStreetSelectedFromSuggestions && !mStreet.getText().toString().isEmpty() && !mStreets.isEmpty()) {
            mStreet.showDropDown();
        }
    }


    public void showProgress() {
        showProgress(getString(R.string.loading), getString(R.string.please_wait));
    }

    public void showPaymentErrorMsg() {
        new AlertDialog.Builder(this)
                .setPositiveButton(android.R.string.ok, null)
                .setMessage(R.string.payment_status_error)
                .show();
    }

    public void showLoadingDataErrorMessage() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_msg_error_loading_data)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    public void showWeAreOpenFromMessage() {
        final WorkingHours workingHours = mPresenter.getWorkingHoursForToday();

        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.we_work_from_before, workingHours.getBegin(), workingHours.getEnd()))
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    /**
     * Shows the time as HH:mm in the device zone. OK accepts that time through the presenter and
     * refreshes the UI.
     */
    public void showNearestOrderTime(final long timestamp) {
        final SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        final String pTxtTimeStamp = format.format(timestamp);
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.nearest_order_time, pTxtTimeStamp))
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> {
                            mPresenter.onBtnSkipCheckServerDefaultSelfServiceDurationClick(timestamp);
                            updateUI();
                        }
                )
                .setNegativeButton(android.R.string.cancel, null)
                .create().show();
    }

    public void showWeAreClosedTodayMessage() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_we_are_closed_msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void showNeedCallPhonePermissionMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_need_call_phone)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    public void showMinDeliverySumMsg(final double minSum) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.if_order_low, minSum, getString(R.string.currency)))
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    public void showMinDeliverySumForAreaMsg(final double minSum) {
        final String txtCurrency = getString(R.string.currency);
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.fragment_ordering_min_sum_for_area, minSum, txtCurrency))
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    public void showSelectDeliveryZoneMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_delivery_zone_title)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    public void showSelectSticksMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_select_stick_msg)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    /**
     * OK clicks the time view, which runs clickToTime and opens the picker.
     */
    public void showSelectTimeMsg() {
        new AlertDialog.Builder(this).setTitle(R.string.warning).
                setMessage(R.string.choose_the_time).setPositiveButton(android.R.string.ok,
                (dialog, which) -> mTime.performClick()).create().show();
    }

    public void showSelectPointMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_select_point)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    public void showSetApartmentMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_set_apartment_msg)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    public void showSetEntranceMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_set_entrance_msg)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    public void showSetFloorMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_set_floor_msg)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    public void showNoPointsMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_error_delivery_points)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    public void showUnknownErrorMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.unknown_error)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    public void showMsgOk(final String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    public void showOkMsg(final int msgId) {
        new AlertDialog.Builder(this)
                .setMessage(msgId)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    public void showStreetNotFoundMsg() {
        new AlertDialog.Builder(this).setTitle(R.string.warning)
                .setMessage(R.string.order_by_phone)
                .setPositiveButton(
                        R.string.call,
                        (dialog, which) -> mPresenter.onBtnOrderByPhoneClick())
                .create().show();
    }

    /**
     * The GPS flag makes the following text change skip onAddressChanged once, because the street
     * came from the location lookup.
     */
    public void showGpsStreetMsg(final String street) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.is_that_your_location) + "\n" + street)
                .setPositiveButton(
                        android.R.string.yes,
                        (dialog, which) -> {
                            mIsStreetSelectedFromSuggestions = true;
                            mIsStreetSelectedFromGPS = true;
                            mStreet.setText(street);
                            mStreet.setSelection(mStreet.getText().length());
                        })
                .setNegativeButton(android.R.string.no, null)
                .create().show();
    }

    public void showGpsStreetNotFoundMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.location_not_found)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    /**
     * Without CALL_PHONE permission the dialer opens with the number. With it, the call starts
     * directly.
     */
    public void callPhone(final String number) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent()
                    .setAction(Intent.ACTION_DIAL)
                    .setData(Uri.parse("tel:" + number))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            startActivity(new Intent()
                    .setAction(Intent.ACTION_CALL)
                    .setData(Uri.parse("tel:" + number))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void showGift(final com.galmevio.shifu.domain.model.shifu.Product product) {
        GiftProductDialog.newInstance(product).show(getSupportFragmentManager());
    }

    public void closeWayForPay() {
        vw.setVisibility(View.GONE);
    }

    /**
     * Returns 0 when the order type allows no bonuses. An empty input means the whole balance is
     * used, otherwise min(input, balance), and the result is capped at the allowed share of
     * finalSum. For example, a balance of 300, no input, a sum of 1000 and 20 percent give 200.
     */
    public double getBonusesForSum(final double finalSum) {
        if (!isBonusesForOrderType()) {
            return 0;
        }
        final double pInputCount = getInputBonusesCount();
        final double pBonuses = pInputCount == 0 ? mUserBonuses : Math.min(pInputCount, mUserBonuses);

        return Math.min(pBonuses, (finalSum / 100) * mConstants.getDiscountOnOrder());
    }

    private double getInputBonusesCount() {
        return mEtRemoveCountBonus.getText().toString().isEmpty() ? 0 :
                Double.parseDouble(mEtRemoveCountBonus.getText().toString());
    }

    /**
     * Counts enabled points only. With A enabled, B disabled and C enabled, index 1 returns C. An
     * out-of-range index returns null.
     */
    private DeliveryId getEnabledPoint(final int index) {
        int pCount = 0;
        for (final DeliveryId deliveryId : mConstants.getPointsStore()) {
            if (deliveryId.getEnable()) {
                if (pCount == index) return deliveryId;
                pCount++;
            }
        }
        return null;
    }

    /**
     * True only when write-off is ticked and there is a positive balance.
     */
    public boolean isCheckBonuses() {
        return (mRemoveBonus.isChecked() && mUserBonuses > 0);
    }

    public boolean isDelivery() {
        return isDelivery;
    }

    public void setDelivery(final boolean delivery) {
        isDelivery = delivery;
    }

    public boolean isNotCallCheck() {
        return mCheckBoxNotCall.isChecked();
    }

    public Address getAddress() {
        final Address pAddress = new Address();
        pAddress.setCity(mPresenter.getPreferencesManager().getUserCityName());
        pAddress.setStreet(mStreet.getText().toString());
        pAddress.setHome(mHouseNumber.getText().toString());
        pAddress.setApartment(mApartmentToAlert);
        pAddress.setEntrance(mEntranceToAlert);
        pAddress.setFloor(mFlorToAlert);


        return pAddress;
    }

    public String getUserComment() {
        return mComment.getText().toString();
    }

    public String getCountStick() {
        return mCountStick.getText().toString();
    }

    /**
     * A blank or non-numeric counter text gives 0.
     */
    public int getTrainingStickCount() {
        final String pTxt = mCountStick1.getText().toString();
        if (!TextUtils.isEmpty(pTxt)) {
            try {
                return Integer.parseInt(pTxt);
            } catch (final NumberFormatException ignored) {
            }
        }
        return 0;
    }

    public int getStickCount() {
        final String pTxt = mCountStick.getText().toString();
        if (!TextUtils.isEmpty(pTxt)) {
            try {
                return Integer.parseInt(pTxt);
            } catch (final NumberFormatException ignored) {
            }
        }
        return 0;
    }

    public DeliveryId getDeliveryId() {
        return this.terminalID;
    }

    public PaymentMethods getPaymentMethod() {
        return mPaymentMethods;
    }

    /**
     * An unpicked time (0) falls back to the presenter's earliest available time.
     */
    public long getOrderTime() {
        if (mTimestampSushiMaster == 0)
            return mPresenter.getAvailableOrderTime();
        return mTimestampSushiMaster;
    }

    public long getSelectedTime() {
        return mTimestampSushiMaster;
    }

    public void setSelectedTime(final long pTimestamp) {
        mTimestampSushiMaster = pTimestamp;
    }

    /**
     * Resets the picked time. With auto time, the label may also show the nearest available time
     * formatted as HH:mm. The gray color marks the time as not yet chosen.
     */
    public void clearTime() {
        mTimestampSushiMaster = 0;
        if (mConstants.isOrderAutoTime()) {
            final double timeToOrder = mPresenter.getAvailableOrderTime();
            final SimpleDateFormat minutesFormat = new SimpleDateFormat("HH:mm");
            String pTxtTime = "";
            if (mConstants.getApp().getShowNearestOrderTime()) {
                pTxtTime = minutesFormat.format(timeToOrder) + " " + getString(R.string.enter_the_time);
            } else
                pTxtTime = getString(R.string.enter_the_time);
            mTime.setText(pTxtTime);
        } else
            mTime.setText(getString(R.string.choose_the_time));
        mTime.setTextColor(getResources().getColor(R.color.gray_middle));
    }

    public void updateTime() {
        if (mTimestampSushiMaster == 0) {
            clearTime();
        } else {
            // Shows the full date and time, so times on other days stay unambiguous.
            final SimpleDateFormat pFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            mTime.setText(pFormat.format(mTimestampSushiMaster));
            mTime.setTextColor(mBlackColor);
        }
    }


    @OnTextChanged(R.id.street)
    void onStreetChanged() {
        // Any edit marks the street as typed. The GPS flag is used up here, so only the first
        // change after a GPS fill skips the presenter notification.
        mIsStreetSelectedFromSuggestions = false;
        if (!mIsStreetSelectedFromGPS) mPresenter.onAddressChanged();
        mIsStreetSelectedFromGPS = false;
    }

    /*
    On the first tap on the address field, GPS and location permissions are requested once
    when address autocomplete is enabled.
     */
    @OnClick(R.id.street)
    void onStreetClick() {
        // Runs once per screen: the flag is cleared after the first request and also by
        // onPermissionsDenied.
        if (mConstants.getUseAddressAutocomplete() && mNeedCheckGpsPermissions) {
            LocationUtil.requireEnableGPSAndPermissions(this, REQUEST_CODE_LOCATION, this);
            mNeedCheckGpsPermissions = false;
        }
    }

    @OnTextChanged(R.id.houseNumber)
    void onHouseChanged() {
        mPresenter.onAddressChanged();
    }

    @OnEditorAction(R.id.street)
    boolean onStreetAction(final int actionId) {
        // The keyboard actions chain the fields: street to house number on NEXT, house number to
        // comment on NEXT, and comment to confirmation on DONE.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            mHouseNumber.requestFocus();
            return true;
        }
        return false;
    }

    @OnEditorAction(R.id.houseNumber)
    boolean onHouseNumberAction(final int actionId) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            mComment.requestFocus();
            return true;
        }
        return false;
    }

    @OnEditorAction(R.id.orderComment)
    boolean onOrderCommentAction(final int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            clickToConfirmationBtn();
            return true;
        }
        return false;
    }

    /**
     * Changing the stick counts refreshes the whole UI, including the sum.
     */
    @OnTextChanged({R.id.countStick, R.id.countStick1})
    void onStickCountChanged() {
        updateUI();
    }

    /*
    Показываем ошибки ввода списываемых бонусов.
     */
    @OnTextChanged(R.id.etRemoveCountBonus)
    void onBonusesCountTextChanged() {
        // The allowed-share limit is checked before the balance. For example, with a max of 200
        // and a balance of 150, input 250 shows the limit error and input 180 shows the
        // not-enough-bonuses error.
        final double pInputValue = getInputBonusesCount();
        final double pMaxPosValue = (mPresenter.getTotalSumWithDiscount() / 100) * mConstants.getDiscountOnOrder();
        if (pInputValue > pMaxPosValue) {
            final String pTxtCur = getString(R.string.currency);
            final String pErrTxt = getString(R.string.fragment_ordering_bonuses_limit,
                    String.format("%.2f", pMaxPosValue), pTxtCur);
            mEtRemoveCountBonus.setError(pErrTxt);
        } else if (pInputValue > mUserBonuses) {
            final String pTxtsss = getString(R.string.fragment_ordering_not_enough_bonuses);
            mEtRemoveCountBonus.setError(pTxtsss);
        }
        updateTextViewTotalSum();
    }

    private boolean isBonusesForOrderType() {
        return mPresenter.isBonusesForOrderType();
    }

    /**
     * One-shot flag for the GPS permission request on the first street tap.
     */
    private boolean mNeedCheckGpsPermissions = true;
    private boolean mIsStreetSelectedFromSuggestions = false;
    private boolean mIsStreetSelectedFromGPS = false;
    /**
     * Last total shown, so the next sum animation starts from it.
     */
    private double mLastSum = 0;
    /**
     * mDisposable holds the WebView hide timer, and mAnimDisposable holds the running total-sum
     * animation.
     */
    private RxCompositeDisposable mDisposable = new RxCompositeDisposable();
    private RxCompositeDisposable mAnimDisposable = new RxCompositeDisposable();

    /**
     * Recomputes the bonus block, commission, mode layout, warnings, discount, total, zones and
     * delivery text. Write-off is enabled only when the user has bonuses and the presenter reports
     * bonuses available for the current payment method.
     */
    public void updateUI() {
        if (isBonusesForOrderType()) {
            if (getPickupDiscount() > 0 && !isDelivery()) {
                mTvPickupDiscount.setVisibility(View.VISIBLE);
            } else {
                mTvPickupDiscount.setVisibility(View.GONE);
            }

            llBonus.setVisibility(View.VISIBLE);
        } else {
            llBonus.setVisibility(View.GONE);
        }

        final boolean pIsEnabled = (mUserBonuses > 0) && (mPresenter.getAvailableBonuses(getPaymentMethod()) > 0);
        mRemoveBonus.setEnabled(pIsEnabled);
        llBonus.setEnabled(pIsEnabled);

        final DeliveryZone pDeliveryZone = mPresenter.getDeliveryZone();

        // The bank commission line appears only when the zone has a card system with a positive
        // commission percent.
        if (pDeliveryZone.getCardPaymentSystem() != null) {
            final double pComission = pDeliveryZone.getCardPaymentSystem().getBankCommissionPercent();
            if (pComission > 0) {
                mTvBankCommission.setVisibility(View.VISIBLE);
                final String pComText = getString(R.string.fragment_ordering_bank_commission, pComission);
                mTvBankCommission.setText(pComText);
            } else {
                mTvBankCommission.setVisibility(View.GONE);
            }
        } else {
            mTvBankCommission.setVisibility(View.GONE);
        }

        if (isDelivery()) {
            // show fields for delivery order
            mBtnPickup.setBackground(getResources().getDrawable(R.drawable.right_linear_active));
            mBtnDelivery.setBackground(getResources().getDrawable(R.drawable.left_linear_unactive));
            mText4.setText(R.string.deliver_to);
            mSpinnerText.setText(R.string.delivery_from);
            mLinearAddress.setVisibility(View.VISIBLE);
            if (mConstants.getShowDeliveryInfo()) {
                deliveryTextView.setVisibility(View.VISIBLE);
            }
            // In delivery mode the point spinner is shown only when delivery terminals are
            // enabled. Otherwise terminalID is cleared so no pickup point is sent.
            if (mConstants.isTerminalsForDeliveryEnabled()) {
                llSpinnerPoint.setVisibility(View.VISIBLE);
            } else {
                terminalID = null;
                llSpinnerPoint.setVisibility(View.GONE);
            }
            // House number and extra fields appear for iiko or extended address configs, and only
            // without autocomplete, which takes the full address in one field.
            if (mConstants.isIiko() || mConstants.isAdditionalAddressFieldsEnabled()) {
                if (!mConstants.getUseAddressAutocomplete()) {
                    mLinearHouseNumber.setVisibility(View.VISIBLE);
                    mLinearAdditionalFields.setVisibility(View.VISIBLE);
                }
            }
            t9.setText(mConstants.getUseAddressAutocomplete() ? R.string.order_address : R.string.street);
        } else {

            // show fields for pickup order
            mBtnPickup.setBackground(getResources().getDrawable(R.drawable.right_linear_unactive));
            mBtnDelivery.setBackground(getResources().getDrawable(R.drawable.left_linear_active));
            mText4.setText(R.string.pick_up_in);
            mSpinnerText.setText(R.string.choose_point_picup);
            mLinearAddress.setVisibility(View.GONE);
            mLinearHouseNumber.setVisibility(View.GONE);
            deliveryTextView.setVisibility(View.GONE);
            mLinearAdditionalFields.setVisibility(View.GONE);
            if (!mPresenter.getPointsList().isEmpty()) {
                if (mConstants.isTerminalsForPickupEnabled()) {
                    llSpinnerPoint.setVisibility(View.VISIBLE);
                } else {
                    llSpinnerPoint.setVisibility(View.GONE);
                }
                // Returning to pickup restores terminalID from the spinner, but only once a point
                // was picked.
                if (mTerminalIndex != -1) {
                    terminalID = getEnabledPoint(mPoints.getSelectedIndex());
                }
            } else {
                llSpinnerPoint.setVisibility(View.GONE);
            }
            if (mConstants.isIiko()) {
                mLinearHouseNumber.setVisibility(View.GONE);
            }
        }

        String warning = "";
        if (!mConstants.getAllowBonusesForCardPayment()) warning += getString(R.string.only_pay_cash);
        if (percent < 100) warning += " " + getString(R.string.from_the_sum, String.valueOf((int) percent));
        if (TextUtils.isEmpty(warning)) {
            mTvWarning.setVisibility(View.GONE);
        } else {
            mTvWarning.setVisibility(View.VISIBLE);
            mTvWarning.setText(warning);
        }
        updateDiscount();
        // A preselected terminal in the config hides the point spinner in both modes.
        if (mConstants.getSelectedTerminal() != null)
            llSpinnerPoint.setVisibility(View.GONE);

        updateTextViewTotalSum();
        setupDeliveryZones();
        deliveryTextView.setText(getDeliveryPriceText());
    }

    /**
     * A configured text description for the current mode always wins. Otherwise the percent for
     * the current mode is shown, truncated to an integer, so 7.5 shows as "7".
     */
    private void updateDiscount() {
        if (isDelivery() && mConstants.getDeliveryDiscountDescription() != null) {
            mTvPickupDiscount.setText(mConstants.getDeliveryDiscountDescription());
            mTvPickupDiscount.setVisibility(View.VISIBLE);
            return;
        } else if (!isDelivery() && mConstants.getPickupDiscountDescription() != null) {
            mTvPickupDiscount.setText(mConstants.getPickupDiscountDescription());
            mTvPickupDiscount.setVisibility(View.VISIBLE);
            return;
        }

        double discountToPickup = getPickupDiscount();
        double discountToDelivery = getDeliveryDiscount();

        if (isDelivery() && discountToDelivery > 0) {
            discountToPickup = 0;
        } else if (!isDelivery() && discountToPickup > 0) {
            discountToDelivery = 0;
        }

        if (discountToDelivery > 0) {
            String delText = getString(R.string.discount_delivery, String.valueOf((int) getDeliveryDiscount()));
            mTvPickupDiscount.setText(delText);
            mTvPickupDiscount.setVisibility(View.VISIBLE);
        } else if (discountToPickup > 0) {
            String delText = getString(R.string.discount_gs, String.valueOf((int) getPickupDiscount()));
            mTvPickupDiscount.setText(delText);
            mTvPickupDiscount.setVisibility(View.VISIBLE);
        } else {
            mTvPickupDiscount.setVisibility(View.GONE);
        }

    }

    /**
     * Dispose is called on the animation holder before the new animation is added. mLastSum is set
     * to the target straight away, so a following update starts from the final value.
     */
    private void updateTextViewTotalSum() {
        final double sumForView = mPresenter.getSumForView();
        mAnimDisposable.dispose();
        mAnimDisposable.add(AnimationManager.INSTANCE.runSumAnimation(mLastSum, sumForView, (sum) ->
                mTotalSum.setText(TextHelper.getInstance().formatDoubleToPriceString(sum) + " " + getString(R.string.currency))));
        mLastSum = sumForView;
    }

    private void setupDeliveryZones() {
        final List<DeliveryZone> deliveryZones = mConstants.getDeliveryZones();
        // The zone picker appears only for delivery, with zone auto-select off and at least one
        // zone. Items are added once, and spinner position i selects zone i.
        if (!mConstants.getCity().getDeliveryZoneAutoSelectEnable() && deliveryZones != null
                && deliveryZones.size() > 0 && isDelivery()) {
            mDeliveryZonesContainer.setVisibility(View.VISIBLE);

            if (mDeliveryZonesSpinner.getItems() != null && mDeliveryZonesSpinner.getItems().size() > 0) {
                //Зоны уже добавлены
                return;
            }

            final List<String> deliveryZoneNames = new ArrayList<>();
            for (DeliveryZone deliveryZone : deliveryZones) {
                deliveryZoneNames.add(deliveryZone.getName());
            }

            mDeliveryZonesSpinner.setBackground(getDrawable(R.drawable.bg_item_review));
            mDeliveryZonesSpinner.setItems(deliveryZoneNames);
            mDeliveryZonesSpinner.setOnItemSelectedListener((materialSpinner, i, l, s) -> {
                mPresenter.onDeliveryZoneChanged(deliveryZones.get(i));
                deliveryTextView.setText(getDeliveryPriceText());
            });
        } else {
            mDeliveryZonesContainer.setVisibility(View.GONE);
        }
    }

    private String getDeliveryPriceText() {
        final DeliveryZone pDeliveryZone = mPresenter.getDeliveryZone();
        String pDeliveryPrice;
        String pFreeFromPrice;
        final String pTxtCurrency = getString(R.string.currency);


        // x * 10 % 10 == 0 treats values with a zero first decimal as whole. For example, 150.0
        // gives "150" and 150.5 gives "150.50".
        if (pDeliveryZone.getDelivery() * 10 % 10 == 0) {
            pDeliveryPrice = String.valueOf((int) pDeliveryZone.getDelivery());
        } else {
            pDeliveryPrice = String.format("%.2f", pDeliveryZone.getDelivery());
        }

        if (pDeliveryZone.getDeliveryFreeLimit() * 10 % 10 == 0) {
            pFreeFromPrice = String.valueOf((int) pDeliveryZone.getDeliveryFreeLimit());
        } else {
            pFreeFromPrice = String.format("%.2f", pDeliveryZone.getDeliveryFreeLimit());
        }

        // Custom zone info text wins. A free limit of 0 means always free unless the zone is
        // marked always paid, in which case only the price is shown. Otherwise the price and the
        // free-from amount are shown.
        if (!TextUtils.isEmpty(pDeliveryZone.getDeliveryInfoText())) {
            return pDeliveryZone.getDeliveryInfoText();
        }
        if (pDeliveryZone.getDeliveryFreeLimit() == 0 && !pDeliveryZone.getAlwaysPaidDelivery()) {
            return getString(R.string.free_delivery);
        } else if (pDeliveryZone.getDeliveryFreeLimit() == 0) {
            return getString(R.string.delivery_free, pDeliveryPrice, pTxtCurrency);
        } else {
            return getString(R.string.delivery_free, pDeliveryPrice, pTxtCurrency)
                    + getString(R.string.delivery_free_from, pFreeFromPrice, pTxtCurrency);
        }
    }

    /**
     * The presenter's category discount for this mode wins, and the configured percent is the
     * fallback when there is none. getPickupDiscount works the same way for pickup.
     */
    private double getDeliveryDiscount() {
        final CategoryDiscount categoryDiscount = mPresenter.getCategoryDiscount(OrderingActivityPresenter.DELIVERY);
        if (categoryDiscount == null) return mConstants.getDeliveryDiscount();

        return categoryDiscount.getDiscountPercent();
    }

    private double getPickupDiscount() {
        final CategoryDiscount categoryDiscount = mPresenter.getCategoryDiscount(OrderingActivityPresenter.PICKUP);
        if (categoryDiscount == null) return mConstants.getPickupDiscount();

        return categoryDiscount.getDiscountPercent();
    }

}
