/*
 * Loads the push notifications for the current city, shows them in the bound view, and when the
 * view unbinds records the first shown notification's id for that city. bindView has to come
 * first, because it sets the lateinit contract and starts the load. Each Constants emission
 * supplies a city spot_id. flatMap turns it into a repository query, and the result is stored in
 * items and rendered on the main thread. unbindView reads items after disposing the load, then
 * starts a separate write through the same constants source.
 */
package com.galmevio.shifu.presenter.impl

import android.app.NotificationManager

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.ItemPushNotification
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.repository.INotificationRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IPushNotificationsPresenter
import com.galmevio.shifu.presenter.contracts.PushNotificationsContract
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PushNotificationsPresenter : IPushNotificationsPresenter {

    private val constants: Flowable<Constants>
            = KodeinX.kodein.instance()
    private val notificationManager: NotificationManager
            = KodeinX.kodein.instance()
    private val notificationRepository: INotificationRepository
            = KodeinX.kodein.instance()

    /**
     * Holds only the load subscription, so disposing it in unbindView stops pending list updates.
     */
    private val disposables = RxCompositeDisposable()

    private lateinit var contract: PushNotificationsContract
    /**
     * Starts empty, so unbinding before any successful load writes nothing.
     */
    private var items: List<ItemPushNotification> = emptyList()

    override fun bindView(contract: PushNotificationsContract) {
        this.contract = contract
        loadNotifications()
    }

    override fun unbindView() {
        disposables.dispose()
        // Only items[0] is recorded; an empty list makes takeIf return null and skips the write.
        items.takeIf { it.isNotEmpty() }
            ?.let { it[0].pushNotification.id }
            ?.run {
                setLastNotificationIdForCity(this)
            }
    }

    override fun onBtnCloseClick() {
        contract.close()
    }

    /**
     * Загружаем уведомления
     * **/

    private fun loadNotifications() {
        contract.showProgress()
        disposables.add(constants.subscribeOn(Schedulers.io())
            .toObservable()
            .flatMap { notificationRepository.getPushNotificationItems(it.city.spot_id) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    items = it
                    contract.hideProgress()
                    contract.showBonusLevels(it)
                    // Once the list is shown, every notification this app posted is cleared from
                    // the status bar.
                    notificationManager.cancelAll()
                },
                {
                    contract.hideProgress()
                    // On a load error the screen closes instead of staying empty.
                    contract.close()
                    AppLogger.e(it)
                    AppLogger.toCrashlytics(it)
                }))
    }

    /**
     * Записываем id последнего уведомления для города
     * **/

    private fun setLastNotificationIdForCity(notificationId: String) {
        // firstOrError reads one city value and then ends. This subscription is not added to
        // disposables, so the dispose call above does not cancel it.
        constants.subscribeOn(Schedulers.io())
            .firstOrError()
            .flatMap {
                notificationRepository.insertLastNotificationIdForCity(
                    notificationId, it.city.spot_id)
            }.subscribe()
    }
}
