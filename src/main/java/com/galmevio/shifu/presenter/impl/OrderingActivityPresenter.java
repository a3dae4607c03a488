/*
 * Drives the checkout screen: setView loads the user, Google Pay readiness and a first-order gift,
 * and the view then calls back as the user fills the form. Sums are layered:
 * getTotalSumWithDiscount applies the order-type and gift discounts, getAvailableBonuses caps
 * bonuses against that, and getFinalSum adds delivery and a card fee on top.
 * onBtnConfirmationClick runs the form checks and an optional server street check before the
 * confirmation alert; the chosen payment method then leads either straight to postOrder or, for
 * cards, to a provider flow whose approval sets mPaid before the order is sent. Every subscription
 * is held in one composite disposable that unbindView disposes.
 */
package com.galmevio.shifu.presenter.impl;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.Singleton.SingletonSuccessOrder;
import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase;
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem;
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseDataApi;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.AppSettings;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CategoryDiscount;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryZone;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.data.utils.LocationUtil;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId;
import com.galmevio.shifu.domain.model.shifu.PostOrderData;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.domain.model.yandex.createPay.Amount;
import com.galmevio.shifu.domain.model.yandex.createPay.Confirmation;
import com.galmevio.shifu.domain.model.yandex.createPay.CreatePay;
import com.galmevio.shifu.epayments.base.IEpayment;
import com.galmevio.shifu.epayments.millikart.exceptions.UnavailableCurrencyException;
import com.galmevio.shifu.epayments.wayforpay.WayForPayBody;
import com.galmevio.shifu.epayments.wayforpay.WayForPayInterface;
import com.galmevio.shifu.epayments.wayforpay.entities.CheckStatusRequest;
import com.galmevio.shifu.epayments.yandex.api.IYandexKassaAPI;
import com.galmevio.shifu.exceptions.ordering.AddressException;
import com.galmevio.shifu.presenter.base.BasePresenter;
import com.galmevio.shifu.view.activity.impl.OrderingActivity;
import com.galmevio.shifu.view.customView.TimePickerPopupWindow;
import com.galmevio.shifu.view.event_manager.callback.CheckPayment;
import com.galmevio.shifu.view.event_manager.callback.Show3DSecure;
import com.galmevio.shifu.view.utils.HmacMD5Generator;
import com.galmevio.shifu.view.utils.WorkingHoursUtil;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.PaymentMethods;
import com.galmevio.shifu.view.utils.constants.PaymentTypes;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of the checkout (OrderingActivity): delivery or pickup, point, delivery zone, address
 * (checked against the zone by the back end when the city asks for it), time within the working
 * hours, sums with discounts, bonuses and delivery, the card payment through the zone's payment
 * provider, and sending the order through the app's data repository.
 */
public class OrderingActivityPresenter implements BasePresenter<OrderingActivity> {

    /** Order types of the category discounts (CategoryDiscount.orderType). */
    public static final String DELIVERY = "delivery";
    public static final String PICKUP = "pickup";

    /**
     * Return address given to Yandex.Kassa in the redirect confirmation built by get3DSecureLink.
     */
    private static final String YANDEX_RETURN_URL = "https://www.merchant-website.com/return_url";
    /**
     * The only WayForPay transactionStatus that onWayForPayFinished treats as paid; compared with
     * equals, so case matters.
     */
    private static final String WAY_FOR_PAY_APPROVED = "Approved";

    /**
     * These collaborators are resolved from the global Kodein container when the presenter is
     * constructed, so the container must be set up before then.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected IPreferencesManager mPreferencesManager = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
    protected BasketUseCase mBasketUseCase = KodeinX.kodein.Instance(TypesKt.TT(BasketUseCase.class), null);
    protected IDataRepository mDataRepository = KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), null);
    protected ISaveAddressDataBase mSaveAddressDataBase = KodeinX.kodein.Instance(TypesKt.TT(ISaveAddressDataBase.class), null);
    protected IFirebaseDataApi mFirebaseDataApi = KodeinX.kodein.Instance(TypesKt.TT(IFirebaseDataApi.class), null);

    /**
     * Holds every subscription this presenter starts, so unbindView can dispose them together.
     */
    private final RxCompositeDisposable mDisposable = new RxCompositeDisposable();
    private OrderingActivity mView;
    /**
     * Starts as the stored user and is replaced by the back end's copy once getUser answers;
     * getOrderUser falls back to preferences while it is null.
     */
    private User mUser;
    /**
     * Null until the view reports a zone; getDeliveryZone then builds one from the city's
     * settings.
     */
    private DeliveryZone mDeliveryZone;
    /**
     * Written asynchronously by checkGooglePay; reads false until the provider answers, and again
     * each time a zone change restarts the check.
     */
    private boolean mGooglePayReady = false;
    /**
     * Set when the user skips a failed street check, so confirmation does not ask the back end
     * again; a new address clears it.
     */
    private boolean mStreetCheckSkipped = false;
    /**
     * Copied into the order's pay state by createOrder; set only after a provider reports the
     * payment approved, and cleared when a card payment starts.
     */
    private boolean mPaid = false;

    /**
     * Made by the Kodein provider with no arguments; the collaborators come from KodeinX.
     */
    public OrderingActivityPresenter() {
    }

    @Override
    public void setView(OrderingActivity view) {
        // The view is stored before any request starts, since checkGooglePay below passes it to
        // the payment provider.
        mView = view;
        // The stored user comes first, so sums and bonus limits work before the network answers.
        mUser = mPreferencesManager.getUser();

        final String phone = mPreferencesManager.getUserNumber();
        // With no stored phone the stored user is kept as is.
        if (!TextUtils.isEmpty(phone)) {
            mDisposable.add(mDataRepository.getUser(phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> {
                        mUser = user;
                        if (mView == null) return;
                        mView.setUser(user);
                        // iiko street suggestions are loaded only after the refreshed user has
                        // arrived.
                        if (mConstants.isIiko()) getStreetsIiko();
                    }, AppLogger::e));
        }

        checkGooglePay();

        // Runs only when the city gives new users a gift product and the preferences do not yet
        // record a first order; the back end then decides.
        if (mConstants.getGiftForNewUser() && mConstants.getGiftProductId() != null && !mPreferencesManager.isFirstOrderCreated()) {
            // A phone with no first order has no entry there, which the single reports as an error.
            mDisposable.add(mFirebaseDataApi.isFirstOrderCreated(phone)
                    .onErrorReturnItem(false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(created -> {
                        if (created || mView == null) return;
                        // The gift product is looked up by id among all loaded products; only the
                        // first match is shown, and nothing is shown if it is not among them.
                        for (Product product : ProductListSingleton.getInstance().getAllProducts()) {
                            if (mConstants.getGiftProductId().equals(product.getId())) {
                                mView.showGift(product);
                                break;
                            }
                        }
                    }, AppLogger::e));
        }
    }

    @Override
    public void unbindView() {
        // Disposing stops pending requests; clearing mView makes the callbacks that check it skip
        // the view.
        mDisposable.dispose();
        mView = null;
    }

    public IPreferencesManager getPreferencesManager() {
        return mPreferencesManager;
    }

    /**
     * The basket's products; createOrder puts a copy of this list into the order.
     */
    public List<Product> getPurchases() {
        return mBasketUseCase.getProductList();
    }

    public List<DeliveryId> getPointsList() {
        return mConstants.getPointsStore();
    }

    public boolean isVerificationUser() {
        return mPreferencesManager.isAuthentication();
    }

    /**
     * True when any basket product is marked as discounted; an empty basket gives false.
     */
    public boolean hasPromotions() {
        for (Product product : getPurchases()) {
            if (product.isDiscount()) return true;
        }
        return false;
    }

    /**
     * Card payment is hidden when the basket holds a product of a category the city pays in cash
     * only.
     */
    public boolean hideCardPayment() {
        final List<String> categories = mConstants.getHideCardPaymentForCategoriesId();
        // A null list means no category is limited to cash.
        if (categories == null) return false;
        for (Product product : getPurchases()) {
            if (categories.contains(product.getCategoryId())) return true;
        }
        return false;
    }

    public boolean isGooglePayActivated() {
        return mGooglePayReady;
    }

    // Sums

    public String getTotalSum() {
        return mBasketUseCase.getTotalSum().toString();
    }

    /**
     * Counts as pickup while no view is bound, so sums then follow pickup rules.
     */
    private boolean isDelivery() {
        return mView != null && mView.isDelivery();
    }

    /**
     * The category discount of the order type, when the city sets one.
     */
    public CategoryDiscount getCategoryDiscount(String orderType) {
        // The first discount whose order type matches wins; orderType must not be null, since
        // equals is called on it.
        for (CategoryDiscount discount : mConstants.getDiscounts()) {
            if (orderType.equals(discount.getOrderType())) return discount;
        }
        return null;
    }

    private double getOrderTypeDiscountPercent() {
        // A category discount for the order type takes precedence over the city's flat delivery or
        // pickup percent.
        final CategoryDiscount discount = getCategoryDiscount(isDelivery() ? DELIVERY : PICKUP);
        if (discount != null) return discount.getDiscountPercent();
        return isDelivery() ? mConstants.getDeliveryDiscount() : mConstants.getPickupDiscount();
    }

    private Gift getGift() {
        // A first-order gift takes precedence over a promo-code gift, so at most one gift is
        // applied.
        return mConstants.getFirstOrderGift() != null ? mConstants.getFirstOrderGift() : mConstants.getPromoCodeGift();
    }

    /**
     * The products' sum less the pickup or delivery discount and a gift's discount (type 2: a
     * percent, type 3: a sum, at most the products' sum).
     */
    public double getTotalSumWithDiscount() {
        final double productsSum = mBasketUseCase.getTotalSumForOrdering().doubleValue();
        // Example: products worth 1000 with a 10 percent pickup discount give 900; a type 2 gift
        // with parameter "5" then takes 45, leaving 855; a type 3 gift with "200" leaves 700, and
        // one with "1500" is capped at 900, leaving 0.
        double sum = productsSum - productsSum * getOrderTypeDiscountPercent() / 100;
        final Gift gift = getGift();
        if (gift != null && gift.getType() == 2) {
            // The gift's parameter is parsed as a number; a non-numeric one throws
            // NumberFormatException.
            sum -= sum * Double.parseDouble(gift.getParameter()) / 100;
        } else if (gift != null && gift.getType() == 3) {
            // Capped at the current sum so the total cannot drop below zero.
            sum -= Math.min(sum, Double.parseDouble(gift.getParameter()));
        }
        return sum;
    }

    /**
     * Same value as getTotalSumWithDiscount.
     */
    public double getTotalSumX() {
        return getTotalSumWithDiscount();
    }

    private double getBonuses(double sum) {
        // No bonuses unless a view is bound and its bonus box is checked.
        if (mView == null || !mView.isCheckBonuses()) return 0;
        // The lesser of what the view offers for this sum and what getAvailableBonuses allows for
        // the chosen payment method.
        return Math.min(mView.getBonusesForSum(sum), getAvailableBonuses(mView.getPaymentMethod()));
    }

    public double totalSumWithOutBonuses(double sum) {
        // Example: 855 with 171 bonuses gives 684.
        return sum - getBonuses(sum);
    }

    /**
     * Bonuses can pay for an order of a type the settings allow, at most discountOnOrder percent
     * of its sum and no more than the user has.
     */
    public double getAvailableBonuses(PaymentMethods paymentMethod) {
        // Zero when bonuses do not apply to this order type, no user is known, or the user's bonus
        // field is empty.
        if (!isBonusesForOrderType() || mUser == null || TextUtils.isEmpty(mUser.getBonus())) return 0;
        // Card payments take bonuses only when the city allows it.
        if (paymentMethod == PaymentMethods.CARD && !mConstants.getAllowBonusesForCardPayment()) return 0;
        final double userBonuses = Double.parseDouble(mUser.getBonus());
        // The bonus field must parse as a number. Example: 300 bonuses, a discounted sum of 855
        // and discountOnOrder 20 give min(300, 171) = 171.
        return Math.min(userBonuses, getTotalSumWithDiscount() * mConstants.getDiscountOnOrder() / 100);
    }

    public boolean isBonusesForOrderType() {
        if (!mConstants.isBonuses()) return false;
        final AppSettings app = mConstants.getApp();
        // For delivery an unset setting counts as allowed.
        if (isDelivery()) return app.getAllowBonusesForDelivery() == null || app.getAllowBonusesForDelivery();
        // When the city offers bonuses or a pickup discount but not both, any pickup discount
        // above zero rules bonuses out.
        if (mConstants.getBonusesOrPickupDiscount() && getOrderTypeDiscountPercent() > 0) return false;
        return app.getAllowBonusesForPickup();
    }

    /**
     * Delivery costs the zone's price unless the sum reaches its free limit (a zero limit: never
     * free); pickup is free.
     */
    public double getDeliveryForPaymentMethod(PaymentMethods paymentMethod) {
        // Pickup, or no bound view, costs no delivery.
        if (!isDelivery()) return 0;
        final DeliveryZone zone = getDeliveryZone();
        // The free limit is compared with the sum before bonuses. Example: a limit of 1000 and a
        // discounted sum of 1200 give 0; with 800 the zone's price is charged.
        if (zone.getDeliveryFreeLimit() > 0 && getTotalSumWithDiscount() >= zone.getDeliveryFreeLimit()) return 0;
        return zone.getDelivery();
    }

    /**
     * What the user pays: the sum less bonuses, plus delivery, plus the bank's fee for a card
     * payment.
     */
    public double getFinalSum() {
        // With no bound view the sum is priced as cash.
        final PaymentMethods paymentMethod = mView != null ? mView.getPaymentMethod() : PaymentMethods.CASH;
        double sum = totalSumWithOutBonuses(getTotalSumWithDiscount()) + getDeliveryForPaymentMethod(paymentMethod);
        final DeliveryZone zone = getDeliveryZone();
        // The fee applies only when the zone in use, or the city fallback, names a card payment
        // system.
        if (paymentMethod == PaymentMethods.CARD && zone.getCardPaymentSystem() != null) {
            // The fee is a percent of everything above, delivery included: 684 plus 50 delivery is
            // 734, and a 2 percent fee adds 14.68 for 748.68.
            sum += sum * zone.getCardPaymentSystem().getBankCommissionPercent() / 100;
        }
        return sum;
    }

    /**
     * Same value as getFinalSum.
     */
    public double getSumForView() {
        return getFinalSum();
    }

    // Delivery zone, point, address

    /**
     * The chosen delivery zone; when there is none, the city's own delivery settings as a zone.
     */
    public DeliveryZone getDeliveryZone() {
        // The fallback is built anew on each call, so changes made to a returned fallback zone are
        // not kept.
        if (mDeliveryZone != null) return mDeliveryZone;
        final City city = mConstants.getCity();
        final DeliveryZone zone = new DeliveryZone();
        // Only the fields copied here come from the city; the rest keep DeliveryZone's defaults.
        zone.setDelivery(city.getDelivery());
        zone.setDeliveryFreeLimit(city.getDeliveryFreeLimit());
        zone.setDeliveryLimit(city.getDeliveryLimit());
        zone.setDeliveryItemId(city.getDeliveryItemId());
        zone.setDeliveryInfoText(city.getDeliveryInfoText());
        zone.setCardPaymentSystem(city.getCardPaymentSystem());
        return zone;
    }

    /** Asks the provider of the zone in use whether Google Pay is ready; a zone without one (NONE) is not. */
    private void checkGooglePay() {
        final DeliveryZone zone = getDeliveryZone();
        // Reset first so a new zone is not taken as ready while its provider is being asked.
        mGooglePayReady = false;
        if (mConstants.getGooglePayButtonEnable() && zone.getTypeOfPayment() != PaymentTypes.NONE) {
            // The flag is set when the provider's single emits; an error is only logged and leaves
            // it false.
            mDisposable.add(zone.getTypeOfPayment().getEpayment().isGooglePayReady(mView)
                    .subscribe(ready -> mGooglePayReady = ready, AppLogger::e));
        }
    }

    public void onDeliveryZoneChanged(DeliveryZone deliveryZone) {
        // A new zone can change the delivery price, card fee and provider, so Google Pay is asked
        // again and the UI redrawn.
        mDeliveryZone = deliveryZone;
        checkGooglePay();
        if (mView != null) mView.updateUI();
    }

    public void onBtnDeliveryClick() {
        // Switching order type changes discounts, delivery and lead time, so both the sums and the
        // time are refreshed.
        mView.setDelivery(true);
        mView.updateUI();
        mView.updateTime();
    }

    public void onBtnPickupClick() {
        // The same refresh as onBtnDeliveryClick, for pickup.
        mView.setDelivery(false);
        mView.updateUI();
        mView.updateTime();
    }

    public void onPointStoreChanged() {
        // A point switch clears the picked time only when the app settings say so; the time
        // picker's hours depend on the chosen point.
        if (mConstants.getApp().getClearTimePickerDuringPointSwitching()) mView.clearTime();
        mView.updateUI();
    }

    /**
     * A changed address has to pass the street check again.
     */
    public void onAddressChanged() {
        mStreetCheckSkipped = false;
    }

    public void getStreetsIiko() {
        // Streets are asked for by the user's city name, and the result fills the view's street
        // list.
        mDisposable.add(mDataRepository.getStreets(mPreferencesManager.getUserCityName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(streets -> {
                    if (mView != null) mView.setStreets(streets);
                }, AppLogger::e));
    }

    public void getAddressList() {
        // Saved addresses are read off the main thread and shown as chips.
        mDisposable.add(mSaveAddressDataBase.getSaveAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addresses -> {
                    if (mView != null) mView.setChipGroup(addresses);
                }, AppLogger::e));
    }

    public void saveAddress(SaveAddressItem saveAddressItem) {
        mDisposable.add(mSaveAddressDataBase.saveAddress(saveAddressItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> {
                    // The chip is added only after the database write succeeds; a failure shows
                    // its message as a toast instead.
                    if (mView != null) mView.addChipToChipGroup(saveAddressItem);
                }, throwable -> {
                    AppLogger.e(throwable);
                    if (mView != null) mView.errorToast(String.valueOf(throwable.getMessage()));
                }));
    }

    /**
     * Offers the street of the device's location.
     */
    public void onGpsLocationClick() {
        // The location comes first; geocoding then runs on the io scheduler because Geocoder
        // blocks while it looks the address up.
        mDisposable.add(LocationUtil.getCurrentLocation(mView)
                .observeOn(Schedulers.io())
                .map(latLng -> {
                    final List<Address> addresses = new Geocoder(mView, Locale.getDefault()).getFromLocation(latLng.lat, latLng.lng, 1);
                    // No result, or a first address without a thoroughfare, yields an empty
                    // street, which the subscriber shows as not found.
                    if (addresses == null || addresses.isEmpty() || addresses.get(0).getThoroughfare() == null) return "";
                    return addresses.get(0).getThoroughfare();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(street -> {
                    if (mView == null) return;
                    if (street.isEmpty()) mView.showGpsStreetNotFoundMsg();
                    else mView.showGpsStreetMsg(street);
                }, throwable -> {
                    // Location or geocoder errors end the same way as no street found.
                    AppLogger.e(throwable);
                    if (mView != null) mView.showGpsStreetNotFoundMsg();
                }));
    }

    /**
     * Throws AddressException naming the first required part of the address that is empty.
     */
    private void checkAddressFields(com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address address) {
        // The street is required in every case; the checks run street, house, entrance, floor,
        // apartment.
        if (TextUtils.isEmpty(address.getStreet())) throw new AddressException(AddressException.Type.STREET);
        // The house is required only when a separate house field exists: iiko or extra address
        // fields, with address autocomplete off. Example: iiko with autocomplete on skips the
        // house check.
        final boolean houseField = (mConstants.isIiko() || mConstants.isAdditionalAddressFieldsEnabled()) && !mConstants.getUseAddressAutocomplete();
        if (houseField && TextUtils.isEmpty(address.getHome())) throw new AddressException(AddressException.Type.HOUSE);
        final AppSettings app = mConstants.getApp();
        // Entrance, floor and apartment are each required only as the app settings say.
        if (app.getRequiredAddressFields().getEntranceRequired() && TextUtils.isEmpty(address.getEntrance()))
            throw new AddressException(AddressException.Type.ENTRANCE);
        if (app.getRequiredAddressFields().getFloorRequired() && TextUtils.isEmpty(address.getFloor()))
            throw new AddressException(AddressException.Type.FLOOR);
        if (app.getRequiredAddressFields().getApartmentRequired() && TextUtils.isEmpty(address.getApartment()))
            throw new AddressException(AddressException.Type.APARTMENT);
    }

    private void showAddressError(AddressException e) {
        // Street and house use the generic OK message with their own text; the other parts have
        // their own view messages.
        switch (e.getType()) {
            case STREET:
                mView.showOkMsg(R.string.fragment_ordering_set_street_msg);
                break;
            case HOUSE:
                mView.showOkMsg(R.string.fragment_ordering_set_house_msg);
                break;
            case ENTRANCE:
                mView.showSetEntranceMsg();
                break;
            case FLOOR:
                mView.showSetFloorMsg();
                break;
            case APARTMENT:
                mView.showSetApartmentMsg();
                break;
        }
    }

    // Time

    private long getOrderTimeInterval() {
        // Minutes from the settings to milliseconds, with separate lead times for delivery and
        // pickup: 45 minutes gives 2,700,000 ms.
        return (isDelivery() ? mConstants.getOrderTimeIntervalDelivery() : mConstants.getOrderTimeIntervalPickup()) * 60 * 1000L;
    }

    /**
     * The days' open periods, each starting no earlier than the order's lead time from now.
     */
    public List<TimePickerPopupWindow.Period> getWorkingHoursForTimePicker() {
        // The hours depend on the chosen point's terminal id; null when no point is chosen.
        final DeliveryId point = mView != null ? mView.getDeliveryId() : null;
        // blockingGet waits on the calling thread until the periods are computed.
        return WorkingHoursUtil.INSTANCE.getWorkingHoursPeriods(getOrderTimeInterval(), 0,
                point != null ? point.getTerminalID() : null, mConstants, isDelivery()).blockingGet();
    }

    /**
     * The earliest time an order can be made for: the first open period's start, or, when
     * nothing is open, now plus the lead time.
     */
    public long getAvailableOrderTime() {
        for (TimePickerPopupWindow.Period period : getWorkingHoursForTimePicker()) {
            // Periods without a start are skipped.
            if (period.getStart() != null) return period.getStart();
        }
        // Example: nothing open and a 45 minute lead time give now plus 2,700,000 ms.
        return System.currentTimeMillis() + getOrderTimeInterval();
    }

    public boolean isOrderAvailableForToday() {
        final Calendar endOfToday = Calendar.getInstance();
        // Only hour and minute are set, so seconds and milliseconds stay as they are now; any
        // period starting by then counts as today.
        endOfToday.set(Calendar.HOUR_OF_DAY, 23);
        endOfToday.set(Calendar.MINUTE, 59);
        for (TimePickerPopupWindow.Period period : getWorkingHoursForTimePicker()) {
            if (period.getStart() != null && period.getStart() <= endOfToday.getTimeInMillis()) return true;
        }
        return false;
    }

    public WorkingHours getWorkingHoursForToday() {
        // Calendar counts Sunday as 1; this maps Monday to 1 through Saturday to 6 and Sunday to
        // 7, e.g. Wednesday (4) becomes 3.
        final int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7
                : Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        WorkingHours everyDay = null;
        for (WorkingHours workingHours : mConstants.getWorkingHours()) {
            // An entry for the exact day wins over an every-day entry (day number 0); with
            // neither, an empty WorkingHours is returned.
            if (workingHours.getDayNumber() == day) return workingHours;
            if (workingHours.getDayNumber() == 0) everyDay = workingHours;
        }
        return everyDay != null ? everyDay : new WorkingHours();
    }

    public void onTimeChanged(long timestamp) {
        mView.setSelectedTime(timestamp);
    }

    public void onBtnSkipCheckServerDefaultSelfServiceDurationClick(long timestamp) {
        // Sets the time and then runs all the confirmation checks again with it.
        mView.setSelectedTime(timestamp);
        onBtnConfirmationClick();
    }

    // Confirmation

    /**
     * Checks the order in the order the form reads (address, zone, minimum sum, point, time,
     * sticks), shows the first problem, then has the back end check the delivery address when
     * the city asks for it, and asks the user to confirm the sum.
     */
    public void onBtnConfirmationClick() {
        // Each failed check shows its message and returns, so only the first problem reaches the
        // user.
        if (mView.isDelivery()) {
            try {
                checkAddressFields(mView.getAddress());
            } catch (AddressException e) {
                showAddressError(e);
                return;
            }
            final List<DeliveryZone> zones = mConstants.getDeliveryZones();
            // A zone has to be picked only when the city has zones and does not pick one
            // automatically.
            if (zones != null && !zones.isEmpty() && !mConstants.getCity().getDeliveryZoneAutoSelectEnable() && mDeliveryZone == null) {
                mView.showSelectDeliveryZoneMsg();
                return;
            }
            final double deliveryLimit = getDeliveryZone().getDeliveryLimit();
            // The minimum is compared with the sum before bonuses. Example: a limit of 500 and a
            // discounted sum of 450 stop here; the message names the zone's minimum if a zone was
            // picked, else the city's.
            if (deliveryLimit > 0 && getTotalSumWithDiscount() < deliveryLimit) {
                if (mDeliveryZone != null) mView.showMinDeliverySumForAreaMsg(deliveryLimit);
                else mView.showMinDeliverySumMsg(deliveryLimit);
                return;
            }
            // Delivery needs a point only when terminals are used for delivery.
            if (mConstants.isTerminalsForDeliveryEnabled() && mView.getDeliveryId() == null) {
                mView.showSelectPointMsg();
                return;
            }
        } else if (!getPointsList().isEmpty() && mConstants.isTerminalsForPickupEnabled() && mView.getDeliveryId() == null) {
            mView.showSelectPointMsg();
            return;
        }

        // A time must be picked unless the city times orders automatically; 0 means none is
        // picked.
        if (!mConstants.isOrderAutoTime() && mView.getSelectedTime() == 0) {
            mView.showSelectTimeMsg();
            return;
        }
        final long availableTime = getAvailableOrderTime();
        // A picked time earlier than the earliest available one is refused with that earliest
        // time; an unpicked time passes.
        if (mView.getSelectedTime() != 0 && mView.getSelectedTime() < availableTime) {
            mView.showNearestOrderTime(availableTime);
            return;
        }
        // Sticks are demanded only when the city uses them and requires them; regular or training
        // sticks both satisfy the check.
        if (!mConstants.isDontNeedSticks() && mConstants.getApp().getIsSticksRequired()
                && mView.getStickCount() == 0 && mView.getTrainingStickCount() == 0) {
            mView.showSelectSticksMsg();
            return;
        }

        // The server street check runs for delivery when the city enables it and the user has not
        // skipped it for this address.
        if (mView.isDelivery() && mConstants.getCheckStreet() && !mStreetCheckSkipped) {
            checkStreet();
        } else {
            mView.showConfirmAlert();
        }
    }

    private void checkStreet() {
        // Progress is hidden in both outcomes; a failed request shows a loading error rather than
        // a street message.
        mView.showProgress();
        mDisposable.add(mDataRepository.isAddressAvailable(getOrderUser(), mView.getAddress())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(available -> {
                    if (mView == null) return;
                    mView.hideProgress();
                    // A street outside delivery either blocks the order or offers a skip button
                    // leading to onBtnSkipCheckStreetClick, as the app settings decide.
                    if (available) mView.showConfirmAlert();
                    else if (mConstants.getApp().getForbidOrderSentToStreetOutOfDelivery()) mView.showUnavailableStreetMsg();
                    else mView.showUnavailableStreetWithSkipButtonMsg();
                }, throwable -> {
                    AppLogger.e(throwable);
                    if (mView == null) return;
                    mView.hideProgress();
                    mView.showLoadingDataErrorMessage();
                }));
    }

    public void onBtnSkipCheckStreetClick() {
        // Remembered so a later confirmation of the same address does not run the check again.
        mStreetCheckSkipped = true;
        mView.showConfirmAlert();
    }

    public void onBtnSendOrderClick() {
        mView.showPaymentMethods();
    }

    public void onPaymentMethodClick(PaymentMethods paymentMethod) {
        mView.showProgress();
        // iiko cities hand the order to the view's postOrderToIiko; others post it here with no
        // status label.
        if (mConstants.isIiko()) mView.postOrderToIiko(false, true, false);
        else postOrder(paymentMethod, "");
    }

    public void showPermissionCallPhone() {
        // Calls the city's first phone number; with no numbers a message is shown instead.
        if (!mConstants.getPhone().isEmpty()) mView.callPhone(mConstants.getPhone().get(0));
        else mView.showNeedCallPhonePermissionMsg();
    }

    public void onBtnOrderByPhoneClick() {
        showPermissionCallPhone();
    }

    // Sending the order

    private User getOrderUser() {
        // Falls back to the stored user while the refreshed one is not known.
        return mUser != null ? mUser : mPreferencesManager.getUser();
    }

    private PostOrderData createOrder(PaymentMethods paymentMethod, DeliveryId deliveryId, String comment,
                                      com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address address,
                                      double bonuses, long time) {
        final PostOrderData order = new PostOrderData();
        order.user = getOrderUser();
        order.payMethod = paymentMethod;
        order.setProducts(new ArrayList<>(getPurchases()));
        order.setDelivery(mView.isDelivery());
        // An unpicked time (0) sends the earliest available time instead.
        order.setDate(time != 0 ? time : getAvailableOrderTime());
        // At least one person, even with zero sticks.
        order.setQtyPerson(Math.max(1, mView.getStickCount()));
        // Taken from mPaid; postOrderToIiko overwrites it with its own flag.
        order.setPayState(mPaid);
        order.setCity(mPreferencesManager.getUserCityName());
        order.setBrandId(mConstants.getBrandId());
        order.setMarketingSource(mConstants.getCity().getAndroidMarketingSource());
        order.setDeliveryId(deliveryId);
        order.setComment(comment);
        // The opposite of the view's not-call box.
        order.setCallToClient(!mView.isNotCallCheck());
        if (mView.isDelivery()) {
            order.setAddress(address);
            // This setDelivery overload takes the delivery price; it and the address are set only
            // for delivery orders.
            order.setDelivery(getDeliveryForPaymentMethod(paymentMethod));
        }
        order.setBonuses(bonuses);
        // getFinalSum reads the payment method from the view at send time.
        order.setMoney(getFinalSum());
        final List<String> conditions = new ArrayList<>();
        final CategoryDiscount discount = getCategoryDiscount(mView.isDelivery() ? DELIVERY : PICKUP);
        // Example: a category discount with id "A" and a gift with discount id "B" send the
        // conditions "A" and "B".
        if (discount != null && discount.getDiscountId() != null) conditions.add(discount.getDiscountId());
        // The gift's discount goes to the back end as its own condition when it names one, else a
        // percent gift (type 2) as the order's discount percent.
        final Gift gift = getGift();
        if (gift != null) order.setPromo(gift.getId());
        if (gift != null && gift.getDiscountId() != null) conditions.add(gift.getDiscountId());
        else if (gift != null && gift.getType() == 2) order.setDiscountPercent(gift.getParameter());
        // The condition list is set only when at least one id was collected.
        if (!conditions.isEmpty()) order.setConditionsIds(conditions);
        return order;
    }

    /**
     * Sends the order as the iiko form gives it: the payment kind and status, the sticks and the
     * user's comment make the order's comment.
     */
    public void postOrderToIiko(String street, String comment, String house, DeliveryId deliveryId, String orderType,
                                String lastStatus, boolean payWithCard, String commentSticks, String countSticks,
                                com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address address,
                                boolean notCall, boolean removeBonus, String bonuses, long time) {
        // Parts are joined by ", ". Example: order type "Delivery", status "Paid", the not-call
        // flag and comment "Ring twice" give "Delivery, Paid, ПОДТВЕРЖДЕНО, Ring twice".
        final StringBuilder orderComment = new StringBuilder(orderType.trim());
        if (!TextUtils.isEmpty(lastStatus.trim())) orderComment.append(", ").append(lastStatus.trim());
        // A set notCall flag adds the fixed Russian word for "confirmed".
        if (notCall) orderComment.append(", ПОДТВЕРЖДЕНО");
        if (!TextUtils.isEmpty(commentSticks)) orderComment.append(", ").append(commentSticks);
        if (!TextUtils.isEmpty(comment)) orderComment.append(", ").append(comment);
        // Bonuses count only when removeBonus is set, and the string must then parse as a number.
        final double bonusesSum = removeBonus ? Double.parseDouble(bonuses) : 0;
        final PostOrderData order = createOrder(mView.getPaymentMethod(), deliveryId, orderComment.toString(), address, bonusesSum, time);
        // Replaces the pay state createOrder took from mPaid.
        order.setPayState(payWithCard);
        sendOrder(order);
    }

    /**
     * Sends the order from what the form holds; label is the payment's status, put in the comment.
     */
    public void postOrder(PaymentMethods paymentMethod, String label) {
        // The comment is the user's text, then the payment status label, then the sticks line,
        // joined by ", " with no leading separator.
        final StringBuilder comment = new StringBuilder(mView.getUserComment());
        if (!TextUtils.isEmpty(label)) comment.append(comment.length() > 0 ? ", " : "").append(label);
        if (!mConstants.isDontNeedSticks()) {
            // Example: "No onions", label "Approved" and 2 sticks give "No onions, Approved, "
            // followed by the count_sticks text and " 2".
            comment.append(comment.length() > 0 ? ", " : "").append(mView.getString(R.string.count_sticks)).append(" ").append(mView.getCountStick());
        }
        // Bonuses are taken at send time from the view's current choices.
        final double bonuses = getBonuses(getTotalSumWithDiscount());
        sendOrder(createOrder(paymentMethod, mView.getDeliveryId(), comment.toString(), mView.getAddress(), bonuses, mView.getSelectedTime()));
    }

    private void sendOrder(PostOrderData order) {
        mView.showProgress();
        mDisposable.add(mDataRepository.postOrder(order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The order id, type and time are stored for the success screen before the
                    // view is told, and are stored even when the view is gone.
                    SingletonSuccessOrder.getInstance().setOrderId(response.getOrderId());
                    SingletonSuccessOrder.getInstance().setDelivery(order.isDelivery());
                    SingletonSuccessOrder.getInstance().setTime(order.getDate());
                    if (mView != null) mView.successOrder();
                }, throwable -> {
                    AppLogger.e(throwable);
                    if (mView != null) mView.errorServer();
                }));
    }

    /**
     * Called after a sent order when new users get a bonus; the order is accepted whatever the
     * user's country.
     */
    public void checkUserCountry(String totalPrice) {
        mView.showOrderAcceptWindow();
    }

    // Card payment through the delivery zone's provider

    private IEpayment getEpayment() {
        // The provider comes from the payment type of the zone in use, or of the city fallback.
        return getDeliveryZone().getTypeOfPayment().getEpayment();
    }

    private void startCardPayment(boolean googlePay) {
        // Each product adds "name xamount; ", e.g. "Roll x2; Soup x1; ".
        final StringBuilder description = new StringBuilder();
        for (Product product : getPurchases()) {
            description.append(product.getName()).append(" x").append(product.getAmount()).append("; ");
        }
        // The current time in milliseconds is the order id given to the provider.
        final IEpayment.Data data = new IEpayment.Data(getFinalSum(), String.valueOf(System.currentTimeMillis()),
                mPreferencesManager.getUserNumber(), description.toString(), null, googlePay,
                getDeliveryZone().getCardPaymentSystem(), getPurchases());
        // Velvetec payments are started by the view with only the sum and that order id.
        if (getDeliveryZone().getTypeOfPayment() == PaymentTypes.VELVETEC) {
            mView.payVelvetec(data.getMoney(), data.getOrderId());
            return;
        }
        try {
            // The provider builds the payment intent from data and the view starts it.
            mView.startPaymentIntent(getEpayment().createPaymentIntent(mView, data));
        } catch (UnavailableCurrencyException e) {
            // the provider doesn't take the app's currency (MilliKart)
            mView.showPaymentErrorMsg();
        }
    }

    public void onCardPaymentStarted() {
        // A new card payment counts as unpaid until a provider approves it.
        mPaid = false;
    }

    public void payCard() {
        startCardPayment(false);
    }

    public void onGooglePayClick() {
        startCardPayment(true);
    }

    /**
     * A status the provider counts as paid sends the order as paid; any other shows the error.
     */
    public void onCardPaymentFinished(Intent data) {
        // The provider reads its status from the result intent; a status outside its success set
        // shows the error and sends nothing.
        final String status = getEpayment().getStatusFromResultData(data);
        if (!getEpayment().getSuccessStatuses().contains(status)) {
            mView.showPaymentErrorMsg();
            return;
        }
        // Marked paid before sending, so createOrder records the paid state.
        mPaid = true;
        // iiko cities go through the view; others send the order with the provider's converted
        // status as the comment label.
        if (mConstants.isIiko()) mView.postOrderToIiko(true, true, false);
        else postOrder(PaymentMethods.CARD, getEpayment().convertStatus(mView, status));
    }

    // Yandex.Kassa checkout (token from the Yandex SDK, 3-D Secure, capture)

    private IYandexKassaAPI getYandexApi() {
        // Looked up from Kodein on each call rather than held in a field.
        return KodeinX.kodein.Instance(TypesKt.TT(IYandexKassaAPI.class), null);
    }

    private Amount toYandexAmount(Double money) {
        // The amount goes as the Double's string, so 748.68 becomes "748.68" and 1000.0 becomes
        // "1000.0", and the currency is always roubles.
        return new Amount(String.valueOf(money), "RUB");
    }

    public void get3DSecureLink(String paymentToken, Double money, String description) {
        final CreatePay createPay = new CreatePay(paymentToken, toYandexAmount(money),
                new Confirmation("redirect", YANDEX_RETURN_URL), false, description);
        // Each call sends a fresh random idempotence key, so a repeated call counts as a new
        // request.
        mDisposable.add(getYandexApi().createPay(UUID.randomUUID().toString(), createPay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payment -> {
                    // A confirmation means 3-D Secure is pending: its URL and the payment id go
                    // out as Show3DSecure; otherwise the status goes out at once as CheckPayment.
                    // Both travel on the default EventBus, not through the view.
                    if (payment.getConfirmation() != null) {
                        EventBus.getDefault().post(new Show3DSecure(payment.getConfirmation().getConfirmationUrl(), payment.getId()));
                    } else {
                        EventBus.getDefault().post(new CheckPayment(payment.getStatus()));
                    }
                }, throwable -> {
                    AppLogger.e(throwable);
                    if (mView != null) mView.showErrorConnection();
                }));
    }

    public void confirmPay(String paymentId, Double money) {
        // Captures the payment for the given amount with a fresh idempotence key; the resulting
        // status goes out as CheckPayment, and a failure shows the confirmation error.
        mDisposable.add(getYandexApi().confirmPay(paymentId, UUID.randomUUID().toString(), toYandexAmount(money))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payment -> EventBus.getDefault().post(new CheckPayment(payment.getStatus())), throwable -> {
                    AppLogger.e(throwable);
                    if (mView != null) mView.showErrorConfirmation();
                }));
    }

    public void checkPayment(String paymentId) {
        // Reads the payment by id and posts its status as CheckPayment; a failure shows the
        // connection error.
        mDisposable.add(getYandexApi().checkStatus(paymentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payment -> EventBus.getDefault().post(new CheckPayment(payment.getStatus())), throwable -> {
                    AppLogger.e(throwable);
                    if (mView != null) mView.showErrorConnection();
                }));
    }

    // WayForPay page shown in the activity's web view

    public WayForPayInterface getApiWayForPay() {
        // Looked up from Kodein on each call.
        return KodeinX.kodein.Instance(TypesKt.TT(WayForPayInterface.class), null);
    }

    public void onWayForPayLoadStarted() {
        mView.showProgress();
    }

    public void onWayForPayLoadFinished() {
        mView.hideProgress();
    }

    public void onWayForPayFailed() {
        // A failed page load ends the progress and shows the payment error.
        mView.hideProgress();
        mView.showPaymentErrorMsg();
    }

    /**
     * The page has closed: WayForPay is asked for the payment's status, and an approved payment
     * sends the order as paid.
     */
    public void onWayForPayFinished(WayForPayBody body) {
        // The page is closed before the status request starts.
        mView.closeWayForPay();
        final CheckStatusRequest request = new CheckStatusRequest();
        request.setMerchantAccount(String.valueOf(body.getMerchantAccount()));
        request.setOrderReference(String.valueOf(body.getOrderReference()));
        // The signature is built inside fromCallable so it runs on the io scheduler, and any
        // failure there, such as a zone without WayForPay settings, reaches the error handler.
        mDisposable.add(Single.fromCallable(() -> {
                    // HMAC-MD5 of "account;reference" keyed with the zone's merchant secret;
                    // account "shop" and reference "42" sign "shop;42".
                    request.setMerchantSignature(HmacMD5Generator.calculateMD5(request.getMerchantAccount() + ";" + request.getOrderReference(),
                            getDeliveryZone().getCardPaymentSystem().getWayForPay().getMerchantSecretKey()));
                    return request;
                })
                .flatMap(checkStatusRequest -> getApiWayForPay().checkStatus(checkStatusRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (mView == null) return;
                    // Only an exact "Approved" counts as paid; any other status, or a failed
                    // request, shows the payment error.
                    if (WAY_FOR_PAY_APPROVED.equals(response.getTransactionStatus())) {
                        mPaid = true;
                        // A paid order goes the same way as after onCardPaymentFinished, with the
                        // WayForPay status as the comment label.
                        if (mConstants.isIiko()) mView.postOrderToIiko(true, true, false);
                        else postOrder(PaymentMethods.CARD, response.getTransactionStatus());
                    } else {
                        mView.showPaymentErrorMsg();
                    }
                }, throwable -> {
                    AppLogger.e(throwable);
                    if (mView != null) mView.showPaymentErrorMsg();
                }));
    }
}
