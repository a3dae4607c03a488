/*
 * Shows a list of push notifications that a presenter, resolved from Kodein when the fragment is
 * constructed, pushes into it through the contract methods. The sequence is: onCreateView inflates
 * and binds the views, onViewCreated sets up the list and then attaches the presenter, and
 * onDestroyView detaches it. Presenter callbacks are expected only between bindView and
 * unbindView, because the progress methods dereference view!! and would throw once the view is
 * gone.
 */
package com.galmevio.shifu.view.fragment.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.ButterKnife
import butterknife.OnClick
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.ItemPushNotification
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IPushNotificationsPresenter
import com.galmevio.shifu.presenter.contracts.PushNotificationsContract
import com.galmevio.shifu.view.adapter.adapters.PushNotificationsAdapter
import kotlinx.android.synthetic.main.fragment_push_notifications.view.*

open class PushNotificationsFragment : Fragment(), PushNotificationsContract {

    // Open so a subclass can override it and supply a different presenter.
    protected open val presenter: IPushNotificationsPresenter = KodeinX.kodein.instance()
    private val adapter = PushNotificationsAdapter()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, bundle: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_push_notifications, null, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is given a layout manager and the adapter before bindView, so items the
        // presenter delivers on binding land in a ready list.
        this.view!!.recyclerView.layoutManager = LinearLayoutManager(view.context)
        this.view!!.recyclerView.adapter = adapter
        presenter.bindView(this)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding here stops callbacks after the view has been destroyed.
        presenter.unbindView()
    }

    @OnClick(R.id.btnBack)
    fun onBtnBack() = presenter.onBtnCloseClick()

    override fun close() {
        activity?.onBackPressed()
    }

    // Replaces the adapter's contents with the given list.
    override fun showBonusLevels(notifications: MutableList<ItemPushNotification>) {
        adapter.setItems(notifications)
    }

    override fun showProgress() {
        view!!.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view!!.progressBar.visibility = View.GONE
    }
}
