/*
 * Loads all notifications when the activity attaches and shows either the list or an empty
 * message. On detach it disposes the load and marks every notification as old.
 */
package com.galmevio.shifu.presenter.impl;

import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.repository.INotificationRepository;
import com.galmevio.shifu.presenter.base.INotificationListPresenter;
import com.galmevio.shifu.view.activity.impl.NotificationListActivity;

public class NotificationListPresenter implements INotificationListPresenter {

    private INotificationRepository mRepository;

    private RxCompositeDisposable mDisposables = new RxCompositeDisposable();

    private NotificationListActivity mContract;

    public NotificationListPresenter(INotificationRepository repository) {
        mRepository = repository;
    }

    @Override
    public void attachView(NotificationListActivity contract) {
        mContract = contract;
        mContract.showProgressIndicator();
        mDisposables.add(mRepository.getAllNotifications()
                .subscribe(
                        list -> {
                            // An empty list and a failed load both end with the empty message, and
                            // progress is hidden on each path.
                            if(list.size() > 0) {
                                mContract.showNotificationList(list);
                            }
                            else {
                                mContract.showListEmptyMessage();
                            }

                            mContract.hideProgressIndicator();
                        },
                        throwable -> {
                            mContract.showListEmptyMessage();
                            mContract.hideProgressIndicator();
                        }));
    }

    @Override
    public void detachView() {
        mDisposables.dispose();

        // Runs even when the load failed or was disposed before finishing, so notifications count
        // as old once the screen is left.
        mRepository.markAllAsOld();
    }

}
