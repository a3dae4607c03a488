/*
 * Builds the promotions list that EventManager.setPromotions publishes. getPromotions picks a path
 * by server type. For non-POSTER servers it merges stored promotions with banners right away. For
 * POSTER it streams promotion records with a 10-second timeout, marks matching products as
 * discounted, stores them as the promotions list, and only then merges banners. Every banner entry
 * in the merged list gets the id "-1". Subscriptions are split between mDisposables and the static
 * DisposableManager, and unbindView disposes both.
 */
package com.galmevio.shifu.presenter.impl;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.net.api.firebaseAPI.promotions.IPromotionsApi;
import com.galmevio.shifu.data.net.api.firebaseAPI.promotions.entities.Banner;
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster;
import com.galmevio.shifu.data.net.api.posterAPI.responses.PromotionProduct;
import com.galmevio.shifu.data.net.rxjava.DisposableManager;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.presenter.base.BasePresenter;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.fragment.impl.PromotionsFragment;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.ServerTypes;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PromotionsPresenter implements BasePresenter<PromotionsFragment> {
    private IPreferencesManager mPreferencesManager;
    private BasketUseCase mBasketUseCase;
    private PromotionsFragment mPromotionsFragment;
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected EventManager mEventManager = KodeinX.kodein.Instance(TypesKt.TT(EventManager.class), null);

    protected IPromotionsApi mPromotionsApi = KodeinX.kodein.Instance(TypesKt.TT(IPromotionsApi.class), null);
    protected APIInterfacePoster apiPosterObservers = KodeinX.kodein.Instance(TypesKt.TT(APIInterfacePoster.class), null);
    protected ProductListSingleton mProductListSingleton = KodeinX.kodein.Instance(TypesKt.TT(ProductListSingleton.class), null);
    private final RxCompositeDisposable mDisposables = new RxCompositeDisposable();

    public PromotionsPresenter(IPreferencesManager preferencesManager, BasketUseCase basketUseCase) {
        mPreferencesManager = preferencesManager;
        mBasketUseCase = basketUseCase;
    }


    public IPreferencesManager getPreferencesManager() {
        return mPreferencesManager;
    }

    public BasketUseCase getBasketUseCase() {
        return mBasketUseCase;
    }

    @Override
    public void setView(PromotionsFragment view) {
        mPromotionsFragment = view;
    }

    private void getPromotionsAndBanners() {
        // Keeps only banners that have no spot id or whose spot id matches mConstants.getSpotId().
        // toList collects all of them before the subscriber runs.
        mDisposables.add(mPromotionsApi.getBanners()
                .flatMapObservable(Observable::fromIterable)
                .filter(b -> b.getSpotId() == null || b.getSpotId().equals(mConstants.getSpotId()))
                .toList()
                .subscribe(banners -> {
                    // The merged order is: stored promotion products, then stored banner products,
                    // then available remote banners.
                    ArrayList<Product> promotionsAndBanners = new ArrayList<Product>() {{
                        addAll(mProductListSingleton.getPromotionsList());
                        for (Product product : mProductListSingleton.getBanners()) {
                            // Each product from getBanners gets id "-1" set on it before it is
                            // added.
                            product.setId("-1");
                            add(product);
                        }
                        for (Banner b : banners) {
                            // Remote banners marked unavailable are skipped.
                            if (!b.getAvailable()) continue;
                            // A remote banner becomes a Product that has only an id, a photo and
                            // its text as the name.
                            add(new Product() {{
                                setId("-1");
                                setPhoto(b.getPhoto());
                                setName(b.getText());
                            }});
                        }
                    }};
                    mEventManager.setPromotions(promotionsAndBanners);
                }, e -> {
                    // If the banner fetch fails, the list is still published, built only from
                    // stored promotions and stored banners.
                    AppLogger.e(e);
                    ArrayList<Product> promotionsAndBanners = new ArrayList<Product>() {{
                        addAll(mProductListSingleton.getPromotionsList());
                        for (Product product : mProductListSingleton.getBanners()) {
                            product.setId("-1");
                            add(product);
                        }
                    }};
                    mEventManager.setPromotions(promotionsAndBanners);
                }));
    }

    public void getPromotions() {
        // The POSTER subscription's onNext fills this list. doOnComplete runs after the last
        // record, so it sees the full list.
        final ArrayList<PromotionProduct> listPromotionProduct = new ArrayList<>();
        if (mConstants.getServerType() != ServerTypes.POSTER) getPromotionsAndBanners();
        else {
            // A gap of more than 10 seconds before the first record or between records fails the
            // stream. doOnError then shows the fragment's error, and the subscriber logs it.
            Flowable<PromotionProduct> completableResponse = apiPosterObservers.getPromotions()
                    .timeout(10L, TimeUnit.SECONDS)
                    .doOnComplete(() -> {
                        ArrayList<Product> mProductsListLunches = new ArrayList<>();
                        // Flattens every list in the product map into one. fromIterable here runs
                        // synchronously, so the list is complete before getPromotionProducts reads
                        // it.
                        Observable.fromIterable(ProductListSingleton.getInstance().getProductList().values())
                                .forEach(mProductsListLunches::addAll)
                                .dispose();
                        getPromotionProducts(mProductsListLunches, listPromotionProduct);
                    })
                    .doOnError(throwable -> mPromotionsFragment.showError());

            // Each promotion record is appended as it arrives.
            DisposableManager.add(completableResponse.subscribe(listPromotionProduct::add
                    , throwable -> AppLogger.logErr(throwable.toString())));
        }
    }

    private void getPromotionProducts(List<Product> productListLunches, ArrayList<PromotionProduct> listPromotionProduct) {
        ArrayList<Product> productsFromPromotion = new ArrayList<>();
        // A null list skips matching but still stores an empty promotions list and merges banners.
        if (productListLunches != null) {
            Observable.fromIterable(listPromotionProduct)
                    .doOnError(throwable -> AppLogger.logErr(throwable.toString()))
                    .forEach(promotion -> {
                        // A product matches when getProductId().contains(product.getId()) is true.
                        // A product that matches two promotions is added twice and keeps the
                        // values of the later promotion.
                        Observable.fromIterable(productListLunches)
                                .filter(product -> promotion.getProductId().contains(product.getId()))
                                .doOnError(throwable -> AppLogger.logErr(throwable.toString()))
                                .forEach(product -> {
                                    product.setDiscount(true);
                                    product.setPromotionId(Integer.parseInt(promotion.getPromotionId()));
                                    product.setEndDate(promotion.getDateEnd());
                                    product.setDiscountValue(promotion.getDiscountValue());
                                    productsFromPromotion.add(product);
                                })
                                .dispose();
                    })
                    .dispose();
        }
        // The stored promotions list is replaced before getPromotionsAndBanners reads it back.
        ProductListSingleton.getInstance().setPromotionsList(productsFromPromotion);
        getPromotionsAndBanners();
    }

    @Override
    public void unbindView() {
        // Disposes both holders, the banner subscription and the POSTER promotions stream.
        mDisposables.dispose();
        DisposableManager.dispose();
    }
}
