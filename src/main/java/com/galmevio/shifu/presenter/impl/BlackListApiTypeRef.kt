/*
 * Subclasses Kodein's TypeReference so the IBlackListApi generic type is kept as a runtime type
 * token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.net.api.firebaseAPI.blacklist.IBlackListApi

internal class BlackListApiTypeRef : TypeReference<IBlackListApi>()
