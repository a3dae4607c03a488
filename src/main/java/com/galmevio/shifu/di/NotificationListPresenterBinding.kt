/*
 * Creates a NotificationListPresenter whose repository comes from the invoking Kodein container,
 * looked up through NotificationRepositoryRef.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.repository.INotificationRepository
import com.galmevio.shifu.presenter.impl.NotificationListPresenter

object NotificationListPresenterBinding : (NoArgBindingKodein) -> NotificationListPresenter {
    override fun invoke(receiver: NoArgBindingKodein): NotificationListPresenter {
        // Casting the receiver to KodeinAwareBase exposes its kodein, and a null tag requests the
        // untagged INotificationRepository binding.
        val repository: INotificationRepository = (receiver as KodeinAwareBase).kodein.Instance(NotificationRepositoryRef(), null)
        return NotificationListPresenter(repository)
    }
}
