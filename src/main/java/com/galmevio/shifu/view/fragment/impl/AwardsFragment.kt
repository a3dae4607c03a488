/*
 * Shows the user's awards in a three-column grid as the passive view of an awards presenter taken
 * from the Kodein container. The fragment binds its views with ButterKnife, makes its toolbar the
 * activity's action bar, then binds itself to the presenter, which pushes the list, the available
 * count and dialog requests back through the contract methods. Menu taps, the home arrow and award
 * taps arriving over EventBus are passed to the presenter. Bus registration lasts only while the
 * fragment is resumed, and the presenter binding is released when the view is destroyed.
 */
package com.galmevio.shifu.view.fragment.impl

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.Award
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IAwardsPresenter
import com.galmevio.shifu.presenter.contracts.AwardsContract
import com.galmevio.shifu.view.adapter.adapters.AwardsAdapter
import com.galmevio.shifu.view.event_manager.callback.AwardClickEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AwardsFragment : Fragment(), AwardsContract{

    @BindView(R.id.awards_container)
    lateinit var awardsContainer: RecyclerView

    // The toolbar id comes from the shared library's resources
    @BindView(com.ithinkers.hamster.R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.txt_awards_count)
    lateinit var txtAwardsCount: TextView

    /**
     * Resolved when the fragment object is constructed, so the Kodein container must already be
     * set up by then.
     */
    protected val presenter: IAwardsPresenter = KodeinX.kodein.instance()

    /**
     * Created once per fragment instance, so it survives view recreation and keeps its items until
     * the presenter sends new ones.
     */
    private val awardsAdapter = AwardsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_awards, container, false)
        // Must run before any lateinit view field below is read, or those reads throw.
        ButterKnife.bind(this, rootView)

        // The nullable cast lets a detached fragment skip toolbar setup, but an attached activity
        // of any other type fails the cast.
        val appCompatActivity = activity as AppCompatActivity?
        if(appCompatActivity != null) {
            appCompatActivity.setSupportActionBar(toolbar)
            appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            appCompatActivity.supportActionBar?.setHomeAsUpIndicator(R.drawable.arrow_back)
        }
        // Without this, onCreateOptionsMenu is never called and the info item never appears.
        setHasOptionsMenu(true)

        awardsContainer.layoutManager = GridLayoutManager(rootView.context, 3)
        awardsContainer.adapter = awardsAdapter

        // Done last so that any show call from the presenter lands on views and an adapter that
        // are already in place.
        presenter.bindView(this)
        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_awards_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId){
            R.id.menu_item_info -> presenter.onBtnInfoClick()
            android.R.id.home -> presenter.onBtnCloseClick()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unbindView()
    }

    override fun close() {
        activity?.onBackPressed()
    }

    override fun showAwards(awards: List<Award>) {
        awardsAdapter.setItems(awards)
    }

    /**
     * describeId is a string resource id, resolved by setMessage(Int).
     */
    override fun showAwardInfo(describeId: Int) {
        context?.let {
            AlertDialog.Builder(it).setMessage(describeId).setPositiveButton(android.R.string.ok, null).show()
        }
    }

    override fun showInfo() {
        context?.let {
            AlertDialog.Builder(it).setMessage(R.string.fragment_awards_info).setPositiveButton(android.R.string.ok, null).show()
        }
    }

    override fun showAvailableAwardsCount(count: Int) {
        txtAwardsCount.text = getString(R.string.fragment_awards_available_awards, count)
    }

    /**
     * MAIN delivery lets the presenter touch views, and clicks reach it only between onResume and
     * onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAwardClick(awardClickEvent: AwardClickEvent) = presenter.onBtnAwardClick(awardClickEvent.award)

}
