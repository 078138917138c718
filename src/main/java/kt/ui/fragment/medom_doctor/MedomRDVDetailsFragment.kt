/*
 * Hosts the request-details screen in a plain frame. The selected request comes from the shared
 * view model and is handed to MedomRdvRequestDetailsFragment when the view is first built.
 */
package kt.ui.fragment.medom_doctor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import co.torsaria.medical.R

import kt.ui.fragment.medom.MedomRdvRequestDetailsFragment
import kt.viewModel.MedomViewModel

/**
 * The request chosen in one of the doctor's lists (MedomViewModel.selectedRDV), shown by
 * MedomRdvRequestDetailsFragment.
 */
class MedomRDVDetailsFragment : Fragment() {

    /**
     * Scoped to the activity, so it is the same instance that the list screens filled before
     * navigating here.
     */
    private val model: MedomViewModel by lazy {
        ViewModelProvider(requireActivity())[MedomViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_framelayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child manager restores the details fragment itself, so one is added
        // only when the container is empty. selectedRDV must already be set, or the !! throws.
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.container, MedomRdvRequestDetailsFragment.instance(model.selectedRDV.value!!))
                .commit()
        }
    }
}
