/*
 * Shows three push-notification switches for news, stocks and new features, starting each from its
 * saved preference and saving every change. After each toggle it builds a TopicsForCity from the
 * application context and calls setUnsubscribe, whatever the new state. The activity's toolbar is
 * restyled with a back arrow, and its item clicks come back to onToolbarItemClick.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.preference.impl.PreferencesManager;
import com.galmevio.shifu.notification.pushToTopic.TopicsForCity;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.customView.FlexibleToolbar;
import com.galmevio.shifu.view.fragment.base.BaseFragment;

import java.util.Objects;

public class PushNotificationFragment extends BaseFragment implements FlexibleToolbar.OnToolbarEventObserver {

    /**
     * Taken from PreferencesManager.getInstance in init, so it is null before init runs, and the
     * listeners depend on that order.
     */
    private IPreferencesManager iPreferencesManager;
    @BindView(R.id.news)
    SwitchCompat mNews;
    @BindView(R.id.stocks)
    SwitchCompat mStocks;
    @BindView(R.id.newFunction)
    SwitchCompat mNewFunction;

    @Override
    protected void inject() {

    }

    @Override
    protected int setLayoutRes() {
        return R.layout.push_notification_fragment;
    }

    @Override
    protected void init(View v) {

        iPreferencesManager = PreferencesManager.getInstance();

        // The cast requires the fragment to be hosted by MainActivity, and requireNonNull turns a
        // missing activity into a NullPointerException here.
        FlexibleToolbar toolbar = (Objects.requireNonNull(((MainActivity) getActivity()))).getToolbar();
        toolbar.setImageStyle(R.drawable.ic_back_arrow, getString(R.string.push_notification), "");

        toolbar.setOnToolbarEventObserver(this);

        // Initial states are set before the listeners are attached, so restoring saved values
        // neither writes them back nor calls setUnsubscribe.
        mNewFunction.setChecked(iPreferencesManager.getPushNotificationNewFunctional());
        mStocks.setChecked(iPreferencesManager.getPushNotificationStocks());
        mNews.setChecked(iPreferencesManager.getPushNotificationNews());

        mNews.setOnCheckedChangeListener((buttonView, isChecked) -> {
            iPreferencesManager.setPushNotificationNews(isChecked);
            TopicsForCity topicsForCity = new TopicsForCity(getActivity().getApplicationContext());
            topicsForCity.setUnsubscribe();
        });

        mNewFunction.setOnCheckedChangeListener((buttonView, isChecked) -> {
            iPreferencesManager.setPushNotificationNewFunctional(isChecked);
            TopicsForCity topicsForCity = new TopicsForCity(getActivity().getApplicationContext());
            topicsForCity.setUnsubscribe();
        });

        mStocks.setOnCheckedChangeListener((buttonView, isChecked) -> {
            iPreferencesManager.setPushNotificationStocks(isChecked);
            TopicsForCity topicsForCity = new TopicsForCity(getActivity().getApplicationContext());
            topicsForCity.setUnsubscribe();
        });
    }

    @Override
    public void onToolbarItemClick(int itemId) {
        // Only item id 1 leads back; any other id is ignored.
        if (itemId == 1) {
            Objects.requireNonNull(getActivity()).onBackPressed();
        }
    }
}
