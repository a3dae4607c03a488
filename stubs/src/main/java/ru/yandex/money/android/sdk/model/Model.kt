// Stands in for the Yandex Checkout SDK's model (ru.yandex.money.android.sdk.model): payment options,
// the payer's input, confirmation types, users, auth types, API errors and the event bus of the
// payment screens.
package ru.yandex.money.android.sdk.model

import kotlin.reflect.KClass

import ru.yandex.money.android.sdk.Amount

/** An option the payer can pay with; title is the sum it charges. */
internal sealed class PaymentOption(val id: Int, val title: Amount)

internal class BankCardOption(id: Int, title: Amount) : PaymentOption(id, title)

internal open class YandexMoneyOption(id: Int, title: Amount) : PaymentOption(id, title)

internal class WalletOption(id: Int, title: Amount, val balance: Amount) : YandexMoneyOption(id, title)

internal class GooglePayOption(id: Int, title: Amount, private val paymentData: String) : PaymentOption(id, title) {
    fun token() = paymentData
}

internal class SberbankOption(id: Int, title: Amount) : PaymentOption(id, title)

/** What the payer entered for the option: card number, wallet or phone. */
internal data class PaymentOptionInfo(val input: String)

internal sealed class ConfirmationType

internal data class RedirectConfirmation(val returnUrl: String) : ConfirmationType()

internal object SberbankConfirmation : ConfirmationType()

internal object DefaultConfirmation : ConfirmationType()

internal sealed class User

internal object AnonymousUser : User()

internal data class AuthorizedUser(val username: String?) : User()

internal enum class AuthType {
    SMS, TOTP, PUSH, EMERGENCY, OAUTH_TOKEN, UNKNOWN
}

internal data class AuthTypeState(val authType: AuthType, val isComplete: Boolean, val retryCount: Int? = null) {
    val type get() = authType
}

internal enum class ErrorCode {
    INVALID_REQUEST, INVALID_CONTEXT, INVALID_TOKEN, INVALID_ANSWER, SESSION_DOES_NOT_EXIST, SESSION_EXPIRED,
    SESSIONS_EXCEEDED, VERIFY_ATTEMPTS_EXCEEDED, AUTH_EXPIRED, CREATE_TIMEOUT_NOT_EXPIRED, TECHNICAL_ERROR,
    INTERNAL_SERVER_ERROR, UNKNOWN;

    companion object {
        fun of(code: String?) = values().find { it.name.equals(code, ignoreCase = true) } ?: UNKNOWN
    }
}

internal data class ApiError(val errorCode: ErrorCode) {
    val code get() = errorCode
}

/** Events (the last of each kind) and their handlers by event class. */
internal class EventBus2 {
    private val recorded = mutableMapOf<KClass<*>, Any>()
    private val handlers = mutableMapOf<KClass<*>, MutableList<(Any) -> Unit>>()

    fun record(event: Any) {
        recorded[event::class] = event
    }

    fun subscribers(): Map<KClass<*>, List<(Any) -> Unit>> = handlers

    fun dispatcher(): (Delivery) -> Unit = { it.handler(it.event) }

    /** Hands handler the events of type T from now on, and the last one recorded, if any. */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Any> onEventDeliver(noinline handler: (T) -> Unit) = subscribe(T::class, handler as (Any) -> Unit)

    fun subscribe(type: KClass<*>, handler: (Any) -> Unit) {
        handlers.getOrPut(type) { mutableListOf() } += handler
        recorded.filterKeys { type.java.isAssignableFrom(it.java) }.values.forEach(handler)
    }

    fun removeListener(handler: (Nothing) -> Unit) {
        handlers.values.forEach { list -> list.removeAll { it == handler } }
    }

    open class Delivery(val handler: (Any) -> Unit, val bus: EventBus2, val event: Any)
    class Delivery1(handler: (Any) -> Unit, bus: EventBus2, event: Any) : Delivery(handler, bus, event)
    class Delivery2(handler: (Any) -> Unit, bus: EventBus2, event: Any) : Delivery(handler, bus, event)
    class Delivery3(handler: (Any) -> Unit, bus: EventBus2, event: Any) : Delivery(handler, bus, event)
    class Delivery4(handler: (Any) -> Unit, bus: EventBus2, event: Any) : Delivery(handler, bus, event)
}
