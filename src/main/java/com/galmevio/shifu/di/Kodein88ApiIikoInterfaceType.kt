/*
 * Subclass of Kodein's TypeReference that keeps APIIikoInterface as a generic type readable at
 * runtime for binding lookups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface

class Kodein88ApiIikoInterfaceType : com.github.salomonbrys.kodein.TypeReference<APIIikoInterface>()
