package kt.ui.fragment.webview

import android.os.Bundle
import android.view.View
import android.widget.Button

import co.torsaria.medical.BuildConfig
import co.torsaria.medical.R
import co.torsaria.medical.show

/**
 * The terms of use, as the backend serves them; with accept, a button to accept them closes the
 * page.
 */
class CGUFragment : WebViewFragment() {

    companion object {
        fun instance(accept: Boolean): CGUFragment = CGUFragment().apply {
            arguments = Bundle().apply {
                putString("url", BuildConfig.API_URL + "cgu")
                putBoolean("accept", accept)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (requireArguments().getBoolean("accept")) {
            val accept = view.findViewById<Button>(R.id.webAccept)
            accept.show()
            accept.setOnClickListener { parentFragmentManager.popBackStack() }
        }
    }
}
