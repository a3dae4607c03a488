/*
 * Runs the about-us screen from values held in Constants. setView fills in phone numbers and store
 * addresses at once, then shows either a delivery-zone web page or a native map. The view calls
 * onMapReady to place stores on the map. A phone tap goes through a confirmation before
 * onCallConfirmed logs an optional analytics event and starts the call. setView must come first,
 * because every other callback uses the stored contract.
 */
package com.galmevio.shifu.presenter.impl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.github.salomonbrys.kodein.TypesKt;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.presenter.base.IAboutUsFragmentPresenter;
import com.galmevio.shifu.presenter.contracts.AboutUsContract;
import com.galmevio.shifu.view.utils.constants.Constants;

import io.reactivex.Observable;

public class AboutUsFragmentPresenter implements IAboutUsFragmentPresenter {

    protected Context mContext = KodeinX.kodein.Instance(TypesKt.TT(Context.class), null);
    protected Constants mConstants =  KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected GoogleAnalytics mGoogleAnalytics =  KodeinX.kodein.Instance(TypesKt.TT(GoogleAnalytics.class), null);
    private AboutUsContract mContract;

    @Override
    public void setView(AboutUsContract view) {
        this.mContract = view;

        mContract.showPhoneNumbers(mConstants.getPhone());
        mContract.showAddresses(mConstants.getPointStoreList());

        // Finds the first store with working hours only to decide whether general hours are
        // needed. If no store has hours, including an empty list, firstOrError errors and
        // onErrorReturn shows Constants' working hours. The chain runs synchronously on the
        // calling thread, since fromIterable has no scheduler.
        Observable.fromIterable(mConstants.getPointStoreList())
                .filter(point -> point.getWorkingHours() != null)
                .firstOrError()
                .onErrorReturn(point -> {
                    mContract.showWorkHoursForCity(mConstants.getWorkingHours());
                    return new DeliveryTerminal();
                })
                .subscribe();

        // A non-empty delivery-zone URL takes priority over the native map.
        if (!TextUtils.isEmpty(mConstants.getMapDeliveryZone())) {
            mContract.showWebPage(mConstants.getMapDeliveryZone());
        } else {
            mContract.setupMap();
        }
    }

    @Override
    public void unbindView() {

    }

    @Override
    public void onMapReady() {
        mContract.showAddressesOnMap(mConstants.getPointStoreList());
    }

    @Override
    public void onPhoneItemClick(String phone) {
        mContract.showCallConfirmation(phone);
    }

    @Override
    public void onCallConfirmed(String phone) {
        // The event is sent only when statistics are enabled, through a new tracker for the
        // configured analytics id on each call.
        if (mConstants.isSaveStatisticToGAI()) {
            mGoogleAnalytics.newTracker(mConstants.getAnalyticsId())
                    .send(new HitBuilders.EventBuilder()
                            .setCategory("default")
                            .setAction("call")
                            .build());
        }

        Intent intent;

        // With CALL_PHONE granted the number is called at once; without it the dialer opens
        // prefilled, which needs no permission.
        boolean permitted = (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED);

        if (permitted) {
            intent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phone));
        } else {
            intent = new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + phone));
        }
        // The injected Context is not guaranteed to be an Activity, and starting an activity from
        // a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        mContext.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onBtnCloseClick() {
        mContract.close();
    }


    @Override
    public void onMapImageClick() {
        // The store coordinate's toString result is opened as the web page.
        mContract.showWebPage(mConstants.getMapCoordinateStore().toString());
    }

}
