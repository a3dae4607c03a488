/*
 * Lists loyalty levels in a RecyclerView that the presenter fills through showBonusLevels, with a
 * blocking progress dialog while loading. The views are bound and the layout manager is set before
 * the presenter is attached, and the presenter is detached when the view is destroyed.
 */
package com.galmevio.shifu.view.fragment.impl

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IBonusLevelsPresenter
import com.galmevio.shifu.presenter.contracts.BonusLevelsContract
import com.galmevio.shifu.presenter.impl.BonusLevelsPresenter
import com.galmevio.shifu.view.adapter.adapters.BonusLevelsAdapter

/**
 * The list of loyalty levels, shown by BonusLevelsActivity or over the bonus card screen.
 */
class BonusLevelsFragment : Fragment(), BonusLevelsContract {

    // Kodein binds the concrete presenter class.
    private val presenter: IBonusLevelsPresenter = KodeinX.kodein.instance<BonusLevelsPresenter>()
    /**
     * Non-null only while the dialog is up; showProgress and hideProgress use it so dialogs never
     * stack.
     */
    private var progressDialog: ProgressDialog? = null

    @BindView(R.id.recycler_view)
    lateinit var itemsContainer: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bonus_levels, container, false)
        ButterKnife.bind(this, view)
        itemsContainer.layoutManager = LinearLayoutManager(view.context)
        presenter.bindView(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unbindView()
    }

    @OnClick(R.id.btn_back)
    fun onBtnBack() = presenter.onBtnCloseClick()

    override fun showBonusLevels(bonusLevels: List<BonusLevel>) {
        // Each call sets a new adapter instead of updating the old one.
        itemsContainer.adapter = BonusLevelsAdapter(bonusLevels)
    }

    override fun showProgress() {
        // Repeated showProgress calls keep the one dialog already open.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(activity).apply {
                setTitle(R.string.please_wait)
                setMessage(getString(R.string.loadings))
                // Not cancelable, so only hideProgress removes it.
                setCancelable(false)
                show()
            }
        }
    }

    override fun hideProgress() {
        progressDialog?.cancel()
        progressDialog = null
    }

    override fun close() {
        // Acts like the back key, so the activity and its back stack decide what closes.
        activity?.onBackPressed()
    }
}
