/*
 * Shows a services menu whose four tappable rows lead elsewhere: three replace this screen through
 * switchFragment, and one starts MedomActivity. After the view exists, initUI sets the activity's
 * title, registers this fragment as the one click listener for all four rows, and shows or hides
 * the medom row according to BuildConfig.IS_MEDOM_MODE. onClick then picks a target by comparing
 * the tapped view's id with ids looked up from the current view.
 */
package kt.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import co.torsaria.medical.BuildConfig
import co.torsaria.medical.R
import co.torsaria.medical.hide
import co.torsaria.medical.show
import kt.framework.BaseFragment
import kt.ui.MedomActivity
import kt.ui.fragment.ambulance.ListAmbulanceFragment
import kt.ui.fragment.hospital.HospitalFragment
import kt.ui.fragment.webview.WebViewFragment

class ServicesPlusFragment : BaseFragment(), View.OnClickListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_services_plus, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }


    private fun initUI() {
        // The title view belongs to the activity's layout, not this fragment's, so it is found
        // through requireActivity.
        requireActivity().findViewById<TextView>(R.id.title).text = getString(R.string.servicesplus_frag)
        requireView().findViewById<LinearLayout>(R.id.alert_medocs).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ambulance).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.btn_hospital).setOnClickListener(this)
        if (BuildConfig.IS_MEDOM_MODE){
            requireView().findViewById<RelativeLayout>(R.id.medom_service).show()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.medom_service).hide()
        }
        requireView().findViewById<RelativeLayout>(R.id.medom_service).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the tap does nothing.
        val id: Int? = v?.id
        if (id == requireView().findViewById<LinearLayout>(R.id.alert_medocs).id) {
            switchFragment(WebViewFragment())
        } else if (id == requireView().findViewById<RelativeLayout>(R.id.ambulance).id) {
            switchFragment(ListAmbulanceFragment())
        } else if (id == requireView().findViewById<LinearLayout>(R.id.btn_hospital).id) {
            switchFragment(HospitalFragment())
        } else if (id == requireView().findViewById<RelativeLayout>(R.id.medom_service).id) {
            // This row opens a separate activity instead of swapping fragments.
            startActivity(Intent(context, MedomActivity::class.java))
        }
    }

}
