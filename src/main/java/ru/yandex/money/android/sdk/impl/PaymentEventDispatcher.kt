/*
 * Delivers an event through EventBus2.dispatch first, then wraps each subscriber whose key class
 * matches the value, supertypes included via isInstance, in an EventBusPaymentEvent passed to the
 * listener.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.core.EventBus2
import ru.yandex.money.android.sdk.core.EventBusPaymentEvent

/**
 * Ссылка на EventBus2.onEvent(Any)
 */
internal class PaymentEventDispatcher(
    private val receiver: EventBus2
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        EventBus2.dispatch(receiver, value)
        EventBus2.subscribers(receiver).filterKeys {
            it.java.isInstance(value)
        }.values.asSequence()
            .flatten()
            .map { EventBusPaymentEvent(it, receiver, value) }
            .forEach { EventBus2.listener(receiver)(it) }
    }
}
