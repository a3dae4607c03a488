// Stands in for pieces of the Yandex Checkout SDK's implementation (ru.yandex.money.android.sdk.impl):
// the API error, the back press hook of its dialogs, the event hub of the payment option screens and
// the device profiling (ThreatMetrix) that a tokenization needs a session id from.
package ru.yandex.money.android.sdk.impl

import java.util.UUID

import ru.yandex.money.android.sdk.impl.events.OptionSelectedEvent
import ru.yandex.money.android.sdk.model.ApiError
import ru.yandex.money.android.sdk.model.EventBus2

internal class ApiException2(val error: ApiError) : Exception(error.errorCode.name)

interface BackPressHandler {
    fun setBackPressHandler(handler: (() -> Boolean)?)
}

internal interface ExceptionConverter {
    fun convert(exception: Exception): CharSequence
}

internal object LogoutEventHub {
    private val bus = EventBus2()

    fun eventBus() = bus

    fun selectOptionAction() = SelectOptionAction

    fun logoutRequests() = LogoutRequests

    object SelectOptionAction {
        fun execute(optionId: Int) = SelectOptionEventListener(bus)(OptionSelectedEvent(optionId))
    }

    object LogoutRequests {
        fun post(request: Unit) = ContractEventListener(bus)(request)
    }
}

internal object TmxProfiler {
    interface ProfilingListener {
        fun onSessionId(sessionId: String)
        fun onStatus(status: String)
    }
}

/** Profiles the device: each profiling gives the listener a new session id. */
internal class TmxProfilingTool {
    fun startProfiling(listener: TmxProfiler.ProfilingListener) {
        listener.onSessionId(UUID.randomUUID().toString())
    }
}
