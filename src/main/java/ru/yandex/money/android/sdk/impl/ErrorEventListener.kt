package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.model.EventBus2

internal class ErrorEventListener(private val receiver: EventBus2) : (Any) -> Unit {
    // Records the event, then hands it to every subscriber registered for a matching type.
    override fun invoke(event: Any) {
        receiver.record(event)
        // Subscribers keyed by a supertype of the event also match. The event is recorded before
        // delivery.
        receiver.subscribers().filterKeys { it.java.isInstance(event) }.values.asSequence()
            .flatten()
            .forEach {
                receiver.dispatcher()(EventBus2.Delivery4(it, receiver, event))
            }
    }
}
