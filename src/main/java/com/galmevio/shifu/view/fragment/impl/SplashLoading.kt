package com.galmevio.shifu.view.fragment.impl

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.impl.SplashLoadingPresenter
import com.galmevio.shifu.view.activity.impl.AppBlockedActivity
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.utils.constants.Constants

/**
 * First screen of MainActivity: the presenter checks the version and the black list, then loads
 * the settings and the menu, and this screen either shows why the app stops or moves on to the
 * catalogue.
 */
class SplashLoading : BaseFragment() {

    private val mPresenter: SplashLoadingPresenter = KodeinX.kodein.instance()
    private val mConstants: Constants = KodeinX.kodein.instance()

    override fun inject() {}

    override fun setLayoutRes(): Int {
        return R.layout.fragment_splash_loading
    }

    override fun init(v: View) {
        mPresenter.setView(this)
        // Loading starts with the version check. loadData is expected to follow from the presenter
        // once that passes.
        mPresenter.checkCurrentVersion()
    }

    fun loadData() {
        mPresenter.getSettingsToProject()
        mPresenter.getDescriptionsForProducts()
    }

    fun showAppBlockedView() {
        startActivity(Intent(activity, AppBlockedActivity::class.java))
        // Finished so that Back cannot return past the block screen.
        activity?.finish()
    }

    /**
     * The forced message from updateControl or the black list text; the app goes no further.
     */
    fun showErrorMsg(message: String) {
        AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ -> activity?.finish() }
                .show()
    }

    /**
     * A newer version is out: the button opens its store page.
     */
    fun showAlertUpdateControl(description: String?) {
        AlertDialog.Builder(activity)
                .setMessage(description)
                .setCancelable(false)
                .setPositiveButton(R.string.download_app) { _, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mConstants.androidUpdateURL)))
                }
                .show()
    }

    /**
     * Loading failed; the button drops what the presenter still holds and starts over from the
     * version check.
     */
    fun showErrorAlert() {
        AlertDialog.Builder(activity)
                .setMessage(mConstants.errorAlertDescription?.takeUnless { it.isEmpty() } ?: getString(R.string.error_when_get_data))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    mPresenter.unbindView()
                    mPresenter.checkCurrentVersion()
                }
                .show()
    }

    fun showOrderNotAvailableMsg() {
        AlertDialog.Builder(activity)
                .setTitle(R.string.warning)
                .setMessage(R.string.order_by_phone)
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }

    fun showProductList() {
        (activity as MainActivity).showFirstFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding stops presenter results from reaching a destroyed view.
        mPresenter.unbindView()
    }
}
