package com.galmevio.shifu.data.repository.impl

import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DatabaseReference
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IPredictionRepository
import com.galmevio.shifu.di.KodeinX

import durdinapps.rxfirebase2.RxFirebaseDatabase

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Random

/**
 * Predictions are the strings under Firebase "predictions". One is drawn per day: its index and
 * the day (yyyyMMdd, as FlexibleToolbar reads it) are kept in preferences, so the same prediction
 * comes back until the next day.
 */
open class PredictionRepository : IPredictionRepository {

    protected open val databaseReference: DatabaseReference = KodeinX.kodein.instance()
    protected open val preferencesManager: IPreferencesManager = KodeinX.kodein.instance()

    override fun getPrediction(): Single<String> {
        val reference = databaseReference.child("predictions")
        // A missing node makes toSingle fail, and an empty one fails the draw; both reach the
        // caller's error branch.
        return RxFirebaseDatabase.observeSingleValueEvent(reference) { dataSnapshot ->
                    dataSnapshot.children.map { it.getValue(String::class.java)!! }
                }
                .toSingle()
                .map { predictions ->
                    val today = today()
                    // A new index is drawn when the day has changed or the stored index is outside
                    // the list, as after the list shrank; otherwise the stored one is kept.
                    if (preferencesManager.predictionLastDate != today ||
                            preferencesManager.predictionId !in predictions.indices) {
                        // Index and day are saved together, so later calls on the same day return
                        // the same entry.
                        preferencesManager.predictionId = Random().nextInt(predictions.size)
                        preferencesManager.predictionLastDate = today
                    }
                    // After the branch above, the stored index always lies within predictions.
                    predictions[preferencesManager.predictionId]
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The day as one number, year * 10000 + month * 100 + day, which orders like the date and
     * differs for every day; Calendar.MONTH counts from 0, hence + 1.
     */
    private fun today(): Int {
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.YEAR) * 10000 +
                (calendar.get(Calendar.MONTH) + 1) * 100 +
                calendar.get(Calendar.DAY_OF_MONTH)
    }
}
