package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.presenter.contracts.MasterClassesContract

/**
 * Presenter of the master classes screen: the list from the settings and signing the user up.
 */
interface IMasterClassesPresenter {

    fun bindView(contract: MasterClassesContract)

    fun unbindView()

    fun onBtnCloseClick()

    fun onBtnSingUpClick()

    /**
     * The class is a plain string, as the view lists them.
     */
    fun onMasterClassSelected(masterClass: String)

}
