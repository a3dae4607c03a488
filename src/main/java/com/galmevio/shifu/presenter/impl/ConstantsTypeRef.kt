/*
 * Subclasses Kodein's TypeReference so the Constants type is kept as a runtime type token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.view.utils.constants.Constants

internal class ConstantsTypeRef : TypeReference<Constants>()
