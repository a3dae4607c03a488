/*
 * Subclasses the Kodein TypeReference with TelegramLogger as its argument, using the suppressions
 * to reach hidden members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.data.repository.impl

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.utils.TelegramLogger

class TelegramLoggerTypeReference : TypeReference<TelegramLogger>() {

}
