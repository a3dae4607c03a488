/*
 * Drives the main drawer fragment. On setView it watches the constants stream, and when a
 * first-order gift is available and unclaimed it asks the remote store whether the user already
 * ordered. It then either records that answer or applies and shows the gift. getMyCurrentOrders
 * fetches today's orders for the logged-in user and marks any order stored as "inProcess" as the
 * active delivery, which shows the delivery button. Gift subscriptions go to mDisposable and order
 * lookups go to the static DisposableManager, and unbindView disposes both.
 */
package com.galmevio.shifu.presenter.impl;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.Singleton.DeliverySingleton;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase;
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseDataApi;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift;
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IDatabaseDelivery;
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster;
import com.galmevio.shifu.data.net.rxjava.DisposableManager;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.presenter.base.BasePresenter;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.event_manager.callback.EventShowProductDetails;
import com.galmevio.shifu.view.fragment.impl.MainDrawerFragment;
import com.galmevio.shifu.view.utils.TimeParser;
import com.galmevio.shifu.view.utils.constants.Constants;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductListPresenter implements BasePresenter<MainDrawerFragment> {
    private IPreferencesManager mPreferencesManager;
    private MainDrawerFragment mainDrawerFragment;
    private BasketUseCase mBasketUseCase;
    /**
     * Starts as the injected instance, and each value emitted by mConstantsFlowable in setView
     * replaces it.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected EventManager mEventManager = KodeinX.kodein.Instance(TypesKt.TT(EventManager.class), null);
    protected IFirebaseDataApi mFirebaseDataApi = KodeinX.kodein.Instance(TypesKt.TT(IFirebaseDataApi.class), null);
    protected ProductListSingleton mProductList = KodeinX.kodein.Instance(TypesKt.TT(ProductListSingleton.class), null);
    protected APIInterfacePoster mApiPosterObservers=KodeinX.kodein.Instance(TypesKt.TT(APIInterfacePoster.class), null);
    private IDatabaseDelivery iDatabaseDelivery;

    private WishListDataBase mWishListDataBase;
    protected Flowable<Constants> mConstantsFlowable = KodeinX.INSTANCE.constants();
    private final RxCompositeDisposable mDisposable = new RxCompositeDisposable();

    public ProductListPresenter(BasketUseCase basketUseCase, IDatabaseDelivery iDatabaseDelivery, IPreferencesManager preferencesManager, WishListDataBase mWishListDataBase) {
        mBasketUseCase = basketUseCase;
        this.iDatabaseDelivery = iDatabaseDelivery;
        mPreferencesManager = preferencesManager;
        this.mWishListDataBase = mWishListDataBase;
    }


    public IPreferencesManager getPreferencesManager() {
        return mPreferencesManager;
    }
    public void getMyCurrentOrders() {
        // A user id of 0 counts as not logged in, so no request is made.
        if(getPreferencesManager().getUserId() != 0) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The same yyyy-MM-dd date, in the device's default time zone, is used for both range
            // bounds, so only today's orders are requested.
            String dateCurrent = simpleDateFormat.format(calendar.getTime());
            // The error handler is empty, so a failed request leaves no trace.
            Disposable disposable =   mApiPosterObservers.getMyOrders(getPreferencesManager().getUserId(), dateCurrent, dateCurrent).subscribe(responseMyOrders -> {
                        for (int i = 0; i < responseMyOrders.getResponse().size(); i++) {
                            try {
                                // Sleeps 100 ms before each lookup on the thread that delivers the
                                // response, so ten orders add about one second. An interrupt only
                                // prints its trace, and the loop continues.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            checkOrderInDatabase(responseMyOrders.getResponse().get(i).getTransactionId());
                        }
                    }

                    , throwable -> {
                    });
            DisposableManager.add(disposable);
        }
    }
    private void checkOrderInDatabase(String idOrder) {
        String countDays = TimeParser.getCountDays();
         DisposableManager.add(iDatabaseDelivery.getOrder(idOrder, countDays)
                .subscribe(orders -> {
                    // The status is null-checked first, and only the exact value "inProcess" sets
                    // the active delivery. If several orders qualify, the last lookup to finish
                    // sets the id.
                    if(orders.getStatus()!=null && orders.getStatus().equals("inProcess")) {
                        DeliverySingleton.getInstance().setIdOrder(idOrder);
                        EventManager.Companion.getInstance().showOrHideFABDelivery(true);
                    }
                },e->{
                    AppLogger.logErr(e.getMessage());
                }));
    }
    /**
     * EventBus calls this on the main thread. The fragment must be attached to a MainActivity,
     * because requireNonNull throws for a detached fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventShowProductDetails event){
        Product product = event.getProduct();
        // Events without a product are ignored.
        if(product != null)
        {
            ((MainActivity) Objects.requireNonNull(mainDrawerFragment.getActivity())).showProductDetailsFragment(product);
        }
    }

    public void removeProductDB(Product product) {
        mWishListDataBase.removeProductFromDB(product);
    }

    public void addProductDB(Product product) {
        mWishListDataBase.addProduct(product);
    }


    public BasketUseCase getBasketUseCase() {
        return mBasketUseCase;
    }

    @Override
    public void setView(MainDrawerFragment view) {
        mainDrawerFragment = view;
        // This runs again for each constants emission. needShowGift is set to false before the
        // remote check starts, so later emissions cannot start a second check while the first is
        // pending.
        mDisposable.add(mConstantsFlowable.subscribe(constants -> {
            mConstants = constants;
            String userNumber = mPreferencesManager.getUserNumber();
            Gift gift = mConstants.getCity().getSaleFirstOrder();
            // Every condition must hold: the gift is available, there is no first-order or
            // promo-code gift yet, showing is still wanted, a user number is saved, and no first
            // order is recorded locally.
            if (gift.getAvailable() && mConstants.getFirstOrderGift() == null && mConstants.getPromoCodeGift() == null
                    && mConstants.getNeedShowGift() && !userNumber.isEmpty() && !mPreferencesManager.isFirstOrderCreated()) {
                mConstants.setNeedShowGift(false);
                // onErrorReturn turns a failed remote check into "no order yet", so a network
                // error still offers the gift.
                mDisposable.add(mFirebaseDataApi.isFirstOrderCreated(userNumber)
                        .onErrorReturn(t -> false)
                        .subscribe(isFirstOrderCreated -> {
                            // Caching a positive answer locally makes the condition above fail on
                            // later emissions.
                            if (isFirstOrderCreated) mPreferencesManager.setFirstOrderCreated(true);
                            else {
                                // A gift of any type other than 1 is recorded and shown with no
                                // product. Type 1 names a product id in getParameter, and that id
                                // must be found in the loaded product list.
                                if (gift.getType() != 1) {
                                    addGift(gift, null);
                                    mainDrawerFragment.showGift(gift, null);
                                } else {
                                    for (Product product : mProductList.getAllProducts()) {
                                        if (gift.getParameter().equals(product.getId())) {
                                            addGift(gift, product);
                                            mainDrawerFragment.showGift(gift, product);
                                            // Returns from the lambda at the first match, so the
                                            // gift product is added and shown only once.
                                            return;
                                        }
                                    }
                                    // Reached only when no loaded product has the gift's id, in
                                    // which case nothing is added or shown.
                                    AppLogger.toCrashlytics(new IllegalArgumentException("Unknown gift product"));
                                }
                            }
                        }));
            }
        }));
    }

    private void addGift(Gift gift, Product product) {
        // Once this is set, getFirstOrderGift is non-null, which stops the gift condition in
        // setView from passing again.
        mConstants.setFirstOrderGift(gift);
        if (gift.getType() == 1) {
            // Only type 1 touches the basket. The two notifications let listeners refresh the
            // product count and the total.
            mBasketUseCase.addProduct(product, false);
            mEventManager.notifyThatProductAdded();
            mEventManager.notifyTotalSumHasChanged();
        }
    }


    @Override
    public void unbindView() {
        // DisposableManager is disposed through a static call, so the order lookups started by
        // this presenter are cancelled together with the gift subscriptions.
        DisposableManager.dispose();
        mDisposable.dispose();
    }
}
