/*
 * Defines the award operations, and each one returns an RxJava Single that emits once. createApi
 * gives the Firebase-backed AwardsApi.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.awards

import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.AwardsInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardsInfo

import io.reactivex.Single

interface IAwardsApi {
    fun getInfo(): Single<AwardsInfo>

    fun getUserAwardsInfo(phone: String): Single<UserAwardsInfo>

    fun setUserAwardsInfo(phone: String, userAwardsInfo: UserAwardsInfo): Single<UserAwardsInfo>

    /**
     * Adds count to today's stored received total rather than replacing it.
     */
    fun addReceivedMedals(count: Int): Single<Boolean>

    /**
     * The map is stored under the given day and overwrites any earlier map for that day.
     */
    fun setSpentAwards(day: Long, spentAwards:Map<String,Int>):Single<Boolean>
    fun getSpentAwards(day: Long):Single<Map<String, Int>>

    companion object {
        fun createApi(): IAwardsApi = AwardsApi()
    }
}
