/*
 * Drives a four-section accordion (constants, memo, treatments, attachments) on one screen from a
 * single LiveData that holds the open section, or null when none is open. Header taps in
 * initActions only change that value. The observer set up in onViewCreated is the one place that
 * changes the views: it closes the other sections and opens the chosen one. The observer must be
 * registered before the listeners so that every value a tap sets is rendered, and both steps need
 * the inflated view, so they run in onViewCreated rather than onCreateView.
 */
package co.torsaria.medical.sunu.health_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import co.torsaria.medical.sunu.R
import co.torsaria.medical.sunu.activate
import co.torsaria.medical.sunu.desActivate
import co.torsaria.medical.sunu.expand
import co.torsaria.medical.sunu.hide
import co.torsaria.medical.sunu.show
import co.torsaria.medical.sunu.unExpand

/**
 * Holds only the selection state. All section views are looked up again with requireView on each
 * change, so no view references outlive the fragment's view.
 */
class RdvDetailsFragment : Fragment() {

    /**
     * Single source of truth for the accordion, which keeps at most one section open. Null means
     * all four are collapsed. It starts at CONSTANTS, so the first observation opens the constants
     * section. The field lives on the fragment rather than the view, so the selection survives the
     * view being destroyed and re-created.
     */
    private val currentDetailView = MutableLiveData<DetailType?>(DetailType.CONSTANTS)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_rdv_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed. A
        // fresh observer added for a new view receives the current value once started, which
        // redraws the last selection.
        currentDetailView.observe(viewLifecycleOwner) { detailType ->
            when (detailType) {
                // Every branch touches all four sections, so the result depends only on the new
                // value and never on which section was open before. For example, going from MEMO
                // to CONSTANTS hides memo here, even though nothing tracks the previous value.
                DetailType.CONSTANTS -> {
                    requireView().findViewById<LinearLayoutCompat>(R.id.memo_content).hide()
                    requireView().findViewById<AppCompatTextView>(R.id.memo_header_title)
                        .desActivate()
                    requireView().findViewById<AppCompatImageView>(R.id.memo_header_chevron)
                        .unExpand()

                    requireView().findViewById<LinearLayoutCompat>(R.id.treatments_content).hide()
                    requireView().findViewById<AppCompatTextView>(R.id.treatments_header_title)
                        .desActivate()
                    requireView().findViewById<AppCompatImageView>(R.id.treatments_header_chevron)
                        .unExpand()

                    requireView().findViewById<LinearLayoutCompat>(R.id.attachments_content).hide()
                    requireView().findViewById<AppCompatTextView>(R.id.attachments_header_title)
                        .desActivate()
                    requireView().findViewById<AppCompatImageView>(R.id.attachments_header_chevron)
                        .unExpand()

                    // The selected section is handled after the other three, so its expand,
                    // activate and show calls are the last ones applied to the screen.
                    requireView().findViewById<AppCompatImageView>(R.id.constants_header_chevron).expand()
                    requireView().findViewById<AppCompatTextView>(R.id.constants_header_title).activate()
                    requireView().findViewById<LinearLayoutCompat>(R.id.constants_content).show()
                }
                // Same shape as the other branches: hide, desActivate and unExpand each of the
                // three other sections, then expand, activate and show the memo section.
                DetailType.MEMO -> {
                    requireView().findViewById<LinearLayoutCompat>(R.id.constants_content).hide()
                    requireView().findViewById<AppCompatTextView>(R.id.constants_header_title)
                        .desActivate()
                    requireView().findViewById<AppCompatImageView>(R.id.constants_header_chevron)
                        .unExpand()

                    requireView().findViewById<LinearLayoutCompat>(R.id.treatments_content).hide()
                    requireView().findViewById<AppCompatTextView>(R.id.treatments_header_title)
                        .desActivate()
                    requireView().findViewById<AppCompatImageView>(R.id.treatments_header_chevron)
                        .unExpand()

                    requireView().findViewById<LinearLayoutCompat>(R.id.attachments_content).hide()
                    requireView().findViewById<AppCompatTextView>(R.id.attachments_header_title)
                        .desActivate()
                    requireView().findViewById<AppCompatImageView>(R.id.attachments_header_chevron)
                        .unExpand()

                    requireView().findViewById<AppCompatImageView>(R.id.memo_header_chevron).expand()
                    requireView().findViewById<AppCompatTextView>(R.id.memo_header_title).activate()
                    requireView().findViewById<LinearLayoutCompat>(R.id.memo_content).show()
                }
                // The branches are listed in a different order from the headers in initActions,
                // but each branch names its own view ids, so the order has no effect.
                DetailType.ATTACHMENTS -> {
                    requireView().findViewById<LinearLayoutCompat>(R.id.constants_content).hide()
                    requireView().findViewById<AppCompatTextView>(R.id.constants_header_title)
                        .desActivate()
                    requireView().findViewById<AppCompatImageView>(R.id.constants_header_chevron)
                        .unExpand()

                    requireView().findViewById<LinearLayoutCompat>(R.id.memo_content).hide()
                    requireView().findViewById<AppCompatTextView>(R.id.memo_header_title)
                        .desActivate()
                    requireView().findViewById<AppCompatImageView>(R.id.memo_header_chevron)
                        .unExpand()

                    requireView().findViewById<LinearLayoutCompat>(R.id.treatments_content).hide()
                    requireView().findViewById<AppCompatTextView>(R.id.treatments_header_title)
                        .desActivate()
                    requireView().findViewById<AppCompatImageView>(R.id.treatments_header_chevron)
                        .unExpand()

                    requireView().findViewById<AppCompatImageView>(R.id.attachments_header_chevron).expand()
                    requireView().findViewById<AppCompatTextView>(R.id.attachments_header_title).activate()
                    requireView().findViewById<LinearLayoutCompat>(R.id.attachments_content).show()
                }
                // Closes constants, memo and attachments, then opens treatments. These are the
                // same calls the other branches make, applied to a different set of ids.
                DetailType.TREATMENTS -> {
                    requireView().findViewById<LinearLayoutCompat>(R.id.constants_content).hide()
                    requireView().findViewById<AppCompatTextView>(R.id.constants_header_title)
                        .desActivate()
                    requireView().findViewById<AppCompatImageView>(R.id.constants_header_chevron)
                        .unExpand()

                    requireView().findViewById<LinearLayoutCompat>(R.id.memo_content).hide()
                    requireView().findViewById<AppCompatTextView>(R.id.memo_header_title)
                        .desActivate()
                    requireView().findViewById<AppCompatImageView>(R.id.memo_header_chevron)
                        .unExpand()

                    requireView().findViewById<LinearLayoutCompat>(R.id.attachments_content).hide()
                    requireView().findViewById<AppCompatTextView>(R.id.attachments_header_title)
                        .desActivate()
                    requireView().findViewById<AppCompatImageView>(R.id.attachments_header_chevron)
                        .unExpand()

                    requireView().findViewById<AppCompatImageView>(R.id.treatments_header_chevron).expand()
                    requireView().findViewById<AppCompatTextView>(R.id.treatments_header_title).activate()
                    requireView().findViewById<LinearLayoutCompat>(R.id.treatments_content).show()
                }
                else -> {
                    // No section selected: collapse all of them
                    requireView().findViewById<LinearLayoutCompat>(R.id.constants_content).hide()
                    // Reached for null, which the header toggles set to collapse everything, and
                    // for any other DetailType value that has no branch of its own above.
                    requireView().findViewById<AppCompatTextView>(R.id.constants_header_title)
                        .desActivate()
                    requireView().findViewById<AppCompatImageView>(R.id.constants_header_chevron)
                        .unExpand()

                    requireView().findViewById<LinearLayoutCompat>(R.id.memo_content).hide()
                    requireView().findViewById<AppCompatTextView>(R.id.memo_header_title)
                        .desActivate()
                    requireView().findViewById<AppCompatImageView>(R.id.memo_header_chevron)
                        .unExpand()

                    requireView().findViewById<LinearLayoutCompat>(R.id.treatments_content).hide()
                    requireView().findViewById<AppCompatTextView>(R.id.treatments_header_title)
                        .desActivate()
                    requireView().findViewById<AppCompatImageView>(R.id.treatments_header_chevron)
                        .unExpand()

                    requireView().findViewById<LinearLayoutCompat>(R.id.attachments_content).hide()
                    requireView().findViewById<AppCompatTextView>(R.id.attachments_header_title)
                        .desActivate()
                    requireView().findViewById<AppCompatImageView>(R.id.attachments_header_chevron)
                        .unExpand()
                }
            }
        }

        // Called after observe so that a click can never set a value before an observer is in
        // place. requireView is valid here because onViewCreated receives the already inflated
        // view.
        initActions()
    }

    /**
     * Each header acts as a toggle. Tapping the header of the open section sets null, and the
     * observer then collapses all four sections. Tapping any other header switches straight to
     * that section. For example, with MEMO open, a tap on the memo header gives null, while a tap
     * on the treatments header gives TREATMENTS.
     */
    private fun initActions() {
        // Assigning value is synchronous and must happen on the main thread, which is where click
        // listeners run. The observer therefore redraws before the listener returns.
        requireView().findViewById<LinearLayoutCompat>(R.id.constants_header).setOnClickListener {
            if (currentDetailView.value == DetailType.CONSTANTS)
                currentDetailView.value = null
            else
                currentDetailView.value = DetailType.CONSTANTS
        }

        // Same toggle rule, applied to the memo section.
        requireView().findViewById<LinearLayoutCompat>(R.id.memo_header).setOnClickListener {
            if (currentDetailView.value == DetailType.MEMO)
                currentDetailView.value = null
            else
                currentDetailView.value = DetailType.MEMO
        }

        // Same toggle rule, applied to the treatments section.
        requireView().findViewById<LinearLayoutCompat>(R.id.treatments_header).setOnClickListener {
            if (currentDetailView.value == DetailType.TREATMENTS)
                currentDetailView.value = null
            else
                currentDetailView.value = DetailType.TREATMENTS
        }

        // Same toggle rule, applied to the attachments section. A repeated tap while it is open
        // alternates between null and ATTACHMENTS.
        requireView().findViewById<LinearLayoutCompat>(R.id.attachments_header).setOnClickListener {
            if (currentDetailView.value == DetailType.ATTACHMENTS)
                currentDetailView.value = null
            else
                currentDetailView.value = DetailType.ATTACHMENTS
        }
    }

}
