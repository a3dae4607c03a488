/*
 * Reads app configuration from a Firebase Realtime Database reference and exposes it as RxJava
 * streams. The "settings" node is watched live by one shared listener that feeds snapshots into a
 * replaying subject. Each snapshot is turned into JSON and parsed by Gson into Settings. The other
 * nodes are read once and emitted item by item. A nested deserializer turns working hours stored
 * as either an array or a single object into a list.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI

import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.PromotionIiko
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.firebase.pojo.Office
import com.galmevio.shifu.domain.model.shifu.firebaseModel.Settings
import com.galmevio.shifu.domain.model.shifu.firebaseModel.Terminal
import com.galmevio.shifu.domain.model.shifu.firebaseModel.UpdateControll
import durdinapps.rxfirebase2.DataSnapshotMapper
import durdinapps.rxfirebase2.RxFirebaseDatabase
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.lang.reflect.Type

open class FirebaseSettings : IFirebaseSettings {

    protected open val reference: DatabaseReference = KodeinX.kodein.instance()
    /**
     * The adapter is registered for the ArrayList<WorkingHours> type, so any field of that type in
     * Settings is parsed through WorkingHoursAdapter.
     */
    protected val gson: Gson = GsonBuilder()
            .registerTypeAdapter(WorkingHoursAdapter.WH_LIST_TYPE, WorkingHoursAdapter())
            .create()
    /**
     * A BehaviorSubject replays the latest snapshot to late subscribers, so each new settings()
     * caller gets the current value without a second database read.
     */
    private val settingsSubject: Subject<DataSnapshot> = BehaviorSubject.create<DataSnapshot>()
    /**
     * Handle of the single settings listener. Null or disposed means no listener is running and
     * the next call must start one.
     */
    private var settingsDisposable: Disposable? = null

    override fun currentVersion(): Single<UpdateControll> {
        // Reads the node once. toSingle turns the one-shot result into a Single.
        return RxFirebaseDatabase.observeSingleValueEvent(reference.child("updateControl"), UpdateControll::class.java)
                .toSingle()
    }

    protected open fun createSettingsDataSnapshotFlowable(): Flowable<DataSnapshot> {
        // A listener is started only if none is running, so repeated calls share one listener.
        // Errors are not passed to the subject. The handle is only cleared, so the next call
        // restarts the listener while existing subscribers keep waiting.
        if (settingsDisposable == null || settingsDisposable?.isDisposed == true) {
            settingsDisposable = RxFirebaseDatabase.observeValueEvent(reference.child("settings"), { it })
                    .subscribe({
                        if (it != null) {
                            settingsSubject.onNext(it)
                        }
                    }, {
                        settingsDisposable = null
                    })
        }

        // BUFFER keeps every snapshot for a slow consumer instead of dropping any.
        return settingsSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    /**
     * The raw value (nested maps and lists) goes through JSON so Gson, with its working-hours
     * adapter, does the mapping to Settings.
     */
    override fun settings(): Flowable<Settings> {
        return createSettingsDataSnapshotFlowable().map {
            gson.toJson(it.value)
        }.map {
            gson.fromJson(it, Settings::class.java)
        }
    }

    override fun offices(): Observable<Office> {
        // Reads once and flattens the list into one emission per office. Work is subscribed on io
        // and delivered on the main thread.
        return RxFirebaseDatabase.observeSingleValueEvent(reference.child("office"), DataSnapshotMapper.listOf(Office::class.java))
                .toObservable()
                .flatMap { Observable.fromIterable(it) }
                .map { office -> office }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun promotionIiko(): Observable<PromotionIiko> {
        return RxFirebaseDatabase.observeSingleValueEvent(reference.child("promotions"), DataSnapshotMapper.listOf(PromotionIiko::class.java))
                .toObservable()
                .flatMap { Observable.fromIterable(it) }
                .map { promotion -> promotion }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun terminals(): Observable<Terminal> {
        // Terminals sit under the live "settings" node but are fetched here in a separate one-time
        // read, independent of the shared listener.
        return RxFirebaseDatabase.observeSingleValueEvent(reference.child("settings").child("terminals"), DataSnapshotMapper.listOf(Terminal::class.java))
                .toObservable()
                .flatMap { Observable.fromIterable(it) }
                .map { terminal -> terminal }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private class WorkingHoursAdapter : JsonDeserializer<ArrayList<WorkingHours>> {
        companion object {
            val WH_LIST_TYPE = object : TypeToken<ArrayList<WorkingHours>>() {

            }.getType()
        }

        /**
         * A plain Gson without the adapter, so parsing inside deserialize does not call back into
         * this deserializer.
         */
        val gson = Gson()

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ArrayList<WorkingHours> {
            // For example, [{…},{…}] yields a two-element list, while a lone {…} is wrapped into a
            // one-element list.
            if (json != null && json.isJsonArray) {
                return gson.fromJson<ArrayList<WorkingHours>>(json, WH_LIST_TYPE)
            } else {
                return arrayListOf<WorkingHours>(gson.fromJson(json, WorkingHours::class.java))
            }
        }
    }
}
