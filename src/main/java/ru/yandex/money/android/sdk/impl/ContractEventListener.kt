package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.model.EventBus2

internal class ContractEventListener(private val receiver: EventBus2) : (Any) -> Unit {
    // Records the event, then hands it to every subscriber registered for a matching type.
    override fun invoke(event: Any) {
        receiver.record(event)
        // Subscribers registered under a supertype of the event also receive it. Recording happens
        // before dispatch.
        receiver.subscribers().filterKeys { it.java.isInstance(event) }.values.asSequence()
            .flatten()
            .forEach {
                receiver.dispatcher()(EventBus2.Delivery3(it, receiver, event))
            }
    }
}
