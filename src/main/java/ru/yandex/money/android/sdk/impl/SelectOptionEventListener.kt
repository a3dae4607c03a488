package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.model.EventBus2

internal class SelectOptionEventListener(private val receiver: EventBus2) : (Any) -> Unit {
    // Records the event, then hands it to every subscriber registered for a matching type.
    override fun invoke(event: Any) {
        receiver.record(event)
        // isInstance matching means subscribers keyed by a supertype also get the event. It is
        // recorded before any delivery.
        receiver.subscribers().filterKeys { it.java.isInstance(event) }.values.asSequence()
            .flatten()
            .forEach {
                receiver.dispatcher()(EventBus2.Delivery1(it, receiver, event))
            }
    }
}
