package kt.ui.fragment.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import co.torsaria.medical.BuildConfig
import co.torsaria.medical.R

import kt.framework.BaseFragment

/**
 * A web page shown in the app: the one its "url" argument names, or else the drug alerts, a page
 * of the backend's.
 */
open class WebViewFragment : BaseFragment() {

    companion object {
        fun newInstance(url: String): WebViewFragment = WebViewFragment().apply {
            arguments = Bundle().apply { putString("url", url) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString("url")
        if (url == null) view.findViewById<TextView>(R.id.fragment_label).text = getString(R.string.drug_alerts_title)
        val web = view.findViewById<WebView>(R.id.webView)
        // Links open in this view rather than in a browser.
        web.webViewClient = WebViewClient()
        web.loadUrl(url ?: BuildConfig.API_URL + "drug-alerts")
    }
}
