/*
 * Shows the home screen's upcoming and past appointments as two tabs in a ViewPager linked to a
 * TabLayout. The inner adapter keeps pages and titles in parallel lists. bindPage wires each
 * page's callbacks back to this fragment, so their events open date selection, type selection or
 * consultation details. Pages that the fragment manager restores, instead of taking them from the
 * list, are rebound when instantiated. The chat button is hidden on view creation, start and
 * resume.
 */
package kt.ui.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import co.torsaria.medical.R
import co.torsaria.medical.hide
import com.google.android.material.tabs.TabLayout
import kt.framework.BaseFragment
import kt.ui.fragment.hospital.HospitalCallbacks
import kt.ui.fragment.medicalFolder.DetailsConsultationFragment
import kt.ui.fragment.rdv.ChooseDateHourFragment
import kt.ui.fragment.rdv.ChooseType
import kt.ui.fragment.rdv.NextRdvListFragment
import kt.ui.fragment.rdv.PreviousRdvFragment
import kt.viewModel.RdvViewModel

class HomeFragment : BaseFragment(), HospitalCallbacks {

    private var viewPager: ViewPager? = null
    private var mAdapter: ViewPagerAdapter? = null
    private lateinit var rdvVM: RdvViewModel

    /**
     * Created with the fragment, so the same instance is both added to the adapter and given this
     * fragment as its details callback.
     */
    private val previousRdvFragment = PreviousRdvFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_home, container, false)
        viewPager = rootView.findViewById(R.id.viewpager)
        // This runs before onViewCreated sets rdvVM. The listeners attached here read the view
        // model only when they fire.
        setupViewPager(viewPager!!)
        val tabLayout = rootView.findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.setupWithViewPager(viewPager)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rdvVM = ViewModelProviders.of(requireActivity()).get(RdvViewModel::class.java)
        // It is hidden again in onStart and onResume, so the button stays hidden whenever this
        // screen comes back to the front.
        requireView().findViewById<ConstraintLayout>(R.id.fab_goToChat)?.hide()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<ConstraintLayout>(R.id.fab_goToChat)?.hide()
    }


    override fun onStart() {
        super.onStart()
        requireView().findViewById<ConstraintLayout>(R.id.fab_goToChat)?.hide()
    }


    private fun setupViewPager(viewPager: ViewPager) {
        // bindPage is called here only for the upcoming page, so the past page gets its callback
        // directly.
        previousRdvFragment.initGoToDetailsConsultCallback(this)
        mAdapter = ViewPagerAdapter(childFragmentManager)
        val nextRdvListFragment = NextRdvListFragment()
        bindPage(nextRdvListFragment)
        mAdapter!!.addFragment(nextRdvListFragment, "Rendez-vous à venir")

        mAdapter!!.addFragment(previousRdvFragment, "Rendez-vous passés")
        viewPager.adapter = mAdapter
    }

    private fun bindPage(fragment: Fragment) {
        when (fragment) {
            is NextRdvListFragment -> {
                // The listener receives a string. "OK" with a doctor already set in rdvVM opens
                // ChooseDateHourFragment. "OK" without one, or any other value, shows the failure
                // message.
                fragment.setOnClickListener {
                    when (it) {
                        "OK" -> rdvVM.selectedAgendaDoctor?.let {
                            switchFragment(ChooseDateHourFragment())
                        } ?: showMessage("Echec de report du RDV !")
                        else -> showMessage("Echec de report du RDV !")
                    }
                }

                fragment.setOnNewListener {
                    switchFragment(ChooseType())
                }
            }
            is PreviousRdvFragment -> fragment.initGoToDetailsConsultCallback(this)
        }
    }

    override fun goToDetailsConsultation() {
        switchFragment(DetailsConsultationFragment())
    }


    inner class ViewPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            // The fragment manager can hand back a fragment it restored in place of the listed
            // instance. That copy has no callbacks yet, so bindPage attaches them.
            if (fragment !== mFragmentList[position]) bindPage(fragment)
            return fragment
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        /**
         * Each title sits at the same index as its fragment, which keeps getPageTitle in step with
         * getItem.
         */
        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }
    }

}
