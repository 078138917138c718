package kt.ui.fragment.about

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.torsaria.medical.R
import com.google.android.material.appbar.AppBarLayout
import java.util.Calendar
import kt.framework.BaseFragment
import kt.ui.fragment.webview.CGUFragment

/**
 * A simple [Fragment] subclass.
 * Use the [AboutFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AboutFragment : BaseFragment() {
    /**
     * Filled from the "param1" argument in onCreate, and stays null when the fragment is created
     * without arguments.
     */
    private var param1: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The span runs from 0 to the full length with no flags, so the whole label is underlined.
        val content = SpannableString("LICENSES")
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        requireView().findViewById<TextView>(R.id.tv_licences).text = content
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        requireView().findViewById<TextView>(R.id.tv_phone).setOnClickListener {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:00000000")))
        }
        requireView().findViewById<TextView>(R.id.tv_mail).setOnClickListener {
            // ACTION_SENDTO with a mailto data URI sends the intent only to email apps, with the
            // subject preset through EXTRA_SUBJECT.
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse("mailto:contact@mail.example")
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Retour d'expérience utilisateur")
            startActivity(emailIntent)
        }
        requireView().findViewById<TextView>(R.id.tv_licences).setOnClickListener {
            switchFragment(CGUFragment.instance(false))
        }


        try {


            var versionNumber: String? = null
            // The version name is read from the package manager's info for this app's own package.
            // If activity is null, versionNumber stays null and the label reads "Version null".
            activity?.let { versionNumber = it.packageName?.let { it1 -> it.packageManager?.getPackageInfo(it1, 0)?.versionName } }
            // The year comes from the device calendar, so the end of the range moves forward
            // without a code change.
            val currentDate = Calendar.getInstance().get(Calendar.YEAR)
            requireView().findViewById<TextView>(R.id.tvVersion).text = "Version $versionNumber"
            requireView().findViewById<TextView>(R.id.durationTv).text = "2014 - " + currentDate + " ExampleCare"

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.findViewById<AppBarLayout>(R.id.appbar)?.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bar is restored on destroy, not on pause, so it stays hidden for the fragment's
        // whole lifetime.
        activity?.findViewById<AppBarLayout>(R.id.appbar)?.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment AboutFragment.
         */

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AboutFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                }
            }
    }
}
