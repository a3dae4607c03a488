/*
 * As soon as a view binds, shows the user's award balance and earned awards from the shared
 * Constants. Close, info and award taps are passed back to that view.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.entities.Award
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IAwardsPresenter
import com.galmevio.shifu.presenter.contracts.AwardsContract
import com.galmevio.shifu.view.utils.constants.Awards
import com.galmevio.shifu.view.utils.constants.Constants

open class AwardsPresenter : IAwardsPresenter {

    private lateinit var contract: AwardsContract

    protected val constants: Constants = KodeinX.kodein.kodein.Instance(object : TypeReference<Constants>() {})

    override fun bindView(contract: AwardsContract) {
        this.contract = contract

        // Nothing is shown when no award info is stored.
        constants.userAwardsInfo?.let {
            contract.showAvailableAwardsCount(it.balance)
            // Each count is matched to an Awards entry by id, and filterNotNull drops unknown ids,
            // so the list can be shorter than counts.
            contract.showAwards(it.counts.map { info ->
                Awards.getById(info.id)?.let {
                    Award(it.ID, it.IMAGE_RES, it.DESCRIPTION_RES, info.count)
                }
            }.filterNotNull())
        }
    }

    override fun unbindView() {}

    override fun onBtnCloseClick() {
        contract.close()
    }

    override fun onBtnInfoClick() {
        contract.showInfo()
    }

    override fun onBtnAwardClick(award: Award) {
        contract.showAwardInfo(award.description)
    }
}
