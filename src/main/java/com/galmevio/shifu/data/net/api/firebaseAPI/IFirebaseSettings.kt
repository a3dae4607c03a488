/*
 * Contract for reading app configuration: a continuous Settings stream plus one-time reads of
 * offices, promotions, terminals and update-control info. The companion factory supplies the
 * Firebase-backed implementation.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI

import com.galmevio.shifu.data.net.api.firebaseAPI.responces.PromotionIiko
import com.galmevio.shifu.domain.model.firebase.pojo.Office
import com.galmevio.shifu.domain.model.shifu.firebaseModel.Settings
import com.galmevio.shifu.domain.model.shifu.firebaseModel.Terminal
import com.galmevio.shifu.domain.model.shifu.firebaseModel.UpdateControll
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

interface IFirebaseSettings {
    /**
     * Keeps emitting a new Settings each time the stored settings change.
     */
    fun settings(): Flowable<Settings>
    fun offices(): Observable<Office>
    fun promotionIiko(): Observable<PromotionIiko>
    fun terminals(): Observable<Terminal>
    fun currentVersion(): Single<UpdateControll>

    companion object {
        // Each call builds a new instance with its own subject and its own settings listener.
        fun createApi(): IFirebaseSettings = FirebaseSettings()
    }
}
