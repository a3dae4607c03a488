/*
 * Subclass that keeps IFirebaseDataApi as a runtime generic type, so Kodein can bind and find it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.data.repository.impl

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseDataApi

class FirebaseApiTypeReference : TypeReference<IFirebaseDataApi>()
