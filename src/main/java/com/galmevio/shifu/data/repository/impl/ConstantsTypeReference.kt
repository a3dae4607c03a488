@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.data.repository.impl

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.view.utils.constants.Constants

/**
 * Captures the full generic type Constants so Kodein can bind and look it up by that type.
 * Subclassing keeps the full generic type at runtime, so Kodein can look up the Constants binding
 * by it.
 */
class ConstantsTypeReference : TypeReference<Constants>() {

}
