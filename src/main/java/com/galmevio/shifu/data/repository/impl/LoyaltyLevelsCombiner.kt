/*
 * Combines client groups, loyalty rules and the current user into one BonusLevel per rule, in rule
 * order.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.net.api.posterAPI.entities.LoyaltyRules
import com.galmevio.shifu.domain.model.poster.pojo.GroupPosterResponse
import com.galmevio.shifu.domain.model.shifu.User

import io.reactivex.functions.Function3

internal object LoyaltyLevelsCombiner :
    Function3<GroupPosterResponse, LoyaltyRules, User, List<BonusLevel>> {
    override fun apply(g: GroupPosterResponse, r: LoyaltyRules, user: User): List<BonusLevel> =
        r.response.map { response ->
            val group =
                g.response!!.firstOrNull { response.groupId.toString() == it.clientGroupsId }!!
            BonusLevel(
                group.clientGroupsId,
                group.clientGroupsName,
                (response.value / 100).toInt(),
                group.clientGroupsDiscount.toInt(),
                user.discountPercent < group.clientGroupsDiscount.toInt(),
                user.discountPercent == group.clientGroupsDiscount.toInt().toDouble()
            )
        }
}
