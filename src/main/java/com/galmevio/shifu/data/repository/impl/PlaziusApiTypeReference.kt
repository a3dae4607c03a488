/*
 * Subclass that keeps IPlaziusAPI as a runtime generic type, so Kodein can bind it and look it up.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.data.repository.impl

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius.IPlaziusAPI

class PlaziusApiTypeReference : TypeReference<IPlaziusAPI>()
