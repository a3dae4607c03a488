package com.galmevio.shifu.data.repository;

import com.galmevio.shifu.data.dbSQL.dbObject.PushNotification;
import com.galmevio.shifu.data.entities.ItemPushNotification;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Notifications: the ones received on this device, stored locally, and the city's push history
 * with the id of the last one read in each city.
 */
public interface INotificationRepository {
    void markAllAsOld();

    void addNotification(PushNotification pushNotification);

    Observable<List<PushNotification>> getAllNotifications();

    Single<String> getLastNotificationIdForCity(String cityName);

    Observable<Integer> getUnreadPushNotificationCount(String cityName);

    Observable<List<ItemPushNotification>> getPushNotificationItems(String cityName);

    Single<Long> insertLastNotificationIdForCity(String cityName, String lastNotificationId);
}
