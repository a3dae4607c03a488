/*
 * Confirms a sent master-class sign-up. The close button finishes the activity, and the share
 * button sends plain text through the system chooser. The subject is the download_app and app_name
 * strings joined by a space, and the text is the branch link held by the injected Constants.
 */
package com.galmevio.shifu.view.fragment.impl

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.OnClick
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants

/**
 * Shown once the sign-up for a master class is sent: close, or share the app link.
 */
class MasterClassAcceptedFragment : Fragment() {

    private val constants: Constants = KodeinX.kodein.instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_master_class_accepted, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    @OnClick(R.id.btn_close)
    fun onBtnCloseClick() {
        activity?.finish()
    }

    @OnClick(R.id.share)
    fun onBtnShareClick() {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.download_app) + " " + getString(R.string.app_name))
        sharingIntent.putExtra(Intent.EXTRA_TEXT, constants.branchLink)
        // The chooser, titled "Share", lists the apps that handle ACTION_SEND.
        startActivity(Intent.createChooser(sharingIntent, "Share"))
    }
}
