/*
 * Constructs a new TelegramLogger on each invocation, without using the receiver container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.utils.TelegramLogger

internal object TelegramLoggerBinding: (NoArgBindingKodein) -> TelegramLogger {
    override fun invoke(receiver: NoArgBindingKodein): TelegramLogger =
        TelegramLogger()
}
