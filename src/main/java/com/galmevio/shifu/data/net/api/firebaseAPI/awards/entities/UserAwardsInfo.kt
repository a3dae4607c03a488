/*
 * Holds a mutable balance and a list of per-award entries, which start at zero and empty.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities

data class UserAwardsInfo(var balance: Int = 0, var counts: ArrayList<UserAwardInfo> = arrayListOf())
