/*
 * Lists stored push notifications in a vertical RecyclerView. onCreate binds the three views,
 * wires the adapter and attaches itself to NotificationListPresenter; the four public show and
 * hide methods are the view side that presenter works with, and onDestroy detaches it before the
 * activity is torn down.
 */
package com.galmevio.shifu.view.activity.impl

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.dbSQL.dbObject.PushNotification
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.impl.NotificationListPresenter
import com.galmevio.shifu.view.activity.base.LocaleActivity
import com.galmevio.shifu.view.adapter.adapters.NotificationListAdapter

/**
 * The stored notifications, newest as the repository gives them; leaving the screen marks all
 * of them as seen.
 */
class NotificationListActivity : LocaleActivity() {

    /**
     * Resolved from the Kodein container when the activity object is constructed, before onCreate
     * runs.
     */
    private val mPresenter: NotificationListPresenter = KodeinX.kodein.instance()
    private val mAdapter = NotificationListAdapter()

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.emptyMessage)
    lateinit var mEmptyMessage: TextView
    @BindView(R.id.progressBar)
    lateinit var mProgressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_list)
        ButterKnife.bind(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter
        // Attached last, so the recycler view and its adapter exist before the presenter can hand
        // over a list.
        mPresenter.attachView(this)
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    /**
     * Hides the empty message in case an earlier call showed it; the progress bar is left to
     * hideProgressIndicator.
     */
    fun showNotificationList(list: List<PushNotification>) {
        mEmptyMessage.visibility = View.GONE
        mAdapter.setItems(list)
    }

    fun showListEmptyMessage() {
        mEmptyMessage.visibility = View.VISIBLE
    }

    fun showProgressIndicator() {
        mProgressBar.visibility = View.VISIBLE
    }

    fun hideProgressIndicator() {
        mProgressBar.visibility = View.GONE
    }
}
