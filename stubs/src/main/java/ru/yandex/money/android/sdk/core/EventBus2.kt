// Stands in for the Yandex Checkout SDK's core event bus (ru.yandex.money.android.sdk.core): the
// last event of each kind, the handlers by event class, and the events that carry a value to a
// handler; and the core names of the auth type and of an error no screen handled.
package ru.yandex.money.android.sdk.core

import kotlin.reflect.KClass

internal class EventBus2 {
    private val lastEvents = mutableMapOf<KClass<*>, Any>()
    private val handlers = mutableMapOf<KClass<*>, MutableList<(Any) -> Unit>>()

    companion object {
        fun dispatch(bus: EventBus2, value: Any) {
            bus.lastEvents[value::class] = value
        }

        fun subscribers(bus: EventBus2): Map<KClass<*>, List<(Any) -> Unit>> = bus.handlers

        fun listener(bus: EventBus2): (EventBusEvent) -> Unit = { it.handler(it.value) }
    }
}

internal open class EventBusEvent(val handler: (Any) -> Unit, val bus: EventBus2, val value: Any)

internal class EventBusAuthEvent(handler: (Any) -> Unit, bus: EventBus2, value: Any) : EventBusEvent(handler, bus, value)

internal class EventBusPaymentEvent(handler: (Any) -> Unit, bus: EventBus2, value: Any) : EventBusEvent(handler, bus, value)

internal class UnhandledError(val error: Throwable)

internal typealias AuthType = ru.yandex.money.android.sdk.model.AuthType
