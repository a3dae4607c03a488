/*
 * Shows the product list for the selected category inside a screen with a draggable category
 * drawer, a full-screen filter dialog and a toolbar whose buttons open other screens, dialogs or a
 * phone call. Product and category data come from ProductListSingleton, and the chosen ingredient
 * chip ids live in FilterSingleton, so the list is rebuilt from that shared state rather than
 * being loaded here. The path is init to build views, then onResume to rebuild the list and
 * register for EventBus events, then onPause to unregister and save the list position. Category
 * picks, search text and basket changes arrive as EventBus events. Each rebuild runs through
 * onEventFilter and initRecyclerView, which sort the chosen list and attach a new adapter.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.Manifest;
import android.animation.Animator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.appunite.appunitevideoplayer.PlayerActivity;
import com.appunite.appunitevideoplayer.VideoStreamInfo;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.FilterSingleton;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.callbacks.AnimationEndListener;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.MenuType;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Categories;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.SelectedCategories;
import com.galmevio.shifu.domain.model.shifu.firebaseModel.CitiesAvailable;
import com.galmevio.shifu.presenter.impl.ProductListPresenter;
import com.galmevio.shifu.view.activity.base.BaseActivity;
import com.galmevio.shifu.view.activity.impl.AwardsActivity;
import com.galmevio.shifu.view.activity.impl.BonusLevelActivity;
import com.galmevio.shifu.view.activity.impl.LogInActivity;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.activity.impl.MasterClassesActivity;
import com.galmevio.shifu.view.activity.impl.NotificationListActivity;
import com.galmevio.shifu.view.activity.impl.ReservationTableActivity;
import com.galmevio.shifu.view.activity.impl.ReviewsActivity;
import com.galmevio.shifu.view.activity.impl.WishListActivity;
import com.galmevio.shifu.view.adapter.adapters.NawDrawAdapterGridView;
import com.galmevio.shifu.view.adapter.adapters.ProductListAdapter;
import com.galmevio.shifu.view.adapter.controllers.ProductListScrollDirectionListener;
import com.galmevio.shifu.view.customView.CustomDrawerView.DragLayout;
import com.galmevio.shifu.view.customView.CustomDrawerView.DraggedDrawer;
import com.galmevio.shifu.view.customView.FilterButtonView;
import com.galmevio.shifu.view.customView.FlexibleToolbar;
import com.galmevio.shifu.view.customView.RoundedCornersButton;
import com.galmevio.shifu.view.dialog.GiftDialog;
import com.galmevio.shifu.view.dialog.PredictionDialog;
import com.galmevio.shifu.view.dialog.ShowAlert;
import com.galmevio.shifu.view.event_manager.callback.BtnAllReviewsClickEvent;
import com.galmevio.shifu.view.event_manager.callback.EventAddProductDB;
import com.galmevio.shifu.view.event_manager.callback.EventCategoriesId;
import com.galmevio.shifu.view.event_manager.callback.EventRemoveProductDB;
import com.galmevio.shifu.view.event_manager.callback.EventShowAlert;
import com.galmevio.shifu.view.event_manager.callback.ItemClickEvent;
import com.galmevio.shifu.view.event_manager.callback.SearchText;
import com.galmevio.shifu.view.fragment.base.BaseFragment;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentId;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the toolbar observer, the drawer listener and the gift dialog listener. Most
 * collaborators are fetched from KodeinX when the instance is created, so they exist before
 * onCreate runs.
 */
public class MainDrawerFragment extends BaseFragment implements FlexibleToolbar.OnToolbarEventObserver,
        DragLayout.DrawerListener,
        GiftDialog.GiftDialogListener {

    Constants mConstants = KodeinX.kodein
            .Instance(TypesKt.TT(Constants.class), null);
    BasketUseCase mBasketUseCase = KodeinX.kodein
            .Instance(TypesKt.TT(BasketUseCase.class), null);
    public final String TAG = "TAG";
    ProductListPresenter mPresenter = KodeinX.kodein
            .Instance(TypesKt.TT(ProductListPresenter.class), null);
    /**
     * Static, so the saved scroll position outlives this instance and a new fragment restores it
     * in onResume. It is null until the first onPause.
     */
    private static Bundle mBundleViewState = null;
    GoogleAnalytics mGoogleAnalytics = KodeinX.kodein
            .Instance(TypesKt.TT(GoogleAnalytics.class), null);
    AppEventsLogger mAppEventsLogger = KodeinX.kodein
            .Instance(TypesKt.TT(AppEventsLogger.class), null);
    FirebaseAnalytics mFirebaseAnalytics = KodeinX.kodein
            .Instance(TypesKt.TT(FirebaseAnalytics.class), null);
    /**
     * Constants as a stream; init reads only its first value to refresh the toolbar menu.
     */
    Flowable<Constants> mConstantsFlowable = KodeinX.INSTANCE.constants();
    IPreferencesManager mPreferencesManager = KodeinX.kodein
            .Instance(TypesKt.TT(IPreferencesManager.class), null);

    /**
     * Used by the menu-type picker to read the full category list and to write the filtered
     * categories and the new selection.
     */
    ProductListSingleton mProductListSingleton = KodeinX.kodein
            .Instance(TypesKt.TT(ProductListSingleton.class), null);
    /**
     * The id comes from another package's R class, while the other bindings use this app's R.
     */
    @BindView(com.ithinkers.hamster.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.left_big)
    DraggedDrawer mDraggedDrawer;
    @BindView(R.id.shadow_drawer)
    View mDrawerShadow;
    @BindView(R.id.gridView)
    RecyclerView mGridViewCategories;
    @BindView(R.id.drawer_layout)
    DragLayout mLeftDrawer;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lottie_animation)
    LottieAnimationView mLottieAnimationView;
    protected FlexibleToolbar toolbar;
    /**
     * Holds at most one entry after onEventFilter: the selected category id mapped to the products
     * that passed the ingredient filter. The category event falls back to it when the singleton
     * has no product map.
     */
    private ArrayMap<String, ArrayList<Product>> mProductLists = new ArrayMap<>();
    private Context mContext;
    private final String KEY_STATE = "view_state";
    private Disposable mDisposable;
    RecyclerView recyclerIngridientModifire;
    RecyclerView recyclerSpinnerModifire;
    /**
     * Collects subscriptions that last for the whole fragment and are disposed in onDestroy.
     * mDisposable holds only the one-shot picker timer, which is disposed in onPause.
     */
    private final RxCompositeDisposable mDisposables = new RxCompositeDisposable();

    public MainDrawerFragment() {
    }

    @BindView(R.id.btn_filter_view)
    FilterButtonView filterButtonView;

    /**
     * These dialog widgets are reassigned each time initFilterButton inflates a new dialog view,
     * so they always point at the most recently built dialog.
     */
    private ChipGroup chipGroup;
    private AppCompatTextView btnRemoveAllFilter;
    private Button btnSubmitFilter;
    private RadioButton rBntDown;
    private RadioButton rBtnUp;
    private RadioButton rBtnDefault;

    private TextView tv_ingredients;

    private Dialog dialog;
    private View view;
    private TextView mDialogTitle;
    /**
     * Tracks whether the filter button is fully on screen. It is updated only when a slide
     * animation ends, so setFilterVisibility does not restart a slide that has already finished.
     */
    private boolean isFabOnScreen;

    /**
     * Sends a Google Analytics screen view when statistics are enabled, then logs a Firebase
     * "userLogin" event at most once per day by comparing day starts stored in preferences.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mConstants.isSaveStatisticToGAI()) {
            final Tracker mTracker = mGoogleAnalytics.newTracker(mConstants.getAnalyticsId());
            mTracker.setScreenName("Product list");
            mTracker.send(new HitBuilders.ScreenViewBuilder()
                    .build());
        }

        // start of the current day in milliseconds
        final long lastActiveDate = mPreferencesManager.getLastActiveDate();
        // Integer division by 86400000, the number of milliseconds in a day, then multiplying back
        // drops the time of day, giving midnight in UTC. For example 129600000 (a day and a half)
        // becomes 86400000.
        final long newActiveDate =
                (new Date().getTime() / 86400000L) * 86400000L;
        // Any later time on the same UTC day gives the same value, so the event fires only for the
        // first creation of each new day.
        if (newActiveDate > lastActiveDate) {
            mPreferencesManager.setLastActiveDate(newActiveDate);

            mFirebaseAnalytics.logEvent("userLogin", null);
        }
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.tab_bar_fragment;
    }

    /**
     * Builds the screen after the layout is bound. initFilterButton must run before the chip loop
     * and before onEventFilter, because both need the chipGroup it inflates.
     */
    @Override
    protected void init(View view) {
        mPresenter.setView(this);
        mContext = view.getContext();
        // The cast requires the host activity to be MainActivity. The toolbar is shared with the
        // activity, so this fragment restyles it and registers itself as its observer.
        toolbar = ((MainActivity) getContext()).getToolbar();
        toolbar.setMainStyle();
        toolbar.setContext(getActivity());
        toolbar.setOnToolbarEventObserver(this);

        initToolBarSpinner();

        // Pull-to-refresh is switched off; the layout is kept only as a container.
        swipeRefreshLayout.setEnabled(false);
        mLeftDrawer.setDrawerListener(this);
        isFabOnScreen = true;

        // Scrolling up shows the filter button and scrolling down hides it, through
        // setFilterVisibility.
        ProductListScrollDirectionListener scrollListener = new ProductListScrollDirectionListener() {
            @Override
            public void onScrollDirectionChanged(ScrollDirection scrollDirection) {
                setFilterVisibility(scrollDirection == ScrollDirection.UP);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(recyclerView.getContext(),
                        R.anim.layout_animation_from_bottom);

        recyclerView.setLayoutAnimation(controller);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The category grid and the list are built only when both the product map and the category
        // list are non-null and non-empty. Otherwise the grid stays without an adapter until a
        // later rebuild.
        if (ProductListSingleton.getInstance().getProductList() != null
                && ProductListSingleton.getInstance().getCategoriesList() != null
                && ProductListSingleton.getInstance().getProductList().size() != 0
                && ProductListSingleton.getInstance().getCategoriesList().size() != 0) {
            NawDrawAdapterGridView nawDrawAdapter =
                    new NawDrawAdapterGridView(ProductListSingleton.getInstance().getCategoriesList());
            // The drawer's categories are laid out three per row.
            mGridViewCategories.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mGridViewCategories.setAdapter(nawDrawAdapter);
            initRecyclerView(ProductListSingleton.getInstance().getProductList(),
                    ProductListSingleton.getInstance().getSelectedCategories());
        }
        // The badge shows how many ingredient chips are currently chosen, for example "2" when
        // FilterSingleton holds two ids.
        filterButtonView.setCountFilterText(
                String.valueOf(FilterSingleton.getInstance().getList().size())
        );
        // Inflates a dialog view without showing it, so that chipGroup exists for the chip loop
        // and for onEventFilter.
        initFilterButton();

        // Отображение в быстрых фильтрах чипов из базы
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Заполняю ChipGroup
        for (int i = 0; i < Constants.Companion.getInstance().getFilterIngredientsList().size(); i++) {
            // Chip ids are set to the list index, so the ids stored in FilterSingleton are
            // positions in the constants' ingredient list, and a later findViewById with such an
            // id finds the matching chip.
            Chip chip = (Chip) inflater.inflate(R.layout.chip_item, null, false);
            chip.setText(Constants.Companion.getInstance().getFilterIngredientsList().get(i));
            chip.setId(i);
            // Делаю крестик на чипe и обрабатываю эвент крестика
            chip.setOnCloseIconClickListener(chipGroup::removeView);
            chipGroup.addView(chip);
        }

        // Applies any ingredient filter kept from an earlier visit before the first frame, so the
        // list matches the badge count.
        onEventFilter();
        if (Constants.Companion.getInstance().getCurrentOrder()) {
            // Current orders are requested only when the constants enable it; the presenter
            // handles the result.
            mPresenter.getMyCurrentOrders();
        }
        // The filter button is made visible only here and in onDrawerClosed, and only when
        // filtering is enabled in the constants.
        if (Constants.Companion.getInstance().isFilter()) {
            this.filterButtonView.setVisibility(View.VISIBLE);
        }

        // The rate prompt needs three conditions: the user has not rated, at least one order has
        // been counted, and the singleton's rate flag is unset. The isAdded and activity checks
        // keep the dialog from being built on a detached fragment.
        if (!mPresenter.getPreferencesManager().isRate()
                && mPresenter.getPreferencesManager().getCountOrders() >= 1
                && !ProductListSingleton.getInstance().isRateShow()) {

            if (isAdded() && getActivity() != null) {
                showRateAppAlert();
            }

        }
        // Each tap inflates a fresh dialog view and refills its chips, because the previous
        // dialog's views are not reused. The ingredients heading is hidden when the constants list
        // no ingredients.
        filterButtonView.setOnClickListener(v -> {
            hideKeyboard();
            initFilterButton();
            searchFilterButton();
            if (Constants.Companion.getInstance().getFilterIngredientsList().size() == 0) {
                tv_ingredients.setVisibility(View.GONE);
            }
        });

        // The shadow starts invisible; onDrawerSlide later drives its alpha as the drawer moves.
        mDrawerShadow.setAlpha(0f);
        // A remote Lottie animation is loaded and played only when the constants enable it and
        // supply its URL.
        if (mConstants.getProductScreenAnimEnable()) {
            mLottieAnimationView.setAnimationFromUrl(mConstants.getProductScreenAnimUrl());
            mLottieAnimationView.setVisibility(View.VISIBLE);
            mLottieAnimationView.playAnimation();
        }
        // Takes only the first Constants value, on an io thread, and updates the toolbar menu on
        // the main thread. Errors are swallowed, so the menu stays as it was if the stream fails
        // or is empty.
        mDisposables.add(mConstantsFlowable
                                 .subscribeOn(Schedulers.io())
                                 .firstOrError()
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(constants -> toolbar.updateMenu(constants),
                                            throwable -> {

                                            }));
    }

    @Override
    protected void inject() {

    }

    /**
     * Fills the toolbar spinner with one of two lists. It shows pickup points when the constants
     * enable that, otherwise menu types when they exist, and nothing in any other case.
     */
    protected void initToolBarSpinner() {
        if (mConstants.getShowPointsOnProductsScreen()) {
            final String lastSelectedPoint = mPreferencesManager.getPointStoreId();
            final List<DeliveryTerminal> pointStoreList = new ArrayList<>();
            // Only terminals whose active flag is non-null and true are listed; a null flag counts
            // as inactive.
            for (DeliveryTerminal ts : mConstants.getPointStoreList()) {
                if (ts.getActive() != null && ts.getActive()) {
                    pointStoreList.add(ts);
                }
            }
            // A one-element array lets the anonymous list initializer write the preselected index.
            // Java evaluates arguments left to right, so the list is filled, and the index set,
            // before selectedId[0] is read as the next argument. If no stored id matches, index 0
            // is preselected.
            int[] selectedId = new int[] {0};
            toolbar.showPointStoreList(new ArrayList<String>() {
                                           {
                                               for (int i = 0; i < pointStoreList.size(); i++) {
                                                   final DeliveryTerminal pointStore = pointStoreList.get(i);
                                                   // Only the first line of a multi-line address is
                                                   // shown. For example "Main St 1\nFloor 2" becomes
                                                   // "Main St 1".
                                                   add(pointStore.getAddress().split("\n")[0]);
                                                   if (pointStore.getId() != null && pointStore.getId()
                                                           .equals(lastSelectedPoint)) {
                                                       selectedId[0] = i;
                                                   }
                                               }
                                           }
                                       }, selectedId[0],
                                       (view, position, id, item) -> {
                                           // The position indexes pointStoreList, which holds the
                                           // same active terminals in the same order as the
                                           // displayed names. Choosing a point stores its id and
                                           // restarts the app, and that restart clears the basket.
                                           mPreferencesManager.setPointStoreId(pointStoreList.get(position)
                                                                                       .getId());
                                           restart();
                                       }
            );
        } else if (mConstants.getMenuTypes() != null) {
            // Preselects the stored menu type by id in the same way as the point list, defaulting
            // to index 0.
            final String lastSelectedMenuTypeId = mPreferencesManager.getMenuTypeId();
            int[] selectedId = new int[] {0};
            toolbar.showPointStoreList(new ArrayList<String>() {
                                           {
                                               for (int i = 0; i < mConstants.getMenuTypes()
                                                       .size(); i++) {
                                                   final MenuType menuType = mConstants.getMenuTypes()
                                                           .get(i);
                                                   add(menuType.getName());
                                                   if (menuType.getId() != null && menuType.getId()
                                                           .equals(lastSelectedMenuTypeId)) {
                                                       selectedId[0] = i;
                                                   }
                                               }
                                           }
                                       }, selectedId[0],
                                       (view, position, id, item) -> {
                                           // A menu-type choice narrows the singleton's category
                                           // list to the categories whose ids the menu type lists,
                                           // keeping the order of the full list.
                                           final MenuType menuType = mConstants.getMenuTypes()
                                                   .get(position);
                                           mPreferencesManager.setMenuTypeId(menuType.getId());
                                           final List<Categories> categories = new ArrayList<>();
                                           for (Categories category : mProductListSingleton.getCategoryList()) {
                                               if (menuType.getCategoriesIds()
                                                       .contains(category.getCategoryId())) {
                                                   categories.add(category);
                                               }
                                           }
                                           mProductListSingleton.setCategoriesList(categories);
                                           // The first remaining category becomes the selection.
                                           // If none remain, a selection with id "-5" and an empty
                                           // name is stored instead, so the selection is never
                                           // null after this choice.
                                           if (categories.size() > 0) {
                                               mProductListSingleton.setSelectedCategories(new SelectedCategories(
                                                       categories.get(0)
                                                               .getCategoryId(),
                                                       categories.get(0)
                                                               .getCategoryName(), true));
                                           } else {
                                               mProductListSingleton.setSelectedCategories(new SelectedCategories("-5",
                                                                                                                  "",
                                                                                                                  true));
                                           }
                                           // Replaces this fragment with a new instance in the
                                           // activity's container so the narrowed categories are
                                           // shown. commitAllowingStateLoss lets the swap happen
                                           // even after the activity's state has been saved.
                                           if (getActivity() != null) {
                                               int id1 = ((MainActivity) getActivity()).getContainerId();

                                               getActivity().getSupportFragmentManager()
                                                       .beginTransaction()
                                                       .replace(id1,
                                                                new MainDrawerFragment())
                                                       .commitAllowingStateLoss();
                                           }
                                       }
            );
        }
    }

    /**
     * Rebuilds the list from the singleton's full product map for the selected category, with no
     * ingredient filter. It does nothing when the map or the category list is null or empty.
     */
    private void initUI() {
        if (ProductListSingleton.getInstance().getProductList() != null
                && ProductListSingleton.getInstance().getCategoriesList() != null
                && ProductListSingleton.getInstance().getProductList().size() != 0
                && ProductListSingleton.getInstance().getCategoriesList().size() != 0) {
            initRecyclerView(ProductListSingleton.getInstance().getProductList(),
                    ProductListSingleton.getInstance().getSelectedCategories());
        }
    }

    /**
     * Shows the rate prompt. Before building the dialog it sets the singleton's rate flag and
     * resets the stored order count to zero, so init's conditions fail until another order is
     * counted.
     */
    private void showRateAppAlert() {
        ProductListSingleton.getInstance().setRate(true);
        mPresenter.getPreferencesManager().setCountOrdersZero();
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View view = getLayoutInflater().inflate(R.layout.rate_app_activity, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        AppCompatImageView close = (AppCompatImageView) view.findViewById(R.id.close);
        close.setOnClickListener(v1 -> dialog.cancel());
        RoundedCornersButton rate = (RoundedCornersButton) view.findViewById(R.id.btnRate);
        AppCompatTextView textView = (AppCompatTextView) view.findViewById(R.id.tv);
        // The message joins the "like" text, the app name and the store prompt, with a single
        // space after the first part only.
        textView.setText(getString(R.string.like) + " " + getActivity()
                .getResources()
                .getString(R.string.app_name) + getString(R.string.rate_app_in_play_market));
        rate.setOnClickListener(v1 -> {
            dialog.cancel();
            // Tries the market scheme first. If no app can handle it, startActivity throws
            // ActivityNotFoundException and the catch opens the store's web page instead.
            final Uri uri = Uri.parse("market://details?id=com.ithinkers.hamster");
            final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
            rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                           Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                           Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            // The rated flag is stored before each launch attempt, so it is recorded on both
            // paths, even if the web fallback also fails to start.
            try {
                mPresenter.getPreferencesManager()
                        .setRate();
                mContext.startActivity(rateAppIntent);
            } catch (ActivityNotFoundException e) {
                mPresenter.getPreferencesManager()
                        .setRate();
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=com.ithinkers.hamster")));
            }
        });
        dialog.show();
    }

    /**
     * Inflates a new full-screen filter view and rebinds every dialog widget to it. It does not
     * show anything; searchFilterButton fills and shows the dialog.
     */
    private void initFilterButton() {
        view = getLayoutInflater().inflate(R.layout.full_screen_dialog, null);

        chipGroup = (ChipGroup) view.findViewById(R.id.chipGroupFilter);
        btnSubmitFilter = (Button) view.findViewById(R.id.btn_add_filter);
        mDialogTitle = (TextView) view.findViewById(R.id.dialogTitle);
        tv_ingredients = (TextView) view.findViewById(R.id.tv_ingredients);
        LinearLayout filterLayout = (LinearLayout) view.findViewById(R.id.filterLayout);
        // ingredient filter is shown only when enabled in constants
        if (Constants.Companion.getInstance().isFilterIngredients()) {
            filterLayout.setVisibility(View.VISIBLE);
        } else {
            filterLayout.setVisibility(View.GONE);
        }
        btnRemoveAllFilter = (AppCompatTextView) view.findViewById(R.id.btn_clear_filter);
        rBntDown = (RadioButton) view.findViewById(R.id.radioBtnDown);
        rBtnUp = (RadioButton) view.findViewById(R.id.radioBtnUp);
        rBtnDefault = (RadioButton) view.findViewById(R.id.radioBtnDefault);
    }

    private void initModifireLayout() {
        view = getLayoutInflater().inflate(R.layout.check_modifire, null);
        recyclerIngridientModifire = (RecyclerView) view.findViewById(R.id.rv_modifire_ingridient);
        recyclerSpinnerModifire = (RecyclerView) view.findViewById(R.id.rv_modifire_spinner);
    }

    /**
     * Fills the freshly inflated dialog, checks the saved state and shows it. It must follow
     * initFilterButton, because it adds chips to that call's chipGroup.
     */
    private void searchFilterButton() {
        // sort modes: 1 - price ascending, 2 - price descending, 3 - default
        if (mConstants.getSort() == 3) {
            rBtnDefault.setChecked(true);
        } else if (mConstants.getSort() == 1) {
            rBtnUp.setChecked(true);
        } else if (mConstants.getSort() == 2) {
            rBntDown.setChecked(true);
        }

        // Заполняю ChipGroup
        for (int i = 0; i < Constants.Companion.getInstance().getFilterIngredientsList().size(); i++) {
            // Chips are rebuilt with the same index ids as in init, so ids saved from an earlier
            // dialog still find their chips in this new group.
            Chip chip = (Chip) LayoutInflater.from(getActivity())
                    .inflate(R.layout.chip_item, null, false);
            chip.setText(Constants.Companion.getInstance().getFilterIngredientsList().get(i));
            chip.setId(i);
            // Делаю крестик на чипe и обрабатываю эвент крестика
            chip.setOnCloseIconClickListener(chipGroup::removeView);
            chipGroup.addView(chip);
        }
        // Rechecks every chip whose id was saved, so the dialog opens with the previous choice
        // visible.
        for (int j = 0; j < FilterSingleton.getInstance().getList().size(); j++) {
            // This restores the checked state by looking up each stored chip id in the group.
            Chip chip = chipGroup.findViewById(FilterSingleton.getInstance().getList().get(j));
            chip.setChecked(true);
        }

        // Submitting replaces the saved ids with the currently checked chips, saves the sort mode,
        // closes the dialog, reapplies the filter and refreshes the badge count.
        btnSubmitFilter.setOnClickListener(v -> {
            FilterSingleton.getInstance().getList().clear();
            for (int i = 0; i < chipGroup.getChildCount(); i++) {
                Chip chip = (Chip) chipGroup.getChildAt(i);
                if (chip.isChecked()) {
                    // What gets stored is the chip's own id, not the child position i.
                    // onEventFilter reads these values back through findViewById.
                    FilterSingleton.getInstance().getList().add(chip.getId());
                }
            }
            // If no radio button is checked, the stored sort mode is left unchanged.
            if (rBtnDefault.isChecked()) {
                Constants.Companion.getInstance().setSort(3);
            } else if (rBtnUp.isChecked()) {
                Constants.Companion.getInstance().setSort(1);
            } else if (rBntDown.isChecked()) {
                Constants.Companion.getInstance().setSort(2);
            }
            // The dialog is dismissed before onEventFilter rebuilds the list behind it.
            dialog.dismiss();
            onEventFilter();
            filterButtonView.setCountFilterText(
                    String.valueOf(FilterSingleton.getInstance().getList().size())
            );
        });

        // The dialog is built only while an activity is attached. The listeners below still use
        // the dialog field, which can hold a dialog from an earlier call.
        if (getActivity() != null) {
            dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogTheme;
            dialog.setContentView(view);
            dialog.show();
        }

        mDialogTitle.setOnClickListener(v -> dialog.dismiss());
        // Clearing unchecks every chip, empties the saved ids, resets the badge to "0" and selects
        // the default radio button. The following checks therefore always store sort mode 3 before
        // the list is rebuilt.
        btnRemoveAllFilter.setOnClickListener(v -> {
            chipGroup.clearCheck();
            FilterSingleton.getInstance().getList().clear();
            rBtnDefault.setChecked(true);
            rBntDown.setChecked(false);
            rBtnUp.setChecked(false);
            filterButtonView.setCountFilterText("0");
            if (rBtnDefault.isChecked()) {
                Constants.Companion.getInstance().setSort(3);
            } else if (rBtnUp.isChecked()) {
                Constants.Companion.getInstance().setSort(1);
            } else if (rBntDown.isChecked()) {
                Constants.Companion.getInstance().setSort(2);
            }
            onEventFilter();
            dialog.dismiss();
        });
    }

    /**
     * Looks up the selected category's products in the given map and rebuilds the list from them.
     * Nothing changes when the map has no entry for that id.
     */
    private void initRecyclerView(ArrayMap<String, ArrayList<Product>> rootCategories,
                                  SelectedCategories changedCategories) {
        ArrayList<Product> productList = rootCategories.get(changedCategories.getCategoryId());
        if (productList != null) {
            initRecyclerView(productList);
        }
    }

    /**
     * Sorts the given list in place and attaches a new adapter with a fresh layout animation.
     * Because the sort is in place, passing a list held by the singleton also reorders the
     * singleton's copy.
     */
    private void initRecyclerView(ArrayList<Product> productList) {
        final SelectedCategories selectedCategories =
                ProductListSingleton.getInstance().getSelectedCategories();
        if (selectedCategories != null) {
            toolbar.setNameCategories(selectedCategories.getCategoryName());
        }
        // Sort mode 1 orders by price, cheapest first.
        if (mConstants.getSort() == 1) {
            Collections.sort(productList, (o1, o2) -> Double.compare(o1.getPrice(), o2.getPrice()));
        } else if (mConstants.getSort() == 3) {
            if (mConstants.isStorageLeftovers()) {
                Collections.sort(productList,
                                 (o1, o2) -> Double.compare(o2.getStorageLeftovers(),
                                                            o1.getStorageLeftovers()));
            } else {
                Collections.sort(productList,
                                 (o1, o2) -> Double.compare(o1.getOrderSort(), o2.getOrderSort()));
            }
        } else {
            // Any other mode, including 2, gives price from highest to lowest, because the
            // lambda's parameters are named in swapped order. For example prices 5, 9 and 7 end up
            // as 9, 7, 5.
            Collections.sort(productList, (o2, o1) -> Double.compare(o1.getPrice(), o2.getPrice()));
        }
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(),
                R.anim.layout_animation_from_bottom));
        // A new adapter is built on every rebuild, so the list scrolls to the top and replays the
        // layout animation each time.
        recyclerView.setAdapter(new ProductListAdapter(productList, mBasketUseCase, getFragmentManager(), mPreferencesManager));
    }

    /**
     * Routes each toolbar button id to its action. Ids that have no case here are ignored.
     */
    @Override
    public void onToolbarItemClick(int itemId) {
        switch (itemId) {
            case FlexibleToolbar.NOTIFICATION_LIST:
                startActivity(new Intent(getActivity(), NotificationListActivity.class));
                break;

            case FlexibleToolbar.WISH_LIST:
                startActivity(new Intent(getActivity(), WishListActivity.class));
                break;

            // Search only closes the drawer and logs analytics events; the typed text reaches this
            // fragment later as a SearchText event.
            case FlexibleToolbar.SEARCH:
                mLeftDrawer.closeAllDrawers(true);

                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, null);
                mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED);
                break;

            case FlexibleToolbar.BTN_MASTER_CLASSES:
                onBtnShowMasterClassesClick();
                break;

            // With several streams the user picks one by title. With exactly one stream the player
            // opens straight away, and with none nothing happens.
            case FlexibleToolbar.BTN_VIDEO_STREAM:
                final List<VideoStreamInfo> videoStreamInfos = Constants.Companion.getInstance().getVideoStreams();
                if (videoStreamInfos.size() > 1) {
                    final List<String> contentTitles = new ArrayList<>();
                    for (VideoStreamInfo info : videoStreamInfos) {
                        contentTitles.add(info.getTitle());
                    }

                    new AlertDialog.Builder(getContext())
                            .setItems(contentTitles.toArray(new String[0]), (dialog, which) -> startActivity(PlayerActivity.newIntent(getContext(), videoStreamInfos.get(which))))
                            .setNegativeButton(android.R.string.cancel, null)
                            .create()
                            .show();
                } else if (videoStreamInfos.size() == 1) {
                    startActivity(PlayerActivity.newIntent(getContext(), videoStreamInfos.get(0)));
                }
                break;
            // Shows every configured phone number; the chosen one goes to callNumber, which
            // handles the call permission.
            case FlexibleToolbar.BTN_CALL:
                final List<String> phones = mConstants.getPhone();

                new AlertDialog.Builder(getContext())
                        .setTitle(getString(R.string.dialog_call_phone_title))
                        .setItems(phones.toArray(new String[0]), (dialog, which) -> {
                            final String phone = phones.get(which);
                            callNumber(phone);
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show();

                break;
            case FlexibleToolbar.BTN_PREDICTION:
                mAppEventsLogger.logEvent("btn_prediction_click");
                mFirebaseAnalytics.logEvent("btn_prediction_click", null);
                new PredictionDialog().show(getFragmentManager(), null);
                break;

            case FlexibleToolbar.BTN_QR_CODE:
                startActivity(new Intent(getContext(), BonusLevelActivity.class));
                break;

            // Choosing a city stores its name, clears the stored point id and resets the
            // picker-shown flag, so the point picker can open again after the restart.
            case FlexibleToolbar.BTN_CITIES:
                final List<String> citiesName = new ArrayList<>();
                for (CitiesAvailable cityAvailable : mConstants.getCitiesAvailable()) {
                    citiesName.add(cityAvailable.getCityName());
                }

                new AlertDialog.Builder(getContext())
                        .setTitle(getString(R.string.choose_city))
                        .setItems(citiesName.toArray(new String[0]), (dialog, which) -> {
                            mPreferencesManager.setUserCityName(citiesName.get(which));
                            mPreferencesManager.setPointStoreId(null);
                            mConstants.setPointShowed(false);

                            restart();
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .create()
                        .show();

                break;

            case FlexibleToolbar.BTN_AWARDS:
                startActivity(new Intent(getContext(), AwardsActivity.class));
                break;
            // An empty stored user number is treated as not logged in, so the user is offered the
            // login screen instead of the reservation screen.
            case FlexibleToolbar.BTN_RESERVATION_TABLE:
                if (mPreferencesManager.getUserNumber().isEmpty()) {
                    new AlertDialog.Builder(filterButtonView.getContext())
                            .setMessage(R.string.fragment_products_auth_to_reservation_msg)
                            .setPositiveButton(android.R.string.ok,
                                               (dialog, which) -> {
                                                   final Context context =
                                                           filterButtonView.getContext();
                                                   context.startActivity(new Intent(context,
                                                                                    LogInActivity.class));
                                               }
                            )
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                } else {
                    startActivity(new Intent(getContext(), ReservationTableActivity.class));
                }
                break;

            default: break;
        }
    }

    private void onBtnShowMasterClassesClick() {
        startActivity(new Intent(getContext(), MasterClassesActivity.class));
    }

    /**
     * Rebuilds the list, reapplies the ingredient filter, registers for EventBus events and
     * restores the saved scroll position. It may also schedule the point picker.
     */
    @Override
    public void onResume() {
        super.onResume();
        // initUI shows the full category list first; onEventFilter then replaces it with the
        // filtered list when ingredient ids are saved.
        initUI();
        onEventFilter();

        // The registration check avoids a second registration for the same subscriber, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The scroll state is restored after the adapter is set, so the layout manager has items
        // to position.
        if (mBundleViewState != null) {
            final Parcelable state = mBundleViewState.getParcelable(KEY_STATE);
            try {
                Objects.requireNonNull(recyclerView.getLayoutManager()).onRestoreInstanceState(state);
            } catch (Exception e) {
                // restoring the list position is best effort
            }
        }

        // The picker opens once per process state: one second after resuming, the shown flag is
        // set just before the spinner expands. onPause disposes the timer, so leaving within that
        // second cancels it and the flag stays unset.
        if (!mConstants.isPointShowed() && mConstants.showMenuTerminalPickerOnStart()) {
            mDisposable = Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(__ -> mConstants.setPointShowed(true))
                    .subscribe(__ -> showPointsSpinner());
        }
    }

    /**
     * Expands the toolbar's point spinner; used by the delayed picker in onResume.
     */
    protected void showPointsSpinner() {
        toolbar.getPointsSpinner()
                .expand();
    }

    /**
     * Rebuilds the selected category's list, keeping only products whose description mentions
     * every chosen ingredient. The chip texts looked up by the saved ids are the search terms.
     */
    private void onEventFilter() {
        ArrayList<String> namesIngredients = new ArrayList<>();
        ArrayList<Integer> listFilterId = FilterSingleton.getInstance().getList();
        // Формирую по Id лист ингридиентов
        for (int i = 0; i < listFilterId.size(); i++) {
            // Each id in the filter list is a chip id, looked up in chipGroup by id, so chips
            // removed through their close icon do not shift the lookup.
            Chip chip = chipGroup.findViewById(listFilterId.get(i));
            namesIngredients.add((String) chip.getText());
        }
        // productArrayList is shared with mProductLists from the start, so each product added
        // below is already in the map that is shown.
        ArrayList<Product> productArrayList = new ArrayList<>();
        ArrayMap<String, ArrayList<Product>> categoriesAndProducts =
                ProductListSingleton.getInstance().getProductList();
        SelectedCategories selectedCategories =
                ProductListSingleton.getInstance().getSelectedCategories();
        // Without a selected category or a product map nothing is rebuilt, and mProductLists keeps
        // its old content.
        if (selectedCategories != null && categoriesAndProducts != null) {
            mProductLists.clear();
            mProductLists.put(selectedCategories.getCategoryId(), productArrayList);
            if (categoriesAndProducts.get(selectedCategories.getCategoryId()) != null) {
                Observable.fromIterable(categoriesAndProducts.get(selectedCategories.getCategoryId()))
                        .forEach(product -> {
                            ArrayList<String> codedIngredients = new ArrayList<>();
                            // The set ignores case and holds each matched ingredient once, however
                            // many description lines mention it.
                            Set<String> mSet = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                            // With no chosen ingredients this loop never runs, the set stays
                            // empty, and the size check 0 <= 0 keeps every product.
                            for (int i = 0; i < namesIngredients.size(); i++) {
                                if (product.getDescription() != null) {
                                    for (int j = 0; j < product.getDescription().size(); j++) {
                                        if (product.getDescription()
                                                .get(j)
                                                .toLowerCase()
                                                .contains(namesIngredients.get(i)
                                                                  .toLowerCase())) {
                                            codedIngredients.add(namesIngredients.get(i)
                                                                         .toLowerCase());
                                        }
                                        // codedIngredients grows across iterations and is added to
                                        // the set again each time; the set removes the repeats, so
                                        // only the set's size matters.
                                        mSet.addAll(codedIngredients);
                                    }
                                }
                            }
                            ArrayList<String> resultListContains = new ArrayList<>(mSet);
                            // A product passes when the number of distinct matched names reaches
                            // the number of chosen names. For example, with "salmon" and "rice"
                            // chosen, a description line "Salmon, rice, nori" matches both and the
                            // product is kept, while "Salmon roll" matches one of two and it is
                            // dropped.
                            if (namesIngredients.size() <= resultListContains.size()) {
                                productArrayList.add(product);
                                mProductLists.put(selectedCategories.getCategoryId(),
                                        productArrayList);
                            }
                        }).dispose();
                    // fromIterable without a scheduler runs forEach synchronously, so the filtered
                    // list is complete when it is shown here.
                    initRecyclerView(mProductLists, selectedCategories);
                // With no saved ids the full list from the singleton is shown again; it holds the
                // same products in a list the search and category handlers also use.
                if (listFilterId.size() == 0) {
                    initUI();
                }
            }
        }
    }

    /**
     * The category button toggles the drawer: it closes every open drawer, or opens the category
     * drawer when none is visible.
     */
    @OnClick(R.id.category)
    protected void onClickNawDraw() {
        if (mLeftDrawer.hasVisibleDrawer()) {
            mLeftDrawer.closeAllDrawers(true);
        } else {
            mLeftDrawer.openDrawer(mDraggedDrawer, true);
        }
    }

    /**
     * Logs the search text, then shows the selected category's products whose names contain that
     * text, ignoring case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListening(SearchText searchText) {
        final Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, searchText.getNewText());
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, parameters);

        final ArrayMap<String, ArrayList<Product>> categoriesAndProducts =
                ProductListSingleton.getInstance().getProductList();
        final SelectedCategories selectedCategories =
                ProductListSingleton.getInstance().getSelectedCategories();
        if (categoriesAndProducts != null && selectedCategories != null) {
            final ArrayList<Product> filteredProducts = new ArrayList<>();
            final ArrayList<Product> products =
                    categoriesAndProducts.get(selectedCategories.getCategoryId());
            // Without products for the selected category the list is left as it was.
            if (products == null) {
                return;
            }

            final String filter = searchText.getNewText();
            // Empty or null search text restores the whole category list, sorted by the current
            // mode.
            if (TextUtils.isEmpty(filter)) {
                initRecyclerView(products);
                return;
            }

            // For example the text "ROLL" keeps "California roll" and drops "Miso soup".
            for (Product product : products) {
                if (product.getName()
                        .toLowerCase()
                        .contains(filter.toLowerCase())) {
                    filteredProducts.add(product);
                }
            }
            initRecyclerView(filteredProducts);
        }
    }

    /**
     * Asks the user to log in, with a message that depends on whether the action was adding to the
     * wish list. Confirming records this screen as the first fragment and opens the login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowAlert(EventShowAlert eventShowAlert) {
        final ShowAlert showAlert = new ShowAlert(showAlert1 -> {
            if (showAlert1) {
                MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentId.NAVIGATION_DRAWER_FRAGMENT);
                ((BaseActivity) Objects.requireNonNull(getActivity()))
                        .runActivity(LogInActivity.class, false);
            }
        });
        if (eventShowAlert.isWish()) {
            showAlert.showCustomAlert(Objects.requireNonNull(getActivity()),
                    getString(R.string.please_authorization_wish),
                    getString(android.R.string.ok),
                    getString(R.string.cancel));
        } else {
            showAlert.showCustomAlert(Objects.requireNonNull(getActivity()),
                    getString(R.string.please_authorization),
                    getString(android.R.string.ok),
                    getString(R.string.cancel));
        }
    }

    /**
     * Switching category clears the search text, stores the new selection in the singleton,
     * rebuilds the list and closes the drawer. The ingredient filter is not applied on this path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListening(EventCategoriesId eventCategoriesId) {
        toolbar.setTextSearch("");
        AppLogger.withTag("EventCategoriesId", eventCategoriesId.getCategories()
                .getCategoryId());
        ProductListSingleton.getInstance().setSelectedCategories(eventCategoriesId.getCategories());
        if (ProductListSingleton.getInstance().getProductList() != null) {
            initRecyclerView(ProductListSingleton.getInstance().getProductList(),
                    ProductListSingleton.getInstance().getSelectedCategories());
        } else {
            // When the singleton has no product map, the last filtered map is used. It shows
            // products only if the new category id matches the one stored by onEventFilter.
            initRecyclerView(mProductLists,
                    ProductListSingleton.getInstance().getSelectedCategories());
        }
        mLeftDrawer.closeDrawer(mDraggedDrawer);

    }

    /**
     * The shadow's alpha follows the value the drawer passes while it slides.
     */
    @Override
    public void onDrawerSlide(View view, float v) {
        mDrawerShadow.setAlpha(v);
    }

    @Override
    public void onDrawerStateChanged(int i) {
    }

    /**
     * While the drawer is open the search field does not respond to taps and the toolbar shows the
     * category name.
     */
    @Override
    public void onDrawerOpened(View view) {
        toolbar.clickableSearch(false);
        toolbar.showCategoryName();
    }

    /**
     * The filter button becomes INVISIBLE rather than GONE, so it keeps its place in the layout
     * while the drawer opens.
     */
    @Override
    public void onDrawerOpening(View view) {
        hideKeyboard();
        this.filterButtonView.setVisibility(View.INVISIBLE);
    }

    /**
     * Basket removals and additions raised by list items are passed to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRemoveProductDB eventRemoveProductDB) {
        mPresenter.removeProductDB(eventRemoveProductDB.getProduct());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAddProductDB eventAddProductDB) {
        mPresenter.addProductDB(eventAddProductDB.getProduct());
    }

    /**
     * Closing the drawer restores the search field and the point spinner, and shows the filter
     * button again only when filtering is enabled.
     */
    @Override
    public void onDrawerClosed(View view) {
        toolbar.clickableSearch(true);
        toolbar.showPointsSpinner();
        if (Constants.Companion.getInstance().isFilter()) {
            filterButtonView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops receiving events, saves the scroll position into the static bundle and cancels the
     * pending picker timer.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // A new bundle is made on every pause; if saving throws, it stays without a position and
        // onResume's restore does nothing.
        mBundleViewState = new Bundle();
        Parcelable listState = null;
        try {
            listState = recyclerView.getLayoutManager() != null ?
                    Objects.requireNonNull(recyclerView.getLayoutManager()).onSaveInstanceState() :
                    listState;
            mBundleViewState.putParcelable(KEY_STATE, listState);
        } catch (Exception e) {
            // saving the list position is best effort
        }

        // Keeps the badge in step with the saved ids when leaving the screen.
        filterButtonView.setCountFilterText(
                String.valueOf(FilterSingleton.getInstance().getList().size())
        );

        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * Detaches the presenter and disposes the fragment-long subscriptions.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unbindView();
        mDisposables.dispose();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the reviews screen for the product in the event, passing its id under "product_id".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBtnAllReviewsClick(BtnAllReviewsClickEvent btnAllReviewsClickEvent) {
        startActivity(new Intent(getActivity(), ReviewsActivity.class).putExtra("product_id",
                btnAllReviewsClickEvent.getProduct()
                        .getIdProduct()));
    }

    /**
     * A tap on a list item hides the keyboard and clears any search text; clearing the text can
     * bring back the full list through the search event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(ItemClickEvent itemClickEvent) {
        hideSoftKeyboard();
        if (toolbar.isSearchEnable()) {
            toolbar.setTextSearch("");
        }
    }

    /**
     * Restarts the app without a transition: the current activity finishes, the basket table is
     * emptied, and a new MainActivity starts in a new task. The point and city pickers rely on it
     * to reload data for the new choice.
     */
    protected void restart() {
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);

        mBasketUseCase.clearBasketDB();

        startActivity(new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Hides the keyboard only when an activity is attached, the input method is active and some
     * view has focus, since the window token comes from that focused view.
     */
    private void hideSoftKeyboard() {
        final Context context = getActivity();
        if (context != null) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                final View view = getActivity().getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Logs a call event when statistics are enabled, then asks for the call permission. If granted
     * the number is dialled directly; if denied the dialer opens with the number filled in.
     */
    private void callNumber(final String phone) {
        if (mConstants.isSaveStatisticToGAI()) {
            final Tracker mGAI = mGoogleAnalytics.newTracker(mConstants.getAnalyticsId());
            mGAI.send(new HitBuilders.EventBuilder().setCategory("default")
                    .setAction("call")
                    .build());
        }

        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.CALL_PHONE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        final Intent callIntent = new Intent(Intent.ACTION_CALL)
                                .setData(Uri.parse("tel:" + phone))
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(callIntent);
                    }

                    // ACTION_DIAL needs no permission, so the user can still place the call by
                    // hand after refusing.
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        //permission denies
                        final Intent dialerIntent = new Intent(Intent.ACTION_DIAL)
                                .setData(Uri.parse("tel:" + phone))
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dialerIntent);
                    }

                    // The request continues without showing a rationale.
                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Shows the gift dialog with this fragment as its listener, so its OK button reaches
     * onBtnOkClick.
     */
    public void showGift(Gift gift, Product product) {
        GiftDialog.Companion.newInstance(this, gift, product, true).show(getFragmentManager(), null);
    }

    /**
     * Slides the filter button back to its place or below the screen edge. The flag checks skip
     * the request when the button is already in the wanted position.
     */
    private void setFilterVisibility(final boolean visible) {
        if (visible && !isFabOnScreen) {
            filterButtonView.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2f))
                    .setListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isFabOnScreen = true;
                        }
                    })
                    .start();
        } else if (!visible && isFabOnScreen) {
            // Moving by the button's height plus its bottom margin takes it just fully off screen.
            // For example a 56 px button with a 16 px margin moves 72 px down.
            final FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) filterButtonView.getLayoutParams();
            final int bottomMargin = params.bottomMargin;
            filterButtonView.animate()
                    .translationY(filterButtonView.getHeight() + bottomMargin)
                    .setInterpolator(new AccelerateInterpolator(2f))
                    .setListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isFabOnScreen = false;
                        }
                    })
                    .start();
        }
    }

    /**
     * Builds share text for the gift type and opens the system share sheet with it; every message
     * includes the app link from the constants.
     */
    @Override
    public void onBtnOkClick(Gift gift, Product product) {
        final String link = mConstants.getApp().getBranchLink();
        final String currency = getString(R.string.currency);
        final String share;
        // Type 1 names the product, type 2 uses the gift parameter as a discount, and type 3 uses
        // the parameter with the currency as a sum.
        switch (gift.getType()) {
            case 1: {
                share = getString(R.string.dialog_gift_share_first_order_product,
                                  product.getName(),
                                  link);
                break;
            }
            case 2: {
                share = getString(R.string.dialog_gift_share_first_order_discount,
                                  gift.getParameter(),
                                  link);
                break;
            }
            case 3: {
                share = getString(R.string.dialog_gift_share_first_order_sum,
                                  gift.getParameter(),
                                  currency,
                                  link);
                break;
            }
            // Any other type throws, so no share sheet opens for an unknown gift.
            default: {
                throw new IllegalStateException("Unknown gift type " + gift.getType());
            }
        }
        startActivity(new Intent().setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, share)
                .setType("text/plain")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
