/*
 * Confirmation screen for an accepted reservation, driven by a Kodein-provided Flowable of
 * Constants. The description is revealed only when the constants' reservationTableInfo flag is
 * set, the close button finishes the host activity, and the share button opens a plain-text
 * chooser carrying a link from the constants. Every subscription made here goes into one composite
 * that onDestroyView disposes.
 */
package com.galmevio.shifu.view.fragment.impl

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Flowable
import io.reactivex.functions.Consumer

class ReservationAcceptedFragment : Fragment() {

    @BindView(R.id.description)
    lateinit var tvDescription: TextView
    /**
     * Each subscribe call opens a separate subscription, and its consumer runs on every emission.
     */
    private val constants: Flowable<Constants> = KodeinX.kodein.instance()
    private val disposable = RxCompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, bundle: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_reservation_accepted, null, false)
        ButterKnife.bind(this, view)
        disposable.add(constants.subscribe(object : Consumer<Constants> {
            override fun accept(constants: Constants) {
                // Visibility is only ever switched on; a later emission with the flag false leaves
                // the description visible.
                if (constants.app.reservationTableInfo) {
                    tvDescription.visibility = View.VISIBLE
                }
            }
        }))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the description subscription and every share subscription still open.
        disposable.dispose()
    }

    @OnClick(R.id.btnClose)
    fun onBtnCloseClick() {
        activity?.finish()
    }

    @OnClick(R.id.shareButton)
    fun onBtnShareClick() {
        // Each tap adds another subscription, so if the Flowable emits more than once, each
        // emission opens a chooser again.
        disposable.add(constants
            .subscribe(object : Consumer<Constants> {
                override fun accept(constants: Constants) {
                    // The subject is the two strings joined by one space; the body holds only
                    // branchLink.
                    val text = getString(R.string.download_app) + " " + getString(R.string.app_name)

                    val sharingIntent = Intent()
                    sharingIntent.action = Intent.ACTION_SEND
                    sharingIntent.type = "text/plain"
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, text)
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, constants.branchLink)
                    startActivity(Intent.createChooser(sharingIntent, "Share"))
                }
            }))
    }
}
