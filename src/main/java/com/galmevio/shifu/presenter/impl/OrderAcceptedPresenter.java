/*
 * Records the side effects of an accepted order when the view attaches: it may bump the rate-app
 * order count, disables a used gift promo code for the user in Firebase, clears both gifts and
 * marks the first order as created both locally and remotely. The fragment itself is never stored.
 * cleanBasket empties the basket database on request.
 */
package com.galmevio.shifu.presenter.impl;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseDataApi;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.presenter.base.BasePresenter;
import com.galmevio.shifu.view.fragment.impl.OrderAcceptedFragment;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.Constants;

public class OrderAcceptedPresenter implements BasePresenter<OrderAcceptedFragment> {

    private IPreferencesManager mPreferencesManager;
    private BasketUseCase mBasketUseCase;

    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected IFirebaseDataApi mFirebaseDataApi = KodeinX.kodein.Instance(TypesKt.TT(IFirebaseDataApi.class), null);

    public OrderAcceptedPresenter(IPreferencesManager preferencesManager, BasketUseCase basketUseCase) {
        mPreferencesManager = preferencesManager;
        mBasketUseCase = basketUseCase;
    }

    public void cleanBasket(){
        mBasketUseCase.clearBasketDB();
    }

    public IPreferencesManager getPreferencesManager() {
        return mPreferencesManager;
    }

    @Override
    public void setView(OrderAcceptedFragment orderAcceptedFragment) {
        int ratingAppOrdersCount = mPreferencesManager.getRateAppOrdersCount();
        // The formatted phone number serves as the user key for both Firebase calls below.
        String userPhone = TextHelper.formatPhoneNumber(mPreferencesManager.getUserNumber());

        // The counter is read before the increment below. With a frequency of 3 the divisor is 4,
        // so counts 0, 4, 8 and so on call setCountOrders, including the very first accepted
        // order.
        if(ratingAppOrdersCount % (mConstants.getRateAppFrequency() + 1) == 0) {
            setCountOrders();
        }

        if(mConstants.getPromoCodeGift() != null) {
            String promoCodeId = mConstants.getPromoCodeGift().getId();
            // The returned stream is subscribed with no callbacks, so the result is neither
            // awaited nor handled.
            mFirebaseDataApi.disablePromoCodeForUser(userPhone, promoCodeId, mPreferencesManager.getCity()).subscribe();
        }

        // Both gifts are cleared whether or not one was set, so the next order starts without
        // either.
        mConstants.setPromoCodeGift(null);
        mConstants.setFirstOrderGift(null);

        mPreferencesManager.setRateAppOrdersCount(ratingAppOrdersCount + 1);

        // The local flag keeps the remote write from repeating on later orders.
        if(!mPreferencesManager.isFirstOrderCreated()) {
            mPreferencesManager.setFirstOrderCreated(true);
            mFirebaseDataApi.setFirstOrderCreated(userPhone, true).subscribe();
        }
    }

    public void setCountOrders(){
        mPreferencesManager.setCountOrders();
    }

    @Override
    public void unbindView() {
    }
}
