/*
 * Drives a two-step subscription: a form fragment edits one shared Submission field by field
 * through dialogs, and a summary fragment shows it read-only, asks for the terms and sends it.
 * Both fragments reach the same Submission through an activity-scoped ViewModel, so the form's
 * edits are exactly what the summary shows and submits. Each confirmed dialog writes its field and
 * rebuilds the form. After the server accepts the submission, a payment sheet is shown on the
 * activity with the saved ids.
 */
package co.torsaria.medical.sunu.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment

import co.torsaria.medical.sunu.R
import co.torsaria.medical.sunu.data.models.Submission
import co.torsaria.medical.sunu.data.repository.SubmissionRepository
import co.torsaria.medical.sunu.databinding.FragmentSubscriptionFormResumeBinding
import co.torsaria.medical.sunu.databinding.InfoChipViewBinding
import co.torsaria.medical.sunu.helpers.ActivityFrequency
import co.torsaria.medical.sunu.hide
import co.torsaria.medical.sunu.preferencesHelper
import co.torsaria.medical.sunu.showToast

/**
 * The subscription being filled in, shared by the form and its summary.
 */
class SubscriptionViewModel : ViewModel() {
    /**
     * One instance per ViewModel, mutated in place by the dialogs; it outlives configuration
     * changes along with the ViewModel.
     */
    val submission = Submission()
}

/**
 * Scoped to the activity, not the fragment, so every fragment of that activity gets the same
 * Submission. It needs the fragment to be attached.
 */
private val Fragment.subscription: Submission
    get() = ViewModelProvider(requireActivity()).get(SubscriptionViewModel::class.java).submission

/**
 * Any value other than the REGULARLY name, such as OCCASIONALLY or an unknown string, is labelled
 * Occasionnellement.
 */
private fun frequencyLabel(name: String) = if (name == ActivityFrequency.REGULARLY.name) "Régulièrement" else "Occasionnellement"

/** One "title: value" line of the form or the summary, added to [parent]. */
private fun infoLine(inflater: LayoutInflater, parent: ViewGroup, title: String, value: String): InfoChipViewBinding {
    // Inflated with attachToRoot set, so the line is already added to parent. The binding is
    // returned only so callers can reach its views.
    val line = InfoChipViewBinding.inflate(inflater, parent, true)
    line.infoChipTitle.text = title
    line.infoChipValue.text = value
    return line
}

/**
 * The form: each line opens the edit dialog of its field. The insured's first and last names are
 * required to go on to the summary.
 */
class SubscriptionFormFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_subscription_form, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        render()
        view.findViewById<View>(R.id.btn_form_next).setOnClickListener {
            // isBlank treats names made only of spaces as missing.
            if (subscription.firstName.isBlank() || subscription.lastName.isBlank())
                requireContext().showToast("Veuillez renseigner le prénom et le nom de l'assuré.")
            else NavHostFragment.findNavController(this).navigate(R.id.subscriptionFormResumeFragment)
        }
    }

    private fun render() {
        val s = subscription
        val fields = requireView().findViewById<LinearLayout>(R.id.form_fields)
        // render runs again after every edit, so the old lines are removed first to avoid
        // duplicates.
        fields.removeAllViews()
        fun line(title: String, value: String, dialog: (String) -> DialogFragment) {
            val l = infoLine(layoutInflater, fields, title, value)
            // The line, its title, value and action icon all open the same dialog, so a tap
            // anywhere on it edits the field.
            for (v in listOf(l.root, l.infoChipTitle, l.infoChipValue, l.infoChipAction)) {
                v.setOnClickListener { dialog(title).show(childFragmentManager, "SubscriberDataEditFragment") }
            }
        }
        fun text(title: String, value: String, set: (String) -> Unit) = line(title, value) {
            // Text values are trimmed before being stored, then the form is rebuilt to show them.
            SubscriberDataEditFragment.newInstance(it, value).setOnEditFinished { v -> set(v.trim()); render() }
        }
        text("Prénom", s.firstName) { s.firstName = it }
        text("Nom", s.lastName) { s.lastName = it }
        line("Date de naissance", s.birthday) {
            SubscriberDataEditFragment.dateInstance(it, s.birthday).setOnEditFinished { v -> s.birthday = v; render() }
        }
        text("Lieu de naissance", s.birthplace) { s.birthplace = it }
        text("Numéro de la pièce d'identité", s.cniNumber) { s.cniNumber = it }
        text("Taille (cm)", s.height) { s.height = it }
        text("Poids (kg)", s.weight) { s.weight = it }
        text("Bénéficiaire", s.beneficiary) { s.beneficiary = it }
        line("Pratique sportive", if (s.practisesSport) "Oui" else "Non") {
            SubscriberDataEditFragment.booleanInstance(it, s.practisesSport).setOnBooleanPicked { v -> s.practisesSport = v; render() }
        }
        line("Fréquence", frequencyLabel(s.sportFrequency)) {
            // valueOf throws IllegalArgumentException when sportFrequency holds no
            // ActivityFrequency name, so the field must hold one before this line is tapped.
            SubscriberDataEditFragment.frequencyInstance(it, ActivityFrequency.valueOf(s.sportFrequency))
                .setOnFrequencyPicked { v -> s.sportFrequency = v.name; render() }
        }
        line("Sports pratiqués", s.sports.joinToString(", ")) {
            SubscriberDataEditFragment.activitiesInstance(it, s.sports).setOnActivitiesPicked { v -> s.sports = v; render() }
        }
    }
}

/**
 * The summary: once the terms are accepted the subscription is sent, then its fees are paid.
 */
class SubscriptionFormResumeFragment : Fragment() {
    private lateinit var binding: FragmentSubscriptionFormResumeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSubscriptionFormResumeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val s = subscription
        val user = preferencesHelper.user
        fun group(parent: ViewGroup, vararg lines: Pair<String, String>) =
            lines.forEach { infoLine(layoutInflater, parent, it.first, it.second).infoChipAction.hide() }
        // With no saved user, the subscriber name and phone show empty.
        group(binding.subscriberDataChipGroup, "Souscripteur" to (user?.fullName ?: ""), "Téléphone" to (user?.fullPhoneNumber ?: ""))
        group(binding.insuredDataChipGroup, "Assuré" to s.fullName, "Date de naissance" to s.birthday,
            "Lieu de naissance" to s.birthplace, "Pièce d'identité" to s.cniNumber, "Taille" to s.height, "Poids" to s.weight)
        group(binding.beneficiaryDataChipGroup, "Bénéficiaire" to s.beneficiary)
        group(binding.activitiesDataChipGroup, "Pratique sportive" to (if (s.practisesSport) "Oui" else "Non"),
            "Fréquence" to frequencyLabel(s.sportFrequency), "Sports" to s.sports.joinToString(", "))
        group(binding.modalityDataChipGroup, "Formule" to "Individuelle accident", "Frais d'adhésion" to "200 Fcfa")

        binding.btnSubscribeValidate.setOnClickListener {
            val terms = TermsAndConditionsBottomSheet()
            terms.setOnSubmitClick { agreed ->
                terms.dismiss()
                // The sheet is dismissed whatever the answer; only agreement sends the submission.
                if (agreed) submit()
            }.show(childFragmentManager, TermsAndConditionsBottomSheet.TAG)
        }
    }

    private fun submit() {
        // Taken before the request so the payment sheet can still go on the activity if this
        // fragment is gone when the answer arrives.
        val activityFragmentManager = requireActivity().supportFragmentManager
        SubmissionRepository().createSubmission(subscription) { saved ->
            if (saved == null) {
                // context is null once the fragment is detached, and then no toast is shown.
                context?.showToast("La souscription n'a pas pu être enregistrée.")
                return@createSubmission
            }
            // Showing a dialog after the activity has saved its state throws, so the sheet is
            // skipped then.
            if (activityFragmentManager.isStateSaved) return@createSubmission
            // The insured and submission ids come from the server's answer, not from the local
            // form copy.
            val sheet = PaymentConfirmationBottomSheet.newInstance(saved.insured, saved.id)
            sheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppThemeMaterial_BottomSheet)
            sheet.show(activityFragmentManager, PaymentConfirmationBottomSheet.TAG)
        }
    }
}
