@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.data.net.api.firebaseAPI.admin

import com.github.salomonbrys.kodein.TypeReference
import com.google.firebase.database.DatabaseReference

/**
 * Type token for injecting database references in kodein.
 */
class DatabaseReferenceTypeToken : TypeReference<DatabaseReference>()
