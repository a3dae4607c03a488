package com.galmevio.shifu.presenter.contracts

import com.galmevio.shifu.data.entities.Award

/**
 * View side of the awards screen; award info and the info text are string resource ids.
 */
interface AwardsContract {

    fun showAwards(awards: List<Award>)

    fun showAvailableAwardsCount(count: Int)

    /**
     * A string resource id, not the text itself.
     */
    fun showAwardInfo(describeId: Int)

    fun showInfo()

    fun close()

}
