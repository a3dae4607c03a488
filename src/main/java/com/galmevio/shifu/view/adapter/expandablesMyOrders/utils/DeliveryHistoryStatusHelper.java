/*
 * Maps order status codes to string resource ids for display. The static getTextResForStatus
 * fetches an instance from the KodeinX container by type and delegates to getStringResForStatus.
 * That method upper-cases the code and matches it against the constants below, falling back to an
 * unknown-status resource.
 */
package com.galmevio.shifu.view.adapter.expandablesMyOrders.utils;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.di.KodeinX;

/**
 * Статично определяет текстовое описание статуса заказа.
 */

public class DeliveryHistoryStatusHelper {

    /**
     * Matching is exact after upper-casing, so spelling matters. Some codes use spaces ("AWAITING
     * DELIVERY", "IN PROGRESS") and one uses an underscore ("ON_WAY"), so "on way" falls through
     * to unknown.
     */
    public static final String STATUS_NEW = "NEW";
    public static final String STATUS_WAITING = "AWAITING DELIVERY";
    public static final String STATUS_ON_WAY = "ON_WAY";
    public static final String STATUS_CLOSED = "CLOSED";
    public static final String STATUS_CANCELLED = "CANCELLED";
    public static final String STATUS_DELIVERED = "DELIVERED";
    public static final String STATUS_UNCONFIRMED = "UNCONFIRMED";
    public static final String STATUS_IN_PROGRESS = "IN PROGRESS";
    public static final String STATUS_READY = "READY";
    public static final String STATUS_WAITING_FOR_PAY = "WAITING FOR PAY";
    public static final String STATUS_CHECKOUT = "CHECKOUT";
    public static final String STATUS_ACCEPTED = "ACCEPTED";
    public static final String STATUS_ORDERING = "ORDERING";

    /**
     * Статичное получение понятного пользователю статуса
     * @param status - id статуса
     * @return - id строкового ресурса с понятным пользователю текстом
     */
    public static int getTextResForStatus(String status) {
        // Looks the instance up in the container on every call rather than caching it. The
        // container needs a binding for this type, since the constructor is protected.
        return ((DeliveryHistoryStatusHelper) KodeinX.kodein.Instance(TypesKt.TT(DeliveryHistoryStatusHelper.class),
                null)).getStringResForStatus(status);
    }

    public int getStringResForStatus(String status){
        // Upper-casing first lets "ready" or "Ready" match STATUS_READY; a null status throws
        // NullPointerException here.
        switch (status.toUpperCase()){
            case STATUS_NEW:
                return R.string.delivery_history_status_new;
            case STATUS_WAITING:
                return R.string.delivery_history_status_waiting;
            case STATUS_ON_WAY:
                return R.string.delivery_history_status_on_way;
            case STATUS_CLOSED:
                return R.string.delivery_history_status_closed;
            case STATUS_CANCELLED:
                return R.string.delivery_history_status_cancelled;
            case STATUS_DELIVERED:
                return R.string.delivery_history_status_delivered;
            case STATUS_UNCONFIRMED:
                return R.string.delivery_history_status_unconfirmed;
            case STATUS_IN_PROGRESS:
                return R.string.delivery_history_status_in_progress;
            case STATUS_READY:
               return R.string.delivery_history_status_ready;
            case STATUS_WAITING_FOR_PAY:
               return R.string.delivery_history_status_waiting_for_payment;
            case STATUS_CHECKOUT:
                return R.string.delivery_history_status_checkout;
            case STATUS_ACCEPTED:
                return R.string.delivery_history_status_accepted;
            case STATUS_ORDERING:
                return R.string.delivery_history_status_ordering;
            // Any unlisted code, including an empty one, maps to the unknown-status text rather
            // than failing.
            default:
                return R.string.delivery_history_status_unknown;
        }
    }

    protected DeliveryHistoryStatusHelper() {
    }
}
