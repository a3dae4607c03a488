/*
 * Shows a city's points as text rows built in code, phone rows that pass taps to the presenter,
 * merged working hours, and a map area that is either an image with an address list or a web page.
 * init looks up the views and only then attaches the presenter, which drives the screen through
 * the contract methods. onDestroyView detaches it. A phone tap goes to the presenter, which shows
 * the call confirmation; only the dialog's call button reaches onCallConfirmed.
 */
package com.galmevio.shifu.view.fragment.impl

import android.app.AlertDialog
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.contracts.AboutUsContract
import com.galmevio.shifu.presenter.impl.AboutUsFragmentPresenter
import com.galmevio.shifu.view.fragment.base.BaseFragment

/**
 * About us: the city's points with their hours, phones (a tap asks before calling) and either the
 * delivery-zone page or the map image, which opens the stores' map page.
 */
class AboutUsFragment : BaseFragment(), AboutUsContract {

    private val presenter: AboutUsFragmentPresenter = KodeinX.kodein.instance()

    private lateinit var llAddresses: LinearLayout
    private lateinit var llPhones: LinearLayout
    private lateinit var tvWorkHours: TextView
    private lateinit var imgMap: ImageView
    private lateinit var tvMapAddresses: TextView
    private lateinit var webView: WebView

    override fun inject() {}

    override fun setLayoutRes(): Int = R.layout.fragment_about_us

    override fun init(v: View) {
        llAddresses = v.findViewById(R.id.llAddresses)
        llPhones = v.findViewById(R.id.llPhones)
        tvWorkHours = v.findViewById(R.id.tvWorkHours)
        imgMap = v.findViewById(R.id.imgMap)
        tvMapAddresses = v.findViewById(R.id.tvMapAddresses)
        webView = v.findViewById(R.id.webView)
        v.findViewById<View>(R.id.btnClose).setOnClickListener { presenter.onBtnCloseClick() }
        imgMap.setOnClickListener { presenter.onMapImageClick() }
        // Attached last, so any contract call the presenter makes at once finds every view already
        // looked up.
        presenter.setView(this)
    }

    override fun onDestroyView() {
        // Detached before super.onDestroyView, while the views still exist.
        presenter.unbindView()
        super.onDestroyView()
    }

    override fun showAddresses(deliveryTerminals: List<DeliveryTerminal>?) {
        // Rows are rebuilt from scratch on each call, so repeated calls do not stack duplicates. A
        // null list leaves the container empty.
        llAddresses.removeAllViews()
        deliveryTerminals?.forEach { terminal ->
            val hours = terminal.workingHours?.firstOrNull()
            llAddresses.addView(TextView(context).apply {
                text = if (hours == null) terminal.address
                else terminal.address + "\n" + getString(R.string.we_work_from_before, hours.begin, hours.end)
                // setPadding takes pixels, so the 8 px gap is smaller on dense screens.
                setPadding(0, 8, 0, 8)
            })
        }
    }

    override fun showPhoneNumbers(phoneNumbers: List<String>?) {
        llPhones.removeAllViews()
        phoneNumbers?.forEach { phone ->
            llPhones.addView(TextView(context).apply {
                text = phone
                setPadding(0, 8, 0, 8)
                setOnClickListener { presenter.onPhoneItemClick(phone) }
            })
        }
    }

    override fun showWorkHoursForCity(workingHours: List<WorkingHours>?) {
        // Each entry is formatted, identical lines are dropped and the rest are joined by
        // newlines. For example, three points open 10 to 22 and one open 11 to 23 give two lines.
        // A null list gives empty text.
        tvWorkHours.text = workingHours.orEmpty()
                .map { getString(R.string.we_work_from_before, it.begin, it.end) }
                .distinct()
                .joinToString("\n")
    }

    override fun showCallConfirmation(phone: String?) {
        AlertDialog.Builder(context)
                .setTitle(R.string.dialog_call_phone_title)
                .setMessage(phone)
                .setPositiveButton(R.string.call) { _, _ -> presenter.onCallConfirmed(phone!!) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    /**
     * The points carry no coordinates, so the map is the map image with their addresses under it.
     */
    override fun setupMap() {
        showMapImage()
        presenter.onMapReady()
    }

    override fun showAddressesOnMap(deliveryTerminals: List<DeliveryTerminal>?) {
        // Null addresses become empty lines, so the line count still equals the number of points;
        // a null list gives empty text.
        tvMapAddresses.text = deliveryTerminals.orEmpty().joinToString("\n") { it.address.orEmpty() }
    }

    override fun showMapImage() {
        webView.visibility = View.GONE
        imgMap.visibility = View.VISIBLE
        tvMapAddresses.visibility = View.VISIBLE
    }

    override fun showWebPage(uri: String?) {
        imgMap.visibility = View.GONE
        tvMapAddresses.visibility = View.GONE
        webView.visibility = View.VISIBLE
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(uri.orEmpty())
    }

    override fun close() {
        // Finishes the whole hosting activity, not just this fragment.
        activity?.finish()
    }
}
