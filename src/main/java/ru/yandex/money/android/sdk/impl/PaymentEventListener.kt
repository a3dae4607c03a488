package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.model.EventBus2

internal class PaymentEventListener(private val receiver: EventBus2) : (Any) -> Unit {
    // Records the event, then hands it to every subscriber registered for a matching type.
    override fun invoke(event: Any) {
        receiver.record(event)
        // A subscriber keyed by a supertype also matches. The event is recorded before anything is
        // dispatched.
        receiver.subscribers().filterKeys { it.java.isInstance(event) }.values.asSequence()
            .flatten()
            .forEach {
                receiver.dispatcher()(EventBus2.Delivery2(it, receiver, event))
            }
    }
}
