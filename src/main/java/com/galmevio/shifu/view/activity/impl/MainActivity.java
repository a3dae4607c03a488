package com.galmevio.shifu.view.activity.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.BasketPushSingleton;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.notification.notification.AlarmReceiver;
import com.galmevio.shifu.notification.utils.PushNotificationUtil;
import com.galmevio.shifu.view.activity.base.BaseActivity;
import com.galmevio.shifu.view.customView.FlexibleToolbar;
import com.galmevio.shifu.view.event_manager.callback.CheckBranchLink;
import com.galmevio.shifu.view.event_manager.callback.EventFAB;
import com.galmevio.shifu.view.event_manager.callback.EventProductAdded;
import com.galmevio.shifu.view.event_manager.callback.ItemClickEvent;
import com.galmevio.shifu.view.event_manager.callback.PromoCodeFromBranch;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentId;
import com.galmevio.shifu.view.utils.constants.Constants;

import io.branch.referral.Branch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher. It shows the splash fragment, which loads the catalogue and then calls
 * showFirstFragment; from there the tabs switch between the catalogue, promotions, my orders,
 * settings and the basket.
 */
public class MainActivity extends BaseActivity {

    /**
     * TABS and TAB_TITLES are parallel: entry i of each describes the same tab. They must keep the
     * same length and order, because setupUi reads TAB_TITLES[i] for every index of TABS.
     */
    private static final int[] TABS = {FragmentId.NAVIGATION_DRAWER_FRAGMENT, FragmentId.PROMOTIONS_FRAGMENT,
            FragmentId.MY_ORDERS, FragmentId.SETTINGS_FRAGMENT, FragmentId.ORDERS_BASKET_FRAGMENT};
    private static final int[] TAB_TITLES = {R.string.menu, R.string.promotions, R.string.my_orders,
            R.string.settings, R.string.bucket};
    /**
     * The key in the Branch link data whose value is passed on as a promo code.
     */
    private static final String BRANCH_PROMO_CODE = "promoCode";

    private FlexibleToolbar mFlexibleToolbar;
    private FrameLayout mContent;
    private TabLayout mTabs;
    private View mFabDelivery;

    public MainActivity() {
        super(new AppCompatActivity());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        mFlexibleToolbar = findViewById(R.id.flexibleToolBar);
        mContent = findViewById(R.id.contentContainer);
        mTabs = findViewById(R.id.tabs);
        mFabDelivery = findViewById(R.id.fabDelivery);
        // The delivery button opens the courier map in the main container, over whichever tab is
        // showing.
        mFabDelivery.setOnClickListener(v -> BaseActivity.Companion.showFragment(this,
                FragmentFactory.Companion.getInstance().createFragment(FragmentId.MAP_DELIVERY_FRAGMENT), getContainerId(), null, true));

        // A product push opens that product once the catalogue is loaded, any other Firebase push
        // the push history, and the basket reminder the basket.
        final Bundle extras = getIntent().getExtras();
        // A product push wins over the generic Firebase check, so it never also opens the push
        // history.
        if (PushNotificationUtil.checkIsProductNotification(extras)) {
            PushNotificationUtil.productId = PushNotificationUtil.getProductId(extras);
        } else if (PushNotificationUtil.checkIsFirebaseNotification(extras)) {
            PushNotificationUtil.openPushNotificationList = true;
        }
        // Extras can be null when the app is opened from the launcher. The basket reminder is
        // checked on its own, after the push checks, and it also overrides the tab that opens
        // after the splash.
        if (extras != null && "click".equals(extras.getString("basket"))) {
            BasketPushSingleton.getInstance().setBuyFromBasketPush(true);
            FirstFragmentIdHolder.firstFragmentId = FragmentId.ORDERS_BASKET_FRAGMENT;
        }
        // The bus is registered only after the views are found, since the handlers use
        // mFabDelivery and the tabs.
        setupUi();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setupUi() {
        for (int i = 0; i < TABS.length; i++) {
            // Tabs are added unselected, so no listener fires yet and the splash fragment stays in
            // front. The tag carries the fragment id that onTabSelected reads back.
            mTabs.addTab(mTabs.newTab().setText(TAB_TITLES[i]).setTag(TABS[i]), false);
        }
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Every selection builds a new fragment through the factory; an earlier instance
                // of that tab is not reused.
                BaseActivity.Companion.showFragment(MainActivity.this, FragmentFactory.Companion.getInstance().createFragment((Integer) tab.getTag()),
                        getContainerId(), null, false);
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
            }

            // Tapping the tab that is already selected does nothing, so the current fragment is
            // not rebuilt.
            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
            }
        });
        // The splash fragment is shown first; it calls showFirstFragment, which reveals the tabs
        // and picks one.
        BaseActivity.Companion.showFragment(this, FragmentFactory.Companion.getInstance().createFragment(FragmentId.SPLASH_LOADING_FRAGMENT),
                getContainerId(), null, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Branch check runs on every start, not only on create, by calling the bus handler
        // directly.
        onCheckBranchLink(new CheckBranchLink());
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before super, so no event is delivered while the activity is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Branch reads the link from the intent's data or its "branch" extra (set by the push
     * service); a promo code in the link's data is passed on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckBranchLink(final CheckBranchLink event) {
        Branch.sessionBuilder(this).withCallback((Branch.BranchReferralInitListener) (referringParams, error) -> {
            // A promo code is posted only when the session succeeds and the link data carries the
            // key.
            if (error == null && referringParams != null && referringParams.has(BRANCH_PROMO_CODE)) {
                EventBus.getDefault().post(new PromoCodeFromBranch(referringParams.optString(BRANCH_PROMO_CODE)));
            }
        }).withData(getIntent().getData()).init();
    }

    /** A product tapped in a list (catalogue, basket) or named by a push opens its details. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(final ItemClickEvent event) {
        showProductDetailsFragment(event.getProduct());
    }

    /** Each product put into the basket schedules the basket reminder anew. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductAdded(final EventProductAdded event) {
        generateBasketPush(this);
    }

    /** The catalogue's presenter shows the courier map's button while an order is on its way. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFAB(final EventFAB event) {
        mFabDelivery.setVisibility(event.getShow() ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by the splash screen once the catalogue is loaded: shows the toolbar and the tabs and
     * opens the tab FirstFragmentIdHolder names (the basket for 8, the catalogue for any other id).
     */
    public void showFirstFragment() {
        mFlexibleToolbar.setVisibility(View.VISIBLE);
        mTabs.setVisibility(View.VISIBLE);
        // ORDERING_FRAGMENT is not among the tabs, so it is mapped to the basket tab.
        final int id = FirstFragmentIdHolder.firstFragmentId == FragmentId.ORDERING_FRAGMENT
                ? FragmentId.ORDERS_BASKET_FRAGMENT : FirstFragmentIdHolder.firstFragmentId;
        // An id that is not in TABS falls back to index 0, the catalogue tab.
        int tab = 0;
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == id) {
                tab = i;
            }
        }
        // Selecting the tab fires onTabSelected, which shows the fragment. firstFragmentId is not
        // reset here, so a later MainActivity opens the same tab again.
        mTabs.getTabAt(tab).select();
    }

    public void showProductDetailsFragment(final Product product) {
        // Despite the key's name, the extra holds the whole Product, not its id.
        startActivity(new Intent(this, ProductDetailsActivity.class).putExtra(Constants.Companion.getPRODUCT_ID(), product));
    }

    public FlexibleToolbar getToolbar() {
        return mFlexibleToolbar;
    }

    public int getContainerId() {
        return mContent.getId();
    }

    /**
     * Schedules the basket reminder (AlarmReceiver, type "basket") after the configured postpone in
     * minutes; nothing is scheduled when none is configured.
     */
    public static void generateBasketPush(final Context context) {
        final Integer postpone = Constants.Companion.getInstance().getApp().getBasketReminderPushPostpone();
        // A null postpone means the reminder is switched off in the app config.
        if (postpone == null) {
            return;
        }
        final Intent intent = new Intent(context, AlarmReceiver.class).putExtra("notificationType", "basket");
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The postpone is in minutes; for example, 30 gives 30 × 60 × 1000 = 1,800,000 ms from
        // now. The product is computed as an int before it is added to the long time, which holds
        // for postpones up to 35,791 minutes. The fixed request code 101 with FLAG_UPDATE_CURRENT
        // yields the same PendingIntent each time, so every call replaces the pending alarm
        // instead of adding another.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + postpone * 60 * 1000,
                PendingIntent.getBroadcast(context, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Which tab opens after the splash screen: callers set it before they leave for a screen that
     * comes back through a new MainActivity (log in, registration, order accepted).
     */
    public static class FirstFragmentIdHolder {

        /**
         * The default is the catalogue tab. The value is static, so it lasts between activities
         * but not past the death of the process.
         */
        public static int firstFragmentId = FragmentId.NAVIGATION_DRAWER_FRAGMENT;

        public static void setFirstFragmentId(final int fragmentId) {
            firstFragmentId = fragmentId;
        }
    }
}
