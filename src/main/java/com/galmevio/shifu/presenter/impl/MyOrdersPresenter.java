/*
 * Loads the signed-in user's order history for a list fragment. setView stores the fragment and
 * calls getMyOrders at once; onRefresh repeats that call. getMyOrders reads parent models from the
 * repository on an IO thread, sorts them newest first and passes them to the fragment on the main
 * thread. getDataMyOrders is a second path through the Poster API: it fetches transactions from
 * two months ago to now, keeps those of the current spot, and after the stream completes requests
 * the products of each kept transaction. getIikoGetHistoryOrdersUser keeps its subscription in
 * disposableIikoOrders so that unbindView can dispose it along with the DisposableManager
 * subscriptions.
 */
package com.galmevio.shifu.presenter.impl;

import android.text.TextUtils;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers;
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster;
import com.galmevio.shifu.data.net.rxjava.DisposableManager;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceIikoHistoryOrdersUser.IikoHistoryOrdersUser;
import com.galmevio.shifu.domain.model.poster.pojo.myOrders.Response;
import com.galmevio.shifu.presenter.base.BasePresenter;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersChildModel;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel;
import com.galmevio.shifu.view.fragment.impl.MyOrdersFragment;
import com.galmevio.shifu.view.utils.constants.Constants;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class MyOrdersPresenter implements BasePresenter<MyOrdersFragment> {

    private List<MyOrdersParentModel> myOrdersParentModels = new ArrayList<>();

    private MyOrdersFragment myOrdersFragment;

    private BasketUseCase mBasketUseCase;

    private String TAG = "TAG";

    private IPreferencesManager mPreferencesManager;

    private Disposable disposableIikoOrders;

    /**
     * The next three collaborators come from the Kodein container when the presenter is
     * constructed, not from constructor arguments.
     */
    private APIIikoObservers apiIiko = KodeinX.kodein.Instance(TypesKt.TT(APIIikoObservers.class), null);
    protected IDataRepository mDataRepository = KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), null);

    protected APIInterfacePoster mApiPosterObservers = KodeinX.kodein.Instance(TypesKt.TT(APIInterfacePoster.class), null);

    /**
     * Holds the subscription made by getMyOrders.
     */
    private final RxCompositeDisposable mDisposable = new RxCompositeDisposable();

    /**
     * Written by the onNext of getDataMyOrders and read by its doOnComplete. It holds the
     * spot-filtered transactions from the most recent emission.
     */
    private List<Response> responseMyOrders;

    public MyOrdersPresenter(BasketUseCase basketUseCase,  IPreferencesManager preferencesManager) {
        mBasketUseCase = basketUseCase;
        mPreferencesManager = preferencesManager;
    }

    public IPreferencesManager getPreferencesManager() {
        return mPreferencesManager;
    }

    public BasketUseCase getBasketUseCase() {
        return mBasketUseCase;
    }

    public void getMyOrders() {
        // TextUtils.isEmpty treats null as empty, so without a stored phone number no progress is
        // shown and no request is made.
        if (!TextUtils.isEmpty(mPreferencesManager.getUserNumber())) {
            myOrdersFragment.showProgress();
            mDisposable.add(
                    mDataRepository
                            .getMyOrders(mPreferencesManager.getUserNumber())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    (myOrdersParentModels) -> {
                                        myOrdersFragment.hideProgress();
                                        // The lambda parameter shadows the field of the same name,
                                        // so the loaded list goes straight to the fragment and the
                                        // field stays untouched.
                                        showMyOrder(myOrdersParentModels);
                                    },
                                    (throwable) -> {
                                        AppLogger.e(throwable);
                                        AppLogger.toCrashlytics(throwable);
                                        myOrdersFragment.hideProgress();
                            }));
        }
    }

    protected void showMyOrder(List<MyOrdersParentModel> myOrdersParentModels) {
        // newest orders first
        Collections.sort(myOrdersParentModels, (t1, t2) -> {
            // Compares the sign of the difference instead of casting the long to int, so a large
            // gap cannot flip the sign. For example, t1 = 100 and t2 = 200 give b = 100, the
            // comparator returns 1, and t1 is placed after t2, which gives descending dates. The
            // list is sorted in place.
            long b = t2.getDate() - t1.getDate();
            if (b > 0) return 1;
            if (b < 0) return -1;
            return 0;
        });
        myOrdersFragment.hideProgress();
        myOrdersFragment.fillRecyclerView(myOrdersParentModels);

    }

    public void getDataMyOrders(){
        myOrdersFragment.showProgress();
        // A user id of 0 skips the request.
        if (getUserId() != 0) {
            Calendar calendarTo = Calendar.getInstance();
            Calendar calendarFrom = Calendar.getInstance();
            // Calendar is lenient, so a month below zero rolls back into the previous year. In
            // January (month 0), the month becomes -2, which is November of the year before.
            calendarFrom.set(Calendar.MONTH, calendarFrom.get(Calendar.MONTH) - 2);
            long timeFrom = calendarFrom.getTimeInMillis();
            // Both bounds are sent as yyyy-MM-dd strings built by getDate.
            DisposableManager.add(mApiPosterObservers.getMyOrders(getUserId(), getDate(timeFrom), getDate(calendarTo.getTimeInMillis()))
                    .doOnSubscribe(disposable -> {
                        // Resets the list on each subscription, before any item arrives.
                        responseMyOrders = new ArrayList<>();
                            })
                    .doOnError(Throwable::printStackTrace)
                    .doOnComplete(() -> {
                        // doOnComplete runs after every onNext, so the list already holds the
                        // filtered transactions when the per-transaction product requests start.
                        for (int i = 0; i < responseMyOrders.size(); i++) {
                            Response response = responseMyOrders.get(i);
                            // parseInt throws on a non-numeric transaction id, which ends this
                            // loop before the remaining requests are made.
                            DisposableManager.add(mApiPosterObservers.getTransactionProducts(Integer.parseInt(response.getTransactionId()))
                                    .doOnError(Throwable::printStackTrace)
                                    .subscribe(transationProducts -> {
                                        List<MyOrdersChildModel> myOrdersChildModels = new ArrayList<>();
                                        for (int j = 0; j < transationProducts.getResponse().size(); j++) {
                                            // Each product becomes a child model that carries its
                                            // paid sum and the product itself.
                                            myOrdersChildModels.add(new MyOrdersChildModel(transationProducts.getResponse().get(j).getPayedSum(), transationProducts.getResponse().get(j)));
                                        }
                                        putProducts(myOrdersChildModels, response);
                                        myOrdersFragment.hideProgress();

                                    }, throwable -> {
                                        throwable.printStackTrace();
                                        myOrdersFragment.hideProgress();
                                    }));
                        }
                        // Progress is hidden as soon as the product requests are issued, not when
                        // they finish.
                        myOrdersFragment.hideProgress();
                    })
                    .subscribe(trranzactionGetHistoryModelResponse -> {
                        // Each emission replaces the list, so only the last response's
                        // transactions survive to doOnComplete.
                        responseMyOrders = new ArrayList<>();
                        for (int i = 0; i < trranzactionGetHistoryModelResponse.getResponse().size(); i++) {
                            // Keeps only transactions whose spot id equals the current spot from
                            // Constants.
                            if (trranzactionGetHistoryModelResponse.getResponse().get(i).getSpotId().equals(getCityId())) {
                                responseMyOrders.add(trranzactionGetHistoryModelResponse.getResponse().get(i));
                            }
                        }
                        myOrdersFragment.hideProgress();
                    }, throwable -> {
                        throwable.printStackTrace();
                        myOrdersFragment.hideProgress();
                    }));

        }
    }

    private void putProducts(List<MyOrdersChildModel> myOrdersChildModels, Response response) {
    }


    /**
     * A new SimpleDateFormat is built on each call and formats in the device's default time zone
     * and locale.
     */
    private String getDate(long milliSeconds) {
        String pattern = "yyyy-MM-dd";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return simpleDateFormat.format(calendar.getTime());
    }
    public int getUserId() {
        return mPreferencesManager.getUserId();
    }
    private String getCityId() {
        return Constants.Companion.getInstance().getSpotId();
    }

    @Override
    public void setView(MyOrdersFragment myOrdersFragment) {
        this.myOrdersFragment = myOrdersFragment;
        getMyOrders();
    }

    @Override
    public void unbindView() {
        // Disposes what was added through DisposableManager, then drops the cached parent models
        // and the iiko subscription if one exists.
        DisposableManager.dispose();
        myOrdersParentModels.clear();
        if (disposableIikoOrders != null) disposableIikoOrders.dispose();
    }

    public void onRefresh() {
        getMyOrders();
    }

    public void getIikoGetHistoryOrdersUser(){
        myOrdersFragment.showProgress();
        myOrdersParentModels.clear();
        // No schedulers are applied here, so the call runs on whatever thread the API observable
        // uses by default.
        apiIiko.getIikoHistoryOrdersUserObservable(
                mPreferencesManager.getTokenIiko(),
                Constants.Companion.getInstance().getOrganizationIiko(),
                mPreferencesManager.getUserNumber()
        ).subscribe(new Observer<IikoHistoryOrdersUser>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                    disposableIikoOrders = disposable;
            }

            @Override
            public void onNext(IikoHistoryOrdersUser iikoHistoryOrdersUser) {
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                myOrdersFragment.hideProgress();
            }

            @Override
            public void onComplete() {
                myOrdersFragment.hideProgress();
            }
        });
    }

}
