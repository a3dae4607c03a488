/*
 * Concrete subclass that adds no members, so it behaves as DeliveryHistoryStatusHelper.
 */
package com.galmevio.shifu.di

import com.galmevio.shifu.view.adapter.expandablesMyOrders.utils.DeliveryHistoryStatusHelper

class DeliveryHistoryStatusHelperImpl : DeliveryHistoryStatusHelper()
