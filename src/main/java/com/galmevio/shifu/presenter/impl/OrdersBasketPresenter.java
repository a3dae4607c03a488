/*
 * Presenter for the basket screen: it holds the bound fragment, reads basket contents and totals
 * through BasketUseCase, and drives the screen through show/hide calls and EventManager
 * notifications. setView must run first, because it stores the fragment and subscribes to the
 * Constants stream, and each emission replaces mConstants and redraws the gift and discount UI.
 * Promo codes and first-order gifts are kept on mConstants as the current Gift, and that Gift
 * feeds the price methods. A selected system discount is priced remotely through the iiko API and
 * written back as extra discounted basket lines. Any plus, minus or remove click strips those
 * lines again through onProductsChanged.
 */
package com.galmevio.shifu.presenter.impl;

import androidx.core.util.Predicate;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.SystemDiscount;
import com.galmevio.shifu.data.net.api.iikoAPI.entities.CalculateCheckInResponse;
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.data.repository.impl.IikoDataRepository;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.data.utils.analytics.Analytic;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.PostOrderData;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.presenter.base.BasePresenter;
import com.galmevio.shifu.view.activity.base.BaseActivity;
import com.galmevio.shifu.view.activity.impl.LogInActivity;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.event_manager.callback.EventPositiveButtonClick;
import com.galmevio.shifu.view.event_manager.callback.EventTotalSumHasChanged;
import com.galmevio.shifu.view.fragment.impl.OrdersBasketFragment;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentId;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.PaymentMethods;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrdersBasketPresenter implements BasePresenter<OrdersBasketFragment>{

    /**
     * Starts as the injected instance but is replaced by each value emitted from
     * mConstantsFlowable once setView subscribes, so every later read sees the latest city, gifts
     * and limits.
     */
    Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    APIIikoInterface mIikoApi = KodeinX.kodein.Instance(TypesKt.TT(APIIikoInterface.class), null);
    EventManager mEventManager = KodeinX.kodein.Instance(TypesKt.TT(EventManager.class), null);
    BasketUseCase basketUseCase = KodeinX.kodein.Instance(TypesKt.TT(BasketUseCase.class), null);
    protected Analytic mAnalytic = KodeinX.kodein.Instance(TypesKt.TT(Analytic.class), null);
    /**
     * Set on the first checkout attempt that offers additional products, so later checkouts from
     * this presenter instance skip that offer.
     */
    protected boolean mAdditionalClose;
    Flowable<Constants> mConstantsFlowable = KodeinX.INSTANCE.constants();
    IPreferencesManager mPreferencesManager = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
    ProductListSingleton mProductListSingleton = KodeinX.kodein.Instance(TypesKt.TT(ProductListSingleton.class), null);
    /**
     * Exposed read-only through getProductsLiveData.
     */
    protected final MutableLiveData<List<Product>> mProductsLiveData = new MutableLiveData<>();
    /**
     * Copy of the product taken when its change button is pressed; onProductChanged compares the
     * basket line against this snapshot.
     */
    private Product mChooseProduct;
    /**
     * Collects every Rx subscription made here so that unbindView can dispose them all together.
     */
    private final RxCompositeDisposable mDisposable = new RxCompositeDisposable();

    private static String mapPrice(BigDecimal modifierPrice) {
        return TextHelper.getInstance().formatBigDecimalToString(modifierPrice);
    }

    public IPreferencesManager getPreferencesManager() {
        return mPreferencesManager;
    }

    public List<Product> getPurchases() {
        return basketUseCase.getProductList();
    }

    /**
     * Products with a non-zero awards count are left out, so every price sum below ignores them.
     */
    protected List<Product> getProductsFofPriceCounting() {
        return Observable.fromIterable(getPurchases())
                .filter(p -> p.getNeedAwardsCount() == 0)
                .toList()
                .blockingGet();
    }

    /**
     * Keeps only candidates that are not already in the basket (by contains, so by equals), then
     * draws up to four distinct ones at random. A repeated draw decrements i, so that pass is
     * retried instead of counted. Example: 6 candidates with 2 already bought leaves 4, and all 4
     * are returned in random order.
     */
    public List<Product> getAdditionalProducts(List<Product> additionalProducts){
        int r;
        Random random = new Random();
        List<Product> products = new ArrayList<>();
        for (int j = 0; j < additionalProducts.size(); j++) {
            if (!getPurchases().contains(additionalProducts.get(j))) {
                products.add(additionalProducts.get(j));
            }
        }
        List<Product> addProducts = new ArrayList<>();
        // The bound i < products.size() caps the picks at the number of candidates, so a list of 2
        // returns at most 2.
        for (int i = 0; i < 4 && i < products.size(); i++) {
            r = random.nextInt(products.size());
            if (!addProducts.contains(products.get(r))) {
                addProducts.add(products.get(r));
            } else {
                i--;
            }
        }
        return addProducts;
    }

    private String calculateTotalSum() {
        return mapPrice(basketUseCase.getTotalSum());
    }

    public String getProductsPrice() {
        return mapPrice(basketUseCase.getProductsPrice());
    }

    public BasketUseCase getBasketUseCase() {
        return basketUseCase;
    }

    public String getTotalSum() {
        return basketUseCase.getTotalSum().toString();
    }

    /**
     * Goes through the BigDecimal's string form, so the value is parsed from its decimal text.
     */
    public Double getTotalSumDouble() {
        return Double.parseDouble(String.valueOf(basketUseCase.getTotalSum()));
    }

    /**
     * Empties the basket in memory and in the database. Check flags are reset only on products
     * whose ids are not in the default-zero list, and then onProductsChanged sends the change
     * events.
     */
    public void clearBasket() {
        basketUseCase.removeAllPurchases();
        basketUseCase.clearBasketDB();
        for (int i = 0; i < getPurchases().size(); i++) {
            if (!mConstants.getDefaultProductsZero().contains(getPurchases().get(i).getId())){
                getPurchases().get(i).setCheck(false);
            }
        }
        onProductsChanged();
    }

    /**
     * EventBus handler run on the main thread; refreshes both sums only while a fragment is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdditionalProductSelected(EventTotalSumHasChanged event) {
        if (fragment != null) {
            fragment.setTotalSum(calculateTotalSum());
            fragment.setProductsSum(getProductsPrice());
        }
    }

    /**
     * Records the basket as the fragment to return to, then starts the login activity from the
     * fragment's host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListening(EventPositiveButtonClick event) {
        MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentId.ORDERS_BASKET_FRAGMENT);
        ((BaseActivity) Objects.requireNonNull(fragment.getActivity())).runActivity(LogInActivity.class, false);
    }


    private OrdersBasketFragment fragment;

    /**
     * Subscribes to the constants stream. On every emission it stores the new constants,
     * re-evaluates the gift UI, and shows only the city's system discounts whose available flag is
     * set. If the city has no discount list, or none are available, the discount block is hidden.
     * Basket-opened analytics are logged once per call.
     */
    @Override
    public void setView(OrdersBasketFragment fragment){
        this.fragment = fragment;

        mDisposable.add(
                mConstantsFlowable.subscribe(constants -> {
                    this.mConstants = constants;
                    checkCurrentGift();

                    if (mConstants.getCity().getSystemDiscounts() != null) {
                        List<SystemDiscount> availableDiscounts = new ArrayList<>();

                        for (SystemDiscount discount : mConstants.getCity().getSystemDiscounts()) {
                            if (discount.getAvailable())
                                availableDiscounts.add(discount);
                        }

                        if (!availableDiscounts.isEmpty())
                            fragment.showDiscounts(availableDiscounts);
                        else
                            fragment.hideDiscounts();

                    } else
                        fragment.hideDiscounts();
                })
        );

        mAnalytic.logBasketOpened();
    }

    @Override
    public void unbindView(){
        mDisposable.dispose();
    }

    protected Single<CalculateCheckInResponse> createCalculateCheckIn(String token, PostOrderData brankOrder){
        // The repository registered under the "server" tag is cast to IikoDataRepository to build
        // the order body; the false argument is passed unchanged to createOrderNew.
        IikoDataRepository repository = (IikoDataRepository) KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), "server");
        return mIikoApi.calculateCheckIn(token, repository.createOrderNew(brankOrder, false));
    }

    /**
     * Builds a cash delivery order from the current basket and sum with only the chosen discount's
     * id as its condition. It then fetches an iiko token on the io scheduler and asks iiko to
     * calculate that order. The result is handled on the main thread, and progress is hidden on
     * both success and error.
     */
    public void onDiscountSelected(SystemDiscount appliedDiscount) {
        List<Product> purchases = getPurchases();

        PostOrderData brankOrder = new PostOrderData();
        brankOrder.user = mPreferencesManager.getUser();
        brankOrder.payMethod = PaymentMethods.CASH;
        brankOrder.setMoney(getSum());
        brankOrder.setDelivery(true);
        brankOrder.setDate(System.currentTimeMillis());
        brankOrder.setProducts(purchases);
        brankOrder.setConditionsIds(new ArrayList<String>() {{
            add(appliedDiscount.getId());
        }});

        fragment.showProgress();

        mDisposable.add(
                mIikoApi.getToken(mConstants.getIikoUserId(), mConstants.getIikoPassword())
                        .subscribeOn(Schedulers.io())
                        .flatMap(token -> createCalculateCheckIn(token, brankOrder))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                calculateCheckInResponse -> {
                                    List<Product> toDelete = new ArrayList<>();
                                    List<Product> toAdd = new ArrayList<>();

                                    for (CalculateCheckInResponse.ProgramResult result : calculateCheckInResponse.getLoyatyResult().getProgramResults()) {
                                        for (CalculateCheckInResponse.Discount discount : result.getDiscounts()) {
                                            for (Product product : purchases) {
                                                // A basket line matches a returned discount only
                                                // when its id is the discount's order item id, its
                                                // quantity price equals the discount sum, and it has
                                                // no program discount yet, so lines discounted
                                                // before are not split again.
                                                if (product.getId().equals(discount.getOrderItemId()) && product.getPriceForQuantity() == discount.getDiscountSum() && product.getProgramDiscount() == 0.0) {

                                                    // If the discount covers the whole amount the
                                                    // original line is queued for removal; otherwise its
                                                    // amount is reduced, e.g. amount 3 with discount
                                                    // amount 1 leaves 2.
                                                    if (product.getAmount() == discount.getAmount())
                                                        toDelete.add(product);
                                                    else
                                                        product.setAmount(product.getAmount() - discount.getAmount());

                                                    // A copy of the line is marked as discounted and
                                                    // tagged with the discount sum and the applied
                                                    // discount's id. The positive program discount is
                                                    // what lets onProductsChanged find and remove these
                                                    // lines later.
                                                    Product discountedProduct = new Product(product);
                                                    discountedProduct.setAmount(discount.getAmount() - 1);
                                                    discountedProduct.setDiscount(true);
                                                    discountedProduct.setProgramDiscount(discount.getDiscountSum());
                                                    discountedProduct.setProgramId(appliedDiscount.getId());

                                                    toAdd.add(discountedProduct);
                                                }
                                            }
                                        }
                                    }

                                    // Removals and additions are applied after the loops so that
                                    // the purchases list is not changed while it is being
                                    // iterated.
                                    for (Product product : toDelete)
                                        purchases.remove(product);
                                    for (Product product : toAdd)
                                        basketUseCase.addProduct(product, false);

                                    mEventManager.notifyThatProductAdded();
                                    mEventManager.notifyTotalSumHasChanged();

                                    fragment.hideProgress();

                                    AppLogger.asJson(calculateCheckInResponse);
                                },
                                throwable -> {
                                    AppLogger.e(throwable);
                                    fragment.hideProgress();
                                }
                        )
        );

        AppLogger.asJson(appliedDiscount);
    }

    public boolean isAdditionalClose() {
        return mAdditionalClose;
    }

    /**
     * Checks run in a fixed order, and only the first one that fails is shown: empty basket,
     * ordering closed for the city, sum below the order limit, negative sum, then sum below the
     * gift's limit. After that it offers additional products once, asks for login when no phone
     * number is stored, and only then opens ordering.
     */
    public void onBtnCheckoutClick() {
        if (basketUseCase.getAmount() == 0)
            fragment.showBasketIsEmptyMsg();
        else if (!mConstants.getCity().getOrderAvailable())
            fragment.showOrderUnavailableMsg();
        else if (getSum() < mConstants.getOrderLimit()) {
            fragment.showAlertMinSum(String.valueOf(mConstants.getOrderLimit()));
        } else if (getSum() < 0){
            fragment.showAlertMinSum(String.valueOf(0));
        } else if(mConstants.getFirstOrderGift() != null ? getSum() < mConstants.getFirstOrderGift().getOrderLimit() : mConstants.getPromoCodeGift() != null && getSum() < mConstants.getPromoCodeGift().getOrderLimit()){
            fragment.showMinSumWithBonusesNsg(mConstants.getFirstOrderGift() != null ? mConstants.getFirstOrderGift().getOrderLimit() : mConstants.getPromoCodeGift().getOrderLimit());
        }else if (!mAdditionalClose && (getAdditionalProducts(mProductListSingleton.getAdditionalProducts()).size() != 0)) {
            mAdditionalClose = true;
            fragment.showAdditionalProducts();
        }
        else if (mPreferencesManager.getUserNumber().isEmpty()){
            fragment.showAuthDialog();
        } else
            fragment.openOrderingFragment();
    }

    /**
     * A copy is stored so that later edits to the product in the chooser do not change the
     * snapshot used by onProductChanged.
     */
    public void onBtnChangeClick(Product product) {
        mChooseProduct = new Product(product);
        fragment.showModifierChooser(product);
    }

    /**
     * Subtracts the snapshot's amount from the matching basket line. Example: basket amount 5 and
     * snapshot amount 2 leave 3, which is saved to the database; basket 3 and snapshot 3 give 0,
     * so the line is unchecked and removed. Nothing happens when no matching line is found.
     */
    public void onProductChanged() {
        Product purchase1 = basketUseCase.findSameProduct(mChooseProduct);
        if (purchase1 != null) {
            int x = purchase1.getAmount() - mChooseProduct.getAmount();
            if (x <= 0) {
                purchase1.setCheck(false);
                purchase1.setAmount(0);
                basketUseCase.removeOnceProduct(purchase1);
                mEventManager.notifyTotalSumHasChanged();
                mEventManager.notifyThatProductAdded();
            } else {
                purchase1.setAmount(x);
                basketUseCase.updateProductDB(purchase1);
                mEventManager.notifyTotalSumHasChanged();
                mEventManager.notifyThatProductAdded();
            }
            onProductsChanged();
        }
    }

    /**
     * Validation runs first; a valid code is then refused if a promo gift is already applied or if
     * this phone number has used a one-time code. Otherwise it replaces the current gift. An error
     * from the check is shown as an invalid code.
     */
    public void onBtnApplyPromoCodeClick() {
        fragment.showPromoProgress();
        String code = fragment.getInputPromoCode();
        mDisposable.add(
                isPromoCodeInvalid(code)
                        .subscribe(invalid -> {
                            fragment.hidePromoProgress();
                            if (invalid) {
                                fragment.showInvalidPromCodeError();
                            } else {
                                if (mConstants.getPromoCodeGift() != null)
                                    fragment.showPromCodeAlreadyAppliedMsg();
                                else if (isPromoCodeAlreadyUsed(fragment.getInputPromoCode()))
                                    fragment.showPromCodeAlreadyUsedMsg();
                                else
                                    changePromoCode(code);
                            }
                        }, throwable -> {
                            fragment.hidePromoProgress();
                            fragment.showInvalidPromCodeError();
                        })
        );
    }

    /**
     * Same validation as apply, but it skips the already-applied and already-used checks and
     * always replaces the current gift.
     */
    public void onBtnChangePromoCodeClick() {
        fragment.showPromoProgress();
        String code = fragment.getInputPromoCode();
        mDisposable.add(
                isPromoCodeInvalid(code)
                        .subscribe(invalid -> {
                            fragment.hidePromoProgress();
                            if (invalid)
                                fragment.showInvalidPromCodeError();
                            else
                                changePromoCode(code);
                        }, throwable -> {
                            fragment.hidePromoProgress();
                            fragment.showInvalidPromCodeError();
                        })
        );
    }

    /**
     * Clears any current gift first, then looks for the promo code whose id equals the input, and
     * the first match wins. For type 1 the gift parameter is a product id: that product is looked
     * up among all products and added to the basket. If it is not found, an error is shown and
     * reported and the scan continues with the next entries. Other types only set the gift and
     * refresh the sum.
     */
    private void changePromoCode(String promoCode) {
        deleteCurrentPromoCodeGift();

        for (Map.Entry<String, Gift> giftEntry : mConstants.getCity().getPromoCodes().entrySet()) {
            if (promoCode.equals(giftEntry.getValue().getId())) {
                if (giftEntry.getValue().getType() == 1) {
                    boolean isGiftProductExist = false;
                    for (Product giftProduct : mProductListSingleton.getAllProducts()) {
                        if (giftEntry.getValue().getParameter().equals(giftProduct.getId())) {
                            isGiftProductExist = true;
                            mConstants.setPromoCodeGift(giftEntry.getValue());
                            fragment.showGift(giftEntry.getValue());
                            fragment.showShareGiftMsg(giftEntry.getValue(), giftProduct);
                            basketUseCase.addProduct(giftProduct, false);

                            mEventManager.notifyThatProductAdded();
                            mEventManager.notifyTotalSumHasChanged();
                            break;
                        }
                    }

                    if (!isGiftProductExist) {
                        fragment.showInvalidPromCodeError();
                        AppLogger.toCrashlytics(new IllegalArgumentException("Unknown gift product"));
                        continue;
                    }

                } else {
                    mConstants.setPromoCodeGift(giftEntry.getValue());
                    fragment.showGift(giftEntry.getValue());
                    fragment.showShareGiftMsg(giftEntry.getValue(), null);

                    mEventManager.notifyTotalSumHasChanged();
                }

                break;
            }
        }
    }

    public void onBtnDeletePromoCodeGiftClick() {
        fragment.clearInputPromoCode();

        deleteCurrentPromoCodeGift();

        // The code input is shown again only for a user with a phone number in a city that has
        // promo codes, the same rule checkCurrentGift uses.
        if (!mPreferencesManager.getUserNumber().isEmpty() && !mConstants.getCity().getPromoCodes().isEmpty())
            fragment.showPromoCodeInput();
    }

    /**
     * The first-order gift takes precedence over the promo gift when deciding what to undo. For
     * type 1 only the first basket line with the gift's product id is removed. Both gift slots are
     * then cleared, whichever one was active.
     */
    private void deleteCurrentPromoCodeGift() {
        Gift gift = mConstants.getFirstOrderGift() != null ? mConstants.getFirstOrderGift() : mConstants.getPromoCodeGift();

        if (gift != null && gift.getType() == 1) {
            for (Product product : getPurchases()) {
                if (gift.getParameter().equals(product.getId())) {
                    basketUseCase.removeProduct(product);
                    break;
                }
            }
        }

        mConstants.setPromoCodeGift(null);
        mConstants.setFirstOrderGift(null);

        fragment.hideGift();

        mEventManager.notifyThatProductAdded();
        mEventManager.notifyTotalSumHasChanged();
    }

    /**
     * Returns true when no promo code has this id, when the code is not available, or when the
     * current time lies outside its begin and end dates, both ends inclusive. The value is
     * computed at once and wrapped in a Single.
     */
    protected Single<Boolean> isPromoCodeInvalid(String code) {
        for (Map.Entry<String, Gift> giftEntry : mConstants.getCity().getPromoCodes().entrySet()) {
            if (code.equals(giftEntry.getValue().getId())) {
                Gift promoCode = giftEntry.getValue();
                long currentDate = System.currentTimeMillis();

                return Single.just(!(promoCode.getAvailable() && currentDate >= promoCode.getBeginDate() && currentDate <= promoCode.getEndDate()));
            }
        }

        return Single.just(true);
    }

    /**
     * Looks up the stored phone number, formatted, in the code's map of clients; the code counts
     * as used only if it is one-time and that entry is true. A missing entry counts as unused.
     */
    private boolean isPromoCodeAlreadyUsed(String code) {

        for (Map.Entry<String, Gift> giftEntry : mConstants.getCity().getPromoCodes().entrySet()) {
            Gift promoCode = giftEntry.getValue();
            String phone = TextHelper.formatPhoneNumber(mPreferencesManager.getUserNumber());

            if (code.equals(promoCode.getId())) {

                Boolean isUsed = promoCode.getClientsUsed().get(phone);
                return promoCode.getUseOneTime() && isUsed != null && isUsed;
            }
        }

        return false;
    }

    /**
     * A first-order gift hides the code input. If that gift is not a type 1 product gift, it is
     * shown with its delete button disabled. Without one, the input appears only for a logged-in
     * user in a city with promo codes, together with any promo gift already applied.
     */
    private void checkCurrentGift() {
        if (mConstants.getFirstOrderGift() != null) {
            fragment.hidePromoCodeInput();

            if (mConstants.getFirstOrderGift().getType() != 1) {
                fragment.showGift(mConstants.getFirstOrderGift());
                fragment.disableBtnDeletePromoCode();
            }

        } else {
            if (mPreferencesManager.getUserNumber().isEmpty() || mConstants.getCity().getPromoCodes().isEmpty()) {
                fragment.hidePromoCodeInput();
            } else {
                fragment.showPromoCodeInput();

                if (mConstants.getPromoCodeGift() != null)
                    fragment.showGift(mConstants.getPromoCodeGift());
            }
        }
    }

    public double getSum() {
        return getSumOrDiscounts(false);
    }

    public double getDiscount() {
        return getSumOrDiscounts(true);
    }

    protected double getSumOrDiscounts(boolean areDiscounts) {
        return areDiscounts ? getUserDiscountForProducts() : getSumWithDiscount();
    }

    /**
     * The larger of the user discount (only when discounts are enabled) and the gift discount is
     * subtracted, never both. Example: products 1000, a 5 percent user discount on 800 bonusable
     * gives 40, a gift gives 100, so the sum is 900 before rounding.
     */
    private double getSumWithDiscount() {
        double sum = getPredicateProductsSum(product -> true);
        double discount = Math.max(mConstants.isDiscounts() ? getUserDiscountForProducts() : 0, getGiftDiscountForProducts());

        sum = sum - discount;

        switch (mConstants.getSumRounding()) {
            case 1:
                sum = Math.ceil(sum);
            case 2:
                sum = Math.floor(sum);
            case 3:
                sum = Math.round(sum);
        }

        return sum;
    }

    /**
     * Only gift types 2 and 3 reduce the price, and the parameter is parsed as a number. Type 2 is
     * a percentage: 10 on a discountable 1000 gives 100. Type 3 is a fixed amount capped at the
     * discountable sum: 500 on 300 gives 300, and 100 on 300 gives 100.
     */
    private double getGiftDiscountForProducts() {
        Gift gift = mConstants.getFirstOrderGift() != null ? mConstants.getFirstOrderGift() : mConstants.getPromoCodeGift();

        if (gift != null) {
            if (gift.getType() == 2 || gift.getType() == 3) {
                double discountableProductsSumForGift = getDiscountableProductsSumForGift(gift);
                double discountSum = Double.parseDouble(gift.getParameter());

                if (gift.getType() == 2) {
                    return (discountableProductsSumForGift * discountSum) / 100;
                } else {
                    double finalSum = discountableProductsSumForGift - discountSum;
                    return finalSum < 0 ? discountableProductsSumForGift : discountSum;
                }
            }
        }

        return 0;
    }

    /**
     * The stored percentage is applied only to bonusable products, e.g. 5 percent of 800 gives 40.
     */
    private double getUserDiscountForProducts() {
        double bonusableProductsSum = getBonusableProductsSum();
        double discount = mPreferencesManager.getDiscountPercent();

        return (bonusableProductsSum * discount) / 100;
    }

    private double getBonusableProductsSum() {
        return getPredicateProductsSum(this::isProductBonusable);
    }

    /**
     * The gift's use-discount-ids flag widens the set to any product not already discounted, even
     * if the city excludes its category or id from discounts.
     */
    private double getDiscountableProductsSumForGift(Gift gift) {
        return getPredicateProductsSum(product -> isProductDiscountable(product) || (!product.isDiscount() && gift.getUseDiscountIds()));
    }

    private double getDiscountableProductsSum() {
        return getPredicateProductsSum(this::isProductDiscountable);
    }

    /**
     * Adds the quantity price of each countable product that passes the predicate; an empty basket
     * gives 0.
     */
    private double getPredicateProductsSum(Predicate<Product> predicate) {
        double sum = 0;

        for (Product product : getProductsFofPriceCounting()) {
            if (predicate.test(product))
                sum += product.getPriceForQuantity();
        }

        return sum;
    }

    /**
     * A product qualifies only if it is not already discounted and neither its category nor its id
     * is on the city's no-discount lists.
     */
    private boolean isProductDiscountable(Product product) {
        City city = mConstants.getCity();

        return !product.isDiscount() &&
                !city.getNoDiscountForCategoriesIds().contains(product.getCategoryId()) &&
                !city.getNoDiscountForProductIds().contains(product.getId());
    }

    /**
     * Same test as isProductDiscountable but against the city's no-bonus lists, which decide what
     * the user's percentage applies to.
     */
    private boolean isProductBonusable(Product product) {
        City city = mConstants.getCity();

        return !product.isDiscount() &&
                !city.getNoBonusesForCategoriesId().contains(product.getCategoryId()) &&
                !city.getNoBonusesForProductsId().contains(product.getId());
    }

    public LiveData<List<Product>> getProductsLiveData() {
        return mProductsLiveData;
    }

    /**
     * Removes every line with a positive program discount, that is the lines added by
     * onDiscountSelected, so any basket change drops them and the system discount must be selected
     * again. They are collected first so the loop does not remove from the list it is iterating.
     */
    protected void onProductsChanged() {
        List<Product> productList = getPurchases();
        List<Product> fixedProducts = new ArrayList<>();

        for (Product product : productList) {
            if (product.getProgramDiscount() > 0)
                fixedProducts.add(product);
        }

        for (Product product : fixedProducts) {
            basketUseCase.removeProduct(product);
        }

        mEventManager.notifyThatProductAdded();
        mEventManager.notifyTotalSumHasChanged();
    }

    /**
     * The clicked product is not used; each item button only triggers the shared change handling.
     */
    public void onItemBtnPlusClick(Product product) {
        onProductsChanged();
    }

    public void onItemBtnMinusClick(Product product) {
        onProductsChanged();
    }

    public void onItemBtnRemoveClick(Product product) {
        onProductsChanged();
    }

}
