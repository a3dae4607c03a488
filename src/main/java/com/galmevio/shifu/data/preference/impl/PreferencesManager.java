/*
 * Keeps the app's settings and the signed-in user's data as key-value pairs in the default
 * SharedPreferences, reached through one shared instance from getInstance(). initialize(Context)
 * must run first: every accessor goes through mPrefs, which stays null until then. Getters return
 * a fixed default when a key is absent, and every write commits with apply(), so the new value is
 * readable at once while the disk write happens in the background. getUser and setUser combine the
 * single-field accessors into a User object. getInstanceId creates and persists a per-install UUID
 * that is also reported to Crashlytics.
 */
package com.galmevio.shifu.data.preference.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.ServerTypes;

import java.util.UUID;

/**
 * Each getter/setter pair maps one key below to one typed value; the interface fixes the method
 * set, and this class fixes the keys and defaults.
 */
public class PreferencesManager implements IPreferencesManager {

    /**
     * These strings are the on-disk keys, so renaming one leaves values saved under the old name
     * unreachable on devices that already have data.
     */
    private static final String TAG_USER_ID = "user_id";
    private static final String TAG_USER_NUMBER = "userNumber";
    private static final String TAG_COUNT_ORDERS = "countOrders";
    private static final String IS_RATE = "isRate";
    private static final String TAG_AUXILIARY_COLOR = "auxiliaryColor";
    private static final String TAG_ADDRESS = "address";
    private static final String TAG_EMAIL = "email";
    private static final String TAG_DOMEN = "domen";
    private static final String TAG_SYSTEM = "system";
    private static final String TAG_MAIN_COLOR = "mainColor";
    private static final String TAG_TOKEN = "token";
    private static final String TAG_WISH_LIST = "wishList";
    private static final String TAG_CARD = "card";
    private static final String TAG_ORDER_LIST = "orderList";
    private static final String TAG_SEARCH = "search";
    private static final String TAG_PHONE = "phone";
    /**
     * The bonus string lives under "percent"; its parsed numeric form is kept separately under
     * PREF_DISCOUNT_PERCENT by setBonusUser.
     */
    private static final String TAG_BONUS_USER = "percent";
    private static final String TAG_FILTER = "filter";
    private static final String TAG_USER_NAME = "userName";
    private static final String TAG_CITY_EAPP = "cityEAPP";
    private static final String TAG_IIKO_USER_ID = "iiko_user_id";
    private static final String TAG_IIKO_USER_TOKEN = "iiko_user_token";
    private static final String TAG_PLAZIUS_USER_TOKEN = "plazius_user_token";
    private static final String TAG_USER_DBO = "user_dbo";
    private static final String TAG_CLOSED_SPOT_ALERT_DESCRIPTION = "ClosedSpotAlertDescription";
    private static final String TAG_USER_CITY_FOR_IIKO = "user_city_for_iiko";
    private static final String TAG_IS_CARD_PAYMENT = "isCardPayment";
    private static final String TAG_TEXT_TITLE_FIREBASE_ALERT = "text_title_firebase_alert";
    private static final String TAG_TEXT_DESCRIPTION_FIREBASE_ALERT = "text_description_firebase_alert";
    private static final String TAG_CITY_ID = "cityId";
    private static final String TAG_ORDER_LIMIT = "order_limit";
    private static final String TAG_BONUS_FOR_NEW_USER = "isBonusForNewUser";
    private static final String IS_AUTH = "isAuth";
    private static final String TAG_USER_EMAIL = "user_email";
    private static final String TAG_USER_SURNAME_NEW = "user_surname";
    private static final String PREF_CARD_NUMBER = "card_number";
    private static final String PREF_POINT_STORE_ID = "point_store_id";
    private static final String PREF_TOTAL_PAYED_SUM = "total_payed_sum";
    private static final String PREF_MENU_TYPE_ID = "menu_type_id";
    private static final String PREF_FIRST_INIT = "first_init";
    private static final String PREF_DISCOUNT_PERCENT = "discount_percent";
    private static final String PREF_LAST_ACTIVE_DATE = "last_active_date";
    private static final String PREF_RATE_APP_ORDERS_COUNT = "rate_app_orders_count";
    private static final String PREF_IS_FIRST_ORDER = "is_first_order";
    private static final String PREF_PREDICTION_ID = "prediction_id";
    private static final String PREF_PREDICTION_DATE = "prediction_date";
    private static final String TAG_NEWS_RESULT = "news_result";
    private static final String TAG_STOCKS_RESULT = "stocks_result";
    private static final String TAG_NEW_FUNCTIONAL_RESULT = "new_functional_result";
    private static final String TAG_TRACK_LOCATION = "track_location";
    private static final String TAG_BASKET_PUSH = "basket_push";
    private static final String PREF_INSTANCE_ID = "instance_id";
    private static final String PREF_TELEGRAM_LOG_FROM_INSTANCE = "telegram_log_from_instance";
    private static final String PREF_SEQ_NUMBER = "seq_number";

    /**
     * Set only in initialize; any accessor called before a successful initialize throws
     * NullPointerException on this field.
     */
    private SharedPreferences mPrefs;

    /**
     * Holder idiom: the JVM creates INSTANCE when SingletonHolder is first loaded, on the first
     * call here, and class initialization runs once even across threads.
     */
    public static PreferencesManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Calling it again replaces mPrefs with the handle for the new context.
     */
    public void initialize(Context context) {
        try {
            // Any exception is swallowed, so a failure here leaves mPrefs null and later calls
            // fail instead.
            mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Runs right after mPrefs is set so the install ID exists and is registered with
            // Crashlytics from startup; it would throw if placed before the assignment.
            getInstanceId();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean getPushNotificationNews() {
        // The three push-notification flags default to true, so a fresh install counts as opted in
        // until a setter stores false.
        return mPrefs.getBoolean(TAG_NEWS_RESULT, true);
    }

    @Override
    public void setPushNotificationNews(boolean isEnabled) {
        mPrefs.edit().putBoolean(TAG_NEWS_RESULT, isEnabled).apply();
    }

    @Override
    public boolean getPushNotificationStocks() {
        return mPrefs.getBoolean(TAG_STOCKS_RESULT, true);
    }

    @Override
    public void setPushNotificationStocks(boolean isEnabled) {
        mPrefs.edit().putBoolean(TAG_STOCKS_RESULT, isEnabled).apply();
    }

    @Override
    public boolean getPushNotificationNewFunctional() {
        return mPrefs.getBoolean(TAG_NEW_FUNCTIONAL_RESULT, true);
    }

    @Override
    public void setPushNotificationNewFunctional(boolean isEnabled) {
        mPrefs.edit().putBoolean(TAG_NEW_FUNCTIONAL_RESULT, isEnabled).apply();
    }

    @Override
    public int getUserId(){
        // Returns 0 when nothing is stored, including after removeUserId.
        return mPrefs.getInt(TAG_USER_ID, 0);
    }

    @Override
    public void setUserId(int id) {
        mPrefs.edit().putInt(TAG_USER_ID, id).apply();
    }

    @Override
    public String getCity() {
        // The city ID may be stored as an int; getString then throws ClassCastException and the
        // int branch reads it instead. For example, a stored int 5 gives "5", and an absent key
        // gives "1" here.
        try {
            return mPrefs.getString(TAG_CITY_ID, "1");
        } catch (ClassCastException e) {}

        return String.valueOf(mPrefs.getInt(TAG_CITY_ID, 1));
    }

    @Override
    public void setCity(String city) {
        // Always writes a String, so after any setCity the first branch of getCity succeeds.
        mPrefs.edit().putString(TAG_CITY_ID, city).apply();
    }

    @Override
    public void removeUserId(){
        mPrefs.edit().remove(TAG_USER_ID).apply();
    }

    @Override
    public String getUserNumber() {
        return mPrefs.getString(TAG_USER_NUMBER, "");
    }

    @Override
    public void setUserNumber(String userNumber) {
        mPrefs.edit().putString(TAG_USER_NUMBER, userNumber).apply();
    }

    @Override
    public int getCountOrders() {
        return mPrefs.getInt(TAG_COUNT_ORDERS, 0);
    }

    @Override
    public String getUserEmail(){
        return mPrefs.getString(TAG_USER_EMAIL, "");
    }

    @Override
    public void setUserEmail(String userEmail){
        mPrefs.edit().putString(TAG_USER_EMAIL, userEmail).apply();
    }

    /**
     * Despite its name, this increments: it reads the current count and stores count + 1, so 2
     * becomes 3. The read and the write are separate steps.
     */
    @Override
    public void setCountOrders() {
        mPrefs.edit().putInt(TAG_COUNT_ORDERS, getCountOrders() + 1).apply();
    }

    @Override
    public void setCountOrdersZero() {
        mPrefs.edit().putInt(TAG_COUNT_ORDERS, 0).apply();
    }

    @Override
    public void setRate() {
        // Only ever stores true; in this class just clearAll removes the flag again.
        mPrefs.edit().putBoolean(IS_RATE, true).apply();
    }

    @Override
    public String getDesignAuxiliaryColor() {
        return mPrefs.getString(TAG_AUXILIARY_COLOR, "");
    }

    @Override
    public void setDesignAuxiliaryColor(String auxiliaryColor) {
        // Prefixes "#", so the caller passes the bare hex: "FF8800" is stored as "#FF8800", and
        // the getter returns it with the prefix.
        mPrefs.edit().putString(TAG_AUXILIARY_COLOR, "#" + auxiliaryColor).apply();
    }

    @Override
    public String getAboutUsAddress() {
        return mPrefs.getString(TAG_ADDRESS, "");
    }

    @Override
    public void setAboutUsAddress(String address) {
        mPrefs.edit().putString(TAG_ADDRESS, address).apply();
    }

    @Override
    public String getAboutUsEmail() {
        return mPrefs.getString(TAG_EMAIL, "");
    }

    @Override
    public void setAboutUsEmail(String email) {
        mPrefs.edit().putString(TAG_EMAIL, email).apply();
    }

    @Override
    public String getSystemDomen() {
        return mPrefs.getString(TAG_DOMEN, "");
    }

    @Override
    public void setSystemDomen(String domen) { mPrefs.edit().putString(TAG_DOMEN, domen).apply(); }

    @Override
    public String getSystemSystem() {
        return mPrefs.getString(TAG_SYSTEM, "");
    }

    @Override
    public void setSystemSystem(String system) { mPrefs.edit().putString(TAG_SYSTEM, system).apply(); }

    @Override
    public String getDesignMainColor() {
        return mPrefs.getString(TAG_MAIN_COLOR, "");
    }

    @Override
    public void setDesignMainColor(String mainColor) {
        // Same "#" prefixing as the auxiliary color; passing "#123456" would store "##123456".
        mPrefs.edit().putString(TAG_MAIN_COLOR, "#" + mainColor).apply();
    }

    @Override
    public String getSystemToken() {
        return mPrefs.getString(TAG_TOKEN, "");
    }

    @Override
    public void setSystemToken(String token) { mPrefs.edit().putString(TAG_TOKEN, token).apply(); }

    @Override
    public String getSettingsWishList() {
        return mPrefs.getString(TAG_WISH_LIST, "");
    }

    @Override
    public void setSettingsWishList(String wishList) {
        mPrefs.edit().putString(TAG_WISH_LIST, wishList).apply();
    }

    @Override
    public String getSettingCard() {
        return mPrefs.getString(TAG_CARD, "");
    }

    @Override
    public void setSettingCard(String setting) {
        mPrefs.edit().putString(TAG_CARD, setting).apply();
    }

    @Override
    public String getSettingsOrderList() {
        return mPrefs.getString(TAG_ORDER_LIST, "");
    }

    @Override
    public void setSettingsOrderList(String orderList) {
        mPrefs.edit().putString(TAG_ORDER_LIST, orderList).apply();
    }

    @Override
    public String getSettingsSearch() {
        return mPrefs.getString(TAG_SEARCH, "");
    }

    @Override
    public void setSettingsSearch(String search) {
        mPrefs.edit().putString(TAG_SEARCH, search).apply();
    }

    @Override
    public String getAboutUsPhone() {
        return mPrefs.getString(TAG_PHONE, "");
    }

    @Override
    public void setAboutUsPhone(String phone) {
        mPrefs.edit().putString(TAG_PHONE, phone).apply();
    }

    @Override
    public String getBonusUser() {
        // Defaults to the text "0.00", not an empty string.
        return mPrefs.getString(TAG_BONUS_USER, "0.00");
    }

    @Override
    public void setBonusUser(String bonusUser) {
        // The raw string is stored first, whether or not it parses.
        mPrefs.edit().putString(TAG_BONUS_USER, bonusUser).apply();

        // Also keeps a numeric copy for getDiscountPercent: "7.5" stores 7.5f, while text that is
        // not a number leaves the previous discount unchanged.
        try {
            setDiscountPercent(Double.parseDouble(bonusUser));
        } catch (NumberFormatException ignored) {}
    }

    @Override
    public double getDiscountPercent() {
        // The value is kept as a float, so a saved 7.1 comes back as roughly 7.0999999 after
        // widening to double.
        return mPrefs.getFloat(PREF_DISCOUNT_PERCENT, 0);
    }

    @Override
    public void setDiscountPercent(double percent) {
        // The cast drops double precision; values that fit exactly in a float, such as 7.5,
        // round-trip unchanged.
        mPrefs.edit().putFloat(PREF_DISCOUNT_PERCENT, (float) percent).apply();
    }

    @Override
    public String getSettingFilter() {
        return mPrefs.getString(TAG_FILTER, "");
    }

    @Override
    public void setSettingFilter(String filter) {
        mPrefs.edit().putString(TAG_FILTER, filter).apply();
    }

    @Override
    public String getUserName() {
        return mPrefs.getString(TAG_USER_NAME, "");
    }

    @Override
    public void setUserName(String userName) {
        mPrefs.edit().putString(TAG_USER_NAME, userName).apply();
    }

    @Override
    public String getCityEapp() {
        return mPrefs.getString(TAG_CITY_EAPP, "");
    }

    @Override
    public void setCityEapp(String cityEapp) {
        mPrefs.edit().putString(TAG_CITY_EAPP, cityEapp).apply();
    }

    @Override
    public String getTokenIiko() {
        return mPrefs.getString(TAG_IIKO_USER_TOKEN, "");
    }

    @Override
    public void setTokenIiko(String token) {
        mPrefs.edit().putString(TAG_IIKO_USER_TOKEN, token).apply();
    }

    @Override
    public String getTokenPlazius() {
        return mPrefs.getString(TAG_PLAZIUS_USER_TOKEN, "");
    }

    @Override
    public void setTokenPlazius(String token) {
        mPrefs.edit().putString(TAG_PLAZIUS_USER_TOKEN, token).apply();
    }

    @Override
    public String getUserIdIiko(){
        return mPrefs.getString(TAG_IIKO_USER_ID, "");
    }

    @Override
    public void setUserIdIiko(String id){
        mPrefs.edit().putString(TAG_IIKO_USER_ID, id).apply();
    }

    @Override
    public void removeUserTokenIiko(){
        mPrefs.edit().remove(TAG_IIKO_USER_TOKEN).apply();
    }

    @Override
    public void removeUserIdIiko(){
        // Writes "" instead of removing the key; getUserIdIiko returns "" in both cases, so
        // callers see no difference.
        mPrefs.edit().putString(TAG_IIKO_USER_ID, "").apply();
    }

    @Override
    public void removeUserNumberIiko(){
        // Removes the same key that getUserNumber reads, so the general phone number is cleared
        // too.
        mPrefs.edit().remove(TAG_USER_NUMBER).apply();
    }

    @Override
    public String getUserDBO(){
        return mPrefs.getString(TAG_USER_DBO, "");
    }

    @Override
    public void setUserDBO(String userDBO){
        mPrefs.edit().putString(TAG_USER_DBO, userDBO).apply();
    }

    @Override
    public String getUserCityName(){
        return mPrefs.getString(TAG_USER_CITY_FOR_IIKO, "");
    }

    @Override
    public void setUserCityName(String cityType){
        mPrefs.edit().putString(TAG_USER_CITY_FOR_IIKO, cityType).apply();
    }

    @Override
    public boolean isCardPayment(){
        // Defaults to true, so card payment counts as chosen until false is stored.
        return mPrefs.getBoolean(TAG_IS_CARD_PAYMENT, true);
    }

    @Override
    public void setCardPayment(boolean mIsCardPayment){
        mPrefs.edit().putBoolean(TAG_IS_CARD_PAYMENT, mIsCardPayment).apply();
    }

    public String getTextTitleFirebaseAlert(){
        return mPrefs.getString(TAG_TEXT_TITLE_FIREBASE_ALERT, "");
    }

    @Override
    public void setTextTitleFirebaseAlert(String text){
        mPrefs.edit().putString(TAG_TEXT_TITLE_FIREBASE_ALERT, text).apply();
    }

    @Override
    public String getTextDescriptionFirebaseAlert(){
        return mPrefs.getString(TAG_TEXT_DESCRIPTION_FIREBASE_ALERT, "");
    }

    @Override
    public void setTextDescriptionFirebaseAlert(String text){
        mPrefs.edit().putString(TAG_TEXT_DESCRIPTION_FIREBASE_ALERT, text).apply();
    }

    @Override
    public void clearAll(FragmentActivity activity) {
        // Uses a new handle from the activity; it refers to the same default preferences file, so
        // every key managed here is wiped.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Afterward getInstanceId generates a new UUID, isFirstInit returns true again, and the
        // notification flags return to true.
        prefs.edit().clear().apply();
    }

    @Override
    public boolean isRate() {
        return mPrefs.getBoolean(IS_RATE, false);
    }

    @Override
    public boolean isAuthentication() {
        return mPrefs.getBoolean(IS_AUTH, false);
    }

    @Override
    public void setAuthentication(boolean isAuth) {
        mPrefs.edit().putBoolean(IS_AUTH, isAuth).apply();
    }

    @Override
    public int getOrderLimit() {
        return mPrefs.getInt(TAG_ORDER_LIMIT, 0);
    }

    @Override
    public void setOrderLimit(int limit) {
        mPrefs.edit().putInt(TAG_ORDER_LIMIT, limit).apply();
    }

    @Override
    public boolean getBonusForNewUser() {
        return mPrefs.getBoolean(TAG_BONUS_FOR_NEW_USER, false);
    }

    @Override
    public void setBonusForNewUser(boolean isBonus) {
        mPrefs.edit().putBoolean(TAG_BONUS_FOR_NEW_USER, isBonus).apply();
    }

    @Override
    public User getUser() {
        // Reads each stored field into a new User; nothing is cached, so each call reflects the
        // latest writes.
        User user = new User();
        user.setPhone(getUserNumber());
        user.setFirstName(getUserName());
        // The surname defaults to null, while the other string fields default to "".
        user.setLastName(mPrefs.getString(TAG_USER_SURNAME_NEW, null));
        user.setEmail(getUserEmail());
        user.setDbo(getUserDBO());
        // The User id comes from the iiko user ID key, not the int TAG_USER_ID.
        user.setId(getUserIdIiko());
        user.setCardNumber(getCardNumber());
        user.setTotalPayedSum(getTotalPayedSum());
        // The discount here is the float-backed value, so it carries the same rounding as
        // getDiscountPercent.
        user.setDiscountPercent(getDiscountPercent());

        return user;
    }

    @Override
    public void setUser(User user) {
        // Each setter commits on its own apply, so the fields are written one by one rather than
        // as one edit.
        setUserNumber(user.getPhone());
        setUserName(user.getFirstName());
        mPrefs.edit().putString(TAG_USER_SURNAME_NEW, user.getLastName()).apply();
        setUserEmail(user.getEmail());
        setUserDBO(user.getDbo());
        setUserIdIiko(user.getId());
        setCardNumber(user.getCardNumber());
        setTotalPayedSum(user.getTotalPayedSum());
        setDiscountPercent(user.getDiscountPercent());

        // Only for the POSTER server type is the id also mirrored into the int user ID.
        if (Constants.Companion.getInstance().getServerType() == ServerTypes.POSTER) {
            // The id must be a decimal int here: "42" stores 42, while a non-numeric or null id
            // throws after all the fields above have already been written.
            setUserId(Integer.parseInt(user.getId()));
        }
    }

    @Override
    public String getCardNumber() {
        return mPrefs.getString(PREF_CARD_NUMBER, "");
    }

    @Override
    public void setCardNumber(String cardNumber) {
        mPrefs.edit().putString(PREF_CARD_NUMBER, cardNumber).apply();
    }

    @Override
    public double getTotalPayedSum() {
        // Float-backed like the discount, so large or fractional sums may lose precision.
        return mPrefs.getFloat(PREF_TOTAL_PAYED_SUM, 0);
    }

    @Override
    public void setTotalPayedSum(double totalPayedSum) {
        mPrefs.edit().putFloat(PREF_TOTAL_PAYED_SUM, (float) totalPayedSum).apply();
    }

    @Override
    public String getPointStoreId() {
        // Returns null rather than "" when unset, so callers can tell "never chosen" apart from an
        // empty value.
        return mPrefs.getString(PREF_POINT_STORE_ID, null);
    }

    @Override
    public void setPointStoreId(String storeId) {
        mPrefs.edit().putString(PREF_POINT_STORE_ID, storeId).apply();
    }

    @Override
    public String getMenuTypeId() {
        // Also returns null when unset.
        return mPrefs.getString(PREF_MENU_TYPE_ID, null);
    }

    @Override
    public void setMenuTypeId(String typeId) {
        mPrefs.edit().putString(PREF_MENU_TYPE_ID, typeId).apply();
    }

    @Override
    public boolean isFirstInit() {
        // Defaults to true, so the first read on a new install reports first initialization until
        // false is stored.
        return mPrefs.getBoolean(PREF_FIRST_INIT, true);
    }

    @Override
    public void setFirstInit(boolean isFirstInit) {
        mPrefs.edit().putBoolean(PREF_FIRST_INIT, isFirstInit).apply();
    }

    @Override
    public long getLastActiveDate() {
        // Returns 0 when never recorded; the unit is whatever the caller passes to the setter.
        return mPrefs.getLong(PREF_LAST_ACTIVE_DATE, 0);
    }

    @Override
    public void setLastActiveDate(long lastActiveDate) {
        mPrefs.edit().putLong(PREF_LAST_ACTIVE_DATE, lastActiveDate).apply();
    }

    @Override
    public int getRateAppOrdersCount() {
        // The rate-app order count is separate from TAG_COUNT_ORDERS and changes only through its
        // setter.
        return mPrefs.getInt(PREF_RATE_APP_ORDERS_COUNT, 0);
    }

    @Override
    public void setRateAppOrdersCount(int orderCount) {
        mPrefs.edit().putInt(PREF_RATE_APP_ORDERS_COUNT, orderCount).apply();
    }

    @Override
    public boolean isFirstOrderCreated() {
        return mPrefs.getBoolean(PREF_IS_FIRST_ORDER, false);
    }

    @Override
    public void setFirstOrderCreated(boolean isFirstOrderCreated) {
        mPrefs.edit().putBoolean(PREF_IS_FIRST_ORDER, isFirstOrderCreated).apply();
    }

    @Override
    public int getPredictionId() {
        return mPrefs.getInt(PREF_PREDICTION_ID, 0);
    }

    @Override
    public void setPredictionId(int predictionId) {
        mPrefs.edit().putInt(PREF_PREDICTION_ID, predictionId).apply();
    }

    @Override
    public int getPredictionLastDate() {
        // The stored value is an int, with 0 when unset.
        return mPrefs.getInt(PREF_PREDICTION_DATE, 0);
    }

    @Override
    public void setPredictionLastDate(int predictionLastDate) {
        mPrefs.edit().putInt(PREF_PREDICTION_DATE, predictionLastDate).apply();
    }

    @Override
    public String getInstanceId() {
        // A null result means no ID has been generated for this install yet.
        String instanceId = mPrefs.getString(PREF_INSTANCE_ID, null);

        if (instanceId == null) {
            // A random UUID is created once and persisted; later calls return the same string
            // until the preferences are cleared.
            instanceId = UUID.randomUUID().toString();
            mPrefs.edit().putString(PREF_INSTANCE_ID, instanceId).apply();
        }

        // Runs on every call, so Crashlytics gets the ID even when it was already stored.
        FirebaseCrashlytics.getInstance().setUserId(instanceId);
        return instanceId;
    }

    @Override
    public String getTelegramLogFromInstance() {
        // Defaults to null.
        return mPrefs.getString(PREF_TELEGRAM_LOG_FROM_INSTANCE, null);
    }

    @Override
    public void setTelegramLogFromInstance(String name) {
        mPrefs.edit().putString(PREF_TELEGRAM_LOG_FROM_INSTANCE, name).apply();
    }

    @Override
    public int getSeqNumber() {
        // Returns 0 until a value is stored; the class never increments it itself.
        return mPrefs.getInt(PREF_SEQ_NUMBER, 0);
    }

    @Override
    public void setSeqNumber(int seqNumber) {
        mPrefs.edit().putInt(PREF_SEQ_NUMBER, seqNumber).apply();
    }

    /**
     * Loaded on the first getInstance call, which makes creation of INSTANCE lazy.
     */
    private static class SingletonHolder {
        static final PreferencesManager INSTANCE = new PreferencesManager();
    }
}
