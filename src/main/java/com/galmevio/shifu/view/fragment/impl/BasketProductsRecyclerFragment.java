/*
 * Shows the basket's products in a list and keeps the list in step with basket events. init sets
 * up the list and an adapter built from the presenter's purchases and basket use case, and it
 * observes the presenter's product LiveData. onResume registers this fragment with EventBus and
 * builds a fresh adapter. It then fires a total-sum event and subscribes to the constants stream
 * to learn the free-delivery limit. EventBus handlers on the main thread react to basket clearing,
 * product additions and sum changes. The constants subscription is released in onPause and the
 * EventBus registration in onDestroyView.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.presenter.impl.OrdersBasketPresenter;
import com.galmevio.shifu.view.adapter.adapters.BasketProductListAdapter;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.event_manager.callback.EventClearBusket;
import com.galmevio.shifu.view.event_manager.callback.EventProductAdded;
import com.galmevio.shifu.view.event_manager.callback.EventRemoveProduct;
import com.galmevio.shifu.view.event_manager.callback.EventTotalSumHasChanged;
import com.galmevio.shifu.view.fragment.base.BaseFragment;
import com.galmevio.shifu.view.utils.constants.Constants;

import io.reactivex.Flowable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasketProductsRecyclerFragment extends BaseFragment {
  @BindView(R.id.orderedProducts)
  RecyclerView mOrderedProductsList;
  protected Flowable<Constants>   mConstants   = KodeinX.INSTANCE.constants();
  protected OrdersBasketPresenter mPresenter   = KodeinX.kodein.Instance(TypesKt.TT(OrdersBasketPresenter.class), null);
  private   RxCompositeDisposable mDisposable  = new RxCompositeDisposable();
  private   BasketProductListAdapter adapter;
  /**
   * Starts at 0.0 and is set only when constants emit, so a sum event before that passes, for
   * example, (sum, 0.0) to the adapter.
   */
  private   double                mFreeDeliverySum;

  @Override
  protected int setLayoutRes() {
    return R.layout.basket_products_recycler;
  }

  @Override
  protected void init(View view) {
    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
    mOrderedProductsList.setHasFixedSize(true);
    mOrderedProductsList.setLayoutManager(manager);
    adapter = new BasketProductListAdapter(mPresenter.getPurchases(), mPresenter.getBasketUseCase());
    adapter.setCallback(product -> {
      mPresenter.onBtnChangeClick(product);
    });
    mOrderedProductsList.setAdapter(adapter);
    mOrderedProductsList.setNestedScrollingEnabled(false);
    // The lambda reads the adapter field when data arrives, so after onResume replaces the
    // adapter, product updates reach the new one.
    mPresenter.getProductsLiveData().observe(this, products -> {
      adapter.setItems(products);
    });

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClearClick(EventClearBusket event) { // нажатие на кнопку Очистить (в корзине)
    // This runs before clearBasket, so whatever it does with the purchases happens before the
    // presenter clears the basket.
    EventRemoveProduct.Companion.getInstance().eventRemoveAllProduct(mPresenter.getPurchases());
    mPresenter.clearBasket();
    adapter.clearBasket(); // вызвать проброс в адаптер (эвент для очистки)
    EventManager.Companion.getInstance().notifyThatProductAdded(); // вызвать эвент Пересчета количеств
    EventManager.Companion.getInstance().notifyTotalSumHasChanged(); // вызвать эвент Пересчета сумм
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void addingToBucket(EventProductAdded event) {
    // The event carries no position, so every row is redrawn.
    adapter.notifyDataSetChanged();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAdditionalProductSelected(EventTotalSumHasChanged event) {
      // The sum is read fresh from the presenter; the limit is whatever constants last delivered.
      double currentSum = mPresenter.getSum();
      adapter.setCurrentSumAndFree(currentSum, mFreeDeliverySum);

  }

  @Override
  protected void inject() {

  }

  @Override
  public void onResume() {
    super.onResume();
    // onResume can run many times while the registration lasts until onDestroyView, and EventBus
    // throws if the same subscriber registers twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // Replaces the adapter made in init on every resume, so the list is rebuilt from the
    // presenter's current purchases.
    adapter = new BasketProductListAdapter(mPresenter.getPurchases(), mPresenter.getBasketUseCase());
    adapter.setCallback(product -> mPresenter.onBtnChangeClick(product));
    mOrderedProductsList.setAdapter(adapter);
    // Fired after registration and after the new adapter is set, so this fragment's own sum
    // handler can update the new adapter.
    EventManager.Companion.getInstance().notifyTotalSumHasChanged();
    mDisposable.add(mConstants.subscribe(constants -> {
      mFreeDeliverySum = constants.getDeliveryFreeLimit();
      double sum = mPresenter.getSum();
      AppLogger.log(mFreeDeliverySum);
      AppLogger.log(sum);
      adapter.setCurrentSumAndFree(sum, mFreeDeliverySum);
    }, e -> {
      AppLogger.toCrashlytics("BasketProductsRecycler constants error", e);
      AppLogger.e(e);
    }));
  }

  @Override
  public void onPause() {
    super.onPause();
    // Ends the constants subscription that onResume added.
    mDisposable.dispose();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the registration in onResume, so no events reach this fragment once its views are
    // gone.
    EventBus.getDefault().unregister(this);
  }


}
