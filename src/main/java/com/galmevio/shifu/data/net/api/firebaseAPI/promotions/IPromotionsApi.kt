/*
 * Declares banner loading as an Rx Single of a Banner list; createApi builds a new PromotionsApi
 * on every call.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.promotions

import com.galmevio.shifu.data.net.api.firebaseAPI.promotions.entities.Banner

import io.reactivex.Single

interface IPromotionsApi {

    fun getBanners(): Single<List<Banner>>

    companion object {
        fun createApi(): IPromotionsApi {
            return PromotionsApi()
        }
    }
}
