/*
 * Delivers an event in two steps: first through EventBus2.dispatch, then as one EventBusAuthEvent
 * per matching subscriber, each handed to the bus listener.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.core.EventBus2
import ru.yandex.money.android.sdk.core.EventBusAuthEvent

/**
 * Ссылка на EventBus2.onEvent(Any)
 */
internal class AuthEventDispatcher(
    private val receiver: EventBus2
): (Any) -> Unit {

    override fun invoke(value: Any) {
        EventBus2.dispatch(receiver, value)
        EventBus2.subscribers(receiver).filterKeys {
            // isInstance also matches supertypes, so subscribers keyed by a superclass or
            // interface of the event are included too.
            it.java.isInstance(value)
        }.values.asSequence()
            .flatten()
            .map { EventBusAuthEvent(it, receiver, value) }
            .forEach { EventBus2.listener(receiver)(it) }
    }
}
