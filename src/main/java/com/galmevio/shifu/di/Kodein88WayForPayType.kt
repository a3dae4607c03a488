/*
 * Kodein type token for WayForPayInterface, held in a named subclass so the generic argument
 * survives at runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.epayments.wayforpay.WayForPayInterface

class Kodein88WayForPayType : com.github.salomonbrys.kodein.TypeReference<WayForPayInterface>()
