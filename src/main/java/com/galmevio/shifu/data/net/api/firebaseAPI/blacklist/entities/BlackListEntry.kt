package com.galmevio.shifu.data.net.api.firebaseAPI.blacklist.entities

/**
 * The black list's entry for one phone number; only a blocked entry keeps the user out.
 */
class BlackListEntry(val isBlocked: Boolean)
