// Stands in for the Yandex Checkout SDK's WebViewFragment: shows the 3-D Secure page and ends its
// activity with RESULT_OK once the page sends the payer to another host (the return URL), or with
// RESULT_FIRST_USER when a page fails to load.
package ru.yandex.money.android.sdk.utils

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import ru.yandex.money.android.sdk.R

internal class WebViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val url = requireArguments().getString(ARG_URL)!!
        return WebView(requireContext()).apply {
            id = R.id.ym_web_view
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, address: String, favicon: Bitmap?) {
                    if (Uri.parse(address).host != Uri.parse(url).host) finish(Activity.RESULT_OK)
                }

                override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                    finish(Activity.RESULT_FIRST_USER)
                }
            }
            loadUrl(url)
        }
    }

    private fun finish(resultCode: Int) {
        Log.d(tag, "3-D Secure finished: $resultCode")
        requireActivity().run {
            setResult(resultCode)
            finish()
        }
    }

    companion object {
        private const val ARG_URL = "url"

        fun newInstance(url: String) = WebViewFragment().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
