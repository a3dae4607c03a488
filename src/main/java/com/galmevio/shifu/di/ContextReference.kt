/*
 * Captures Context so bindings such as NotificationManagerBinding can fetch the Android context
 * from Kodein.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import android.content.Context

import com.github.salomonbrys.kodein.TypeReference

class ContextReference : TypeReference<Context>()
