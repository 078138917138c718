/*
 * Fetches one submission by the id in its intent and shows it. Only a rejected submission gets
 * enabled input fields and a visible update button. update copies the inputs back into the same
 * loaded Submission and sends it. The server's answer goes through the same show method, so the
 * screen follows the new status.
 */
package co.torsaria.medical.sunu.suivi

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import co.torsaria.medical.sunu.adapters.statusLabel
import co.torsaria.medical.sunu.data.models.Submission
import co.torsaria.medical.sunu.data.repository.SubmissionRepository
import co.torsaria.medical.sunu.databinding.ActivitySuiviItemBinding
import co.torsaria.medical.sunu.hide
import co.torsaria.medical.sunu.show
import co.torsaria.medical.sunu.showToast
import co.torsaria.medical.sunu.toEditable

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One subscription request (extras submission, insured, isNewlyCreated): its status and, when it
 * is rejected, the reason, with the insured's data to correct and send again.
 */
class SuiviItemActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySuiviItemBinding
    /**
     * Null until the request answers; update does nothing while it is null.
     */
    private var submission: Submission? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySuiviItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnNavUp.setOnClickListener { finish() }
        binding.btnFinish.setOnClickListener { finish() }
        binding.btnUpdate.setOnClickListener { update() }
        // Without a submission id, the activity finishes before any request.
        val id = intent.getStringExtra("submission") ?: return finish()
        binding.content.hide()
        binding.loader.show()
        SubmissionRepository().getSubmission(id) { show(it) }
    }

    private fun show(s: Submission?) {
        binding.loader.hide()
        // A failed fetch hides the loader and leaves the content hidden too.
        submission = s ?: return
        binding.content.show()
        binding.requestStatusText.text = statusLabel(s.status)
        // Dates print with French month abbreviations; a null updatedAt gives an empty text.
        binding.requestStatusDate.text = s.updatedAt?.let { SimpleDateFormat("dd MMM yyyy", Locale.FRANCE).format(it) } ?: ""
        binding.requestRejectReason.text = s.rejectReason
        val rejected = s.status == "REJECTED"
        // Both the correction form and the update button depend on the status being exactly
        // REJECTED.
        if (rejected) binding.requestRejectedForm.show() else binding.requestRejectedForm.hide()
        if (rejected) binding.btnUpdate.show() else binding.btnUpdate.hide()
        binding.firstNameInput.text = s.firstName.toEditable()
        binding.lastNameInput.text = s.lastName.toEditable()
        binding.birthdayInput.text = s.birthday.toEditable()
        binding.birthplaceInput.text = s.birthplace.toEditable()
        binding.cniNumberInput.text = s.cniNumber.toEditable()
        binding.heightInput.text = s.height.toEditable()
        binding.weightInput.text = s.weight.toEditable()
        for (input in listOf(binding.firstNameInput, binding.lastNameInput, binding.birthdayInput, binding.birthplaceInput,
            binding.cniNumberInput, binding.heightInput, binding.weightInput)) input.isEnabled = rejected
    }

    private fun update() {
        val s = submission ?: return
        // Values are taken as typed, without trimming, and written into the shown Submission
        // itself.
        s.firstName = binding.firstNameInput.text.toString()
        s.lastName = binding.lastNameInput.text.toString()
        s.birthday = binding.birthdayInput.text.toString()
        s.birthplace = binding.birthplaceInput.text.toString()
        s.cniNumber = binding.cniNumberInput.text.toString()
        s.height = binding.heightInput.text.toString()
        s.weight = binding.weightInput.text.toString()
        SubmissionRepository().updateSubmission(s) {
            // On failure, the typed values stay in submission, so another tap resends them.
            if (it == null) showToast("La demande n'a pas pu être envoyée.") else show(it)
        }
    }
}
