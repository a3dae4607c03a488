package com.galmevio.shifu.data.repository.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.data.dbSQL.dbObject.PushNotification;
import com.galmevio.shifu.data.dbSQL.impl.DBHelper;
import com.galmevio.shifu.data.entities.ItemPushNotification;
import com.galmevio.shifu.data.net.api.firebaseAPI.notifications.PushNotificationsApi;
import com.galmevio.shifu.data.repository.INotificationRepository;
import com.galmevio.shifu.data.room.dao.LastNotificationIdDao;
import com.galmevio.shifu.data.room.entities.LastNotificationIdEntity;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store for received push notifications plus remote notifications marked read against a
 * per-city last-read id; new local lists are pushed to subscribers through a subject.
 */
public class NotificationRepository implements INotificationRepository {
    private DBHelper mDBHelper;
    private PublishSubject mSubject;
    protected PushNotificationsApi mPushNotificationsApi = KodeinX.kodein.Instance(TypesKt.TT(PushNotificationsApi.class), null);
    protected LastNotificationIdDao mLastNotificationIdDao = KodeinX.kodein.Instance(TypesKt.TT(LastNotificationIdDao.class), null);

    public NotificationRepository(DBHelper helper) {
        mDBHelper = helper;
        mSubject = PublishSubject.create();
    }

    @Override
    public void markAllAsOld() {
        // Fire-and-forget on the io scheduler; callers get no completion or error signal.
        Observable.create(e -> {
            mDBHelper.getWritableDatabase().execSQL("UPDATE " + PushNotification.TABLE_NAME + " SET " + PushNotification.COL_IS_NEW + "=0");
            e.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void addNotification(PushNotification pushNotification) {
        // The full list is re-read after the insert so subscribers receive the whole table, not
        // only the new row.
        Observable.create(e -> {
            addPushNotification(pushNotification);
            List<PushNotification> list = getPushNotificationList();
            mSubject.onNext(list);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public Observable<List<PushNotification>> getAllNotifications() {
        // The subject emits only inserts made after subscribing, so a one-off snapshot is merged
        // in for current contents.
        return mSubject.mergeWith(Observable.just(getPushNotificationList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void addPushNotification(PushNotification pushNotification) {
        try {
            ContentValues cv = new ContentValues();
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            cv.put(PushNotification.COL_IS_NEW, pushNotification.isNew());
            cv.put(PushNotification.COL_MESSAGE_ID, pushNotification.getMessageId());
            cv.put(PushNotification.COL_NOTIFICATION_BODY, pushNotification.getNotificationBody());
            cv.put(PushNotification.COL_NOTIFICATION_TIME, pushNotification.getNotificationTime());
            // Insert failures are swallowed, so a notification can be lost with no error
            // surfacing.
            db.insert(PushNotification.TABLE_NAME, null, cv);
        } catch (Exception e) {
        }
    }

    private List<PushNotification> getPushNotificationList() {
        List<PushNotification> temp = new ArrayList<>();
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            // Newest rows come first because they are ordered by id descending.
            Cursor c = db.query(PushNotification.TABLE_NAME, null, null, null, null, null, PushNotification.COL_ID + " DESC");
            if (c.moveToFirst()) {
                int idColIndex = c.getColumnIndex(PushNotification.COL_ID);
                int isNewColIndex = c.getColumnIndex(PushNotification.COL_IS_NEW);
                int messageIdColIndex = c.getColumnIndex(PushNotification.COL_MESSAGE_ID);
                int notificationBodyColIndex = c.getColumnIndex(PushNotification.COL_NOTIFICATION_BODY);
                int notificationTimeColIndex = c.getColumnIndex(PushNotification.COL_NOTIFICATION_TIME);

                do {
                    PushNotification pushNotification = new PushNotification();
                    pushNotification.setId(c.getInt(idColIndex));
                    // The flag column is stored as an integer; any nonzero value reads as new.
                    pushNotification.setNew(c.getInt(isNewColIndex) != 0);
                    pushNotification.setMessageId(c.getString(messageIdColIndex));
                    pushNotification.setNotificationBody(c.getString(notificationBodyColIndex));
                    pushNotification.setNotificationTime(c.getLong(notificationTimeColIndex));
                    temp.add(pushNotification);
                } while (c.moveToNext());
            } else
                AppLogger.log("Table " + PushNotification.TABLE_NAME + " has 0 rows");
            // The cursor is not closed if an exception occurs while reading; the method then
            // returns the rows read so far.
            c.close();
        } catch (Exception e) {
        }
        return temp;
    }

    @Override
    public Single<String> getLastNotificationIdForCity(String cityName) {
        return mLastNotificationIdDao.getLastNotificationIdForCity(cityName)
                .map(LastNotificationIdEntity::getLastNotificationId);
    }

    @Override
    public Observable<Integer> getUnreadPushNotificationCount(String cityName) {
        // Re-emits the unread count each time the remote list or the stored last-read id changes.
        return this.getPushNotificationItems(cityName)
                .map(list -> Observable.fromIterable(list)
                        .filter(pushNotification -> !pushNotification.isRead())
                        .toList().blockingGet().size());
    }


    @Override
    public Observable<List<ItemPushNotification>> getPushNotificationItems(String cityName) {
        // A city with no stored id ("0_0", before any push's id) has read none of its pushes.
        Observable<String> lastNotificationId = mLastNotificationIdDao.observableLastNotificationIdForCity(cityName)
                .map(LastNotificationIdEntity::getLastNotificationId)
                .mergeWith(getLastNotificationIdForCity(cityName).subscribeOn(Schedulers.io()).toObservable()
                        .onErrorReturnItem("0_0").filter("0_0"::equals));
        // Nothing is emitted until both the network list and the stored last-read id have produced
        // a value.
        Observable<List<ItemPushNotification>> pushNotifications = Observable.combineLatest(
                mPushNotificationsApi.getNotifications().toObservable(), lastNotificationId,
                (list, lastRead) -> Observable.fromIterable(list)
                        .map(i -> new ItemPushNotification(PushNotificationsApi.compareItemsIds(lastRead, i.getId()) >= 0, i))
                        .toList().blockingGet());
        return pushNotifications;
    }

    @Override
    public Single<Long> insertLastNotificationIdForCity(String cityName, String lastNotificationId) {
        return mLastNotificationIdDao.insert(new LastNotificationIdEntity(lastNotificationId, cityName));
    }
}
