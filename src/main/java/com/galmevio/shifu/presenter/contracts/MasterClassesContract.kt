package com.galmevio.shifu.presenter.contracts

import com.galmevio.shifu.domain.model.shifu.User

/**
 * View side of the master classes screen; getComment is the text the user typed.
 */
interface MasterClassesContract {

    fun showProgress()

    fun hideProgress()

    fun showUser(user: User)

    /**
     * Class names as plain strings from the settings.
     */
    fun showMasterClasses(masterClasses: List<String>)

    fun showSelectMasterClassMsg()

    fun showSuccessSingInMsg()

    fun showErrorMsg()

    /**
     * The text the user typed, sent with the sign-up.
     */
    fun getComment(): String

    fun close()

}
