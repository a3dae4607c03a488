package com.galmevio.shifu.presenter.contracts

import com.galmevio.shifu.data.entities.BonusLevel

/**
 * View side of the loyalty levels list.
 */
interface BonusLevelsContract {

    fun showProgress()

    fun hideProgress()

    /**
     * The levels to list, in the order given.
     */
    fun showBonusLevels(bonusLevels: List<BonusLevel>)

    fun close()

}
