/*
 * Row model for the notifications table. The static COL_ fields name its columns, and DBHelper
 * uses them to create that table. from() turns an incoming Firebase RemoteMessage into an unsaved
 * row marked new, copying the message id. When a notification payload is present, it also copies
 * the body and event time. Without a payload those two stay null. The id is not set by from() and
 * stays 0 until setId is called.
 */
package com.galmevio.shifu.data.dbSQL.dbObject;

import com.google.firebase.messaging.RemoteMessage;

public class PushNotification {
    public static String TABLE_NAME = "notifications";

    public static String COL_ID = "id";
    private int id;
    public static String COL_MESSAGE_ID = "message_id";
    private String messageId;
    public static String COL_NOTIFICATION_BODY = "notification_body";
    private String notificationBody;
    public static String COL_IS_NEW = "is_new";
    private boolean isNew;
    public static String COL_NOTIFICATION_TIME = "notification_time";
    /**
     * A boxed Long so it can stay null when the message carries no notification payload.
     */
    private Long notificationTime;

    public static PushNotification from(RemoteMessage remoteMessage) {
        PushNotification notification = new PushNotification();
        notification.isNew = true;
        notification.messageId = remoteMessage.getMessageId();
        // Data-only messages return null here, so body and time are copied only when a
        // notification block exists.
        if (remoteMessage.getNotification() != null) {
            notification.notificationBody = remoteMessage.getNotification().getBody();
            notification.notificationTime = remoteMessage.getNotification().getEventTime();
        }
        return notification;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getNotificationBody() {
        return notificationBody;
    }

    public void setNotificationBody(String notificationBody) {
        this.notificationBody = notificationBody;
    }

    public Long getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(Long notificationTime) {
        this.notificationTime = notificationTime;
    }
}
