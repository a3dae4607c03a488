/*
 * Kodein type token for IApiPanda, held in a named subclass so the generic argument survives at
 * runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IApiPanda

class Kodein88PandaApiType : com.github.salomonbrys.kodein.TypeReference<IApiPanda>()
