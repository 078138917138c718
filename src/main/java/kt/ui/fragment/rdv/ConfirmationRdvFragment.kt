/*
 * Shows the details of one appointment (date, hour, doctor, speciality, hospital, cost, payment
 * type and appointment type), lets the user leave the screen or share the details card as a JPEG,
 * and, for a patient who is not just viewing it, sets reminder alarms around its start time. The
 * appointment reaches the fragment through instance(), which sets the fields directly and also
 * keeps a JSON copy in the arguments. onViewCreated reads that copy only when mRdv was never set.
 * mUser is loaded in onViewCreated before the quit button and the alarm block read it, and date()
 * and the export both read mRdv.
 */
package kt.ui.fragment.rdv

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import co.torsaria.medical.R
import co.torsaria.medical.data.models.Payment
import co.torsaria.medical.hide
import co.torsaria.medical.show
import co.torsaria.medical.sunu.logError
import co.torsaria.medical.sunu.logInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kt.App
import kt.data.model.RdvConsultation
import kt.data.model.User
import kt.framework.BaseFragment
import kt.framework.getuser
import kt.ui.fragment.doctor.RdvForPatientFragment.RdvType
import kt.util.RdvNotifReciever
import kt.util.alarm.scheduleRdvAlarm

class ConfirmationRdvFragment : BaseFragment() {

    /**
     * The appointment on screen. It is set by instance(), or rebuilt from ARG_RDV in
     * onViewCreated, and must be set before date() or exportAsImage() runs.
     */
    private lateinit var mRdv: RdvConsultation
    private lateinit var mUser: User
    private val TAG = "ConfirmationRdvFragment"
    /**
     * True when an existing appointment is opened only to look at it. In that case a non-doctor's
     * quit pops a single entry and no alarms are set. It is unwrapped with !! in onViewCreated, so
     * it must be set there.
     */
    private var forViewing: Boolean? = null

    private var rdvHappened = true

    /**
     * Registered as a field initializer, so the launcher exists before the fragment is created,
     * which registerForActivityResult requires. Its callback only logs the result.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        { isGranted: Boolean ->
            if (isGranted) {
                logInfo(TAG, "Permission granted")
            } else {
                logError(TAG, "Permission denied")
            }
        }

    )

    companion object {
        private const val ARG_RDV = "rdv"
        private const val ARG_FOR_VIEWING = "forViewing"

        // forViewing defaults to false, so a caller that omits it gets the confirmation behaviour,
        // alarms included.
        fun instance(
            rdv: RdvConsultation,
            forViewing: Boolean = false,
            isDone: Boolean = true
        ): ConfirmationRdvFragment {

            // The fields are set directly, as JSON drops the milliseconds of the dates the alarms
            // are set from; the arguments serve only a fragment rebuilt by the system.
            return ConfirmationRdvFragment().also {
                it.mRdv = rdv
                it.forViewing = forViewing
                it.rdvHappened = isDone
                it.arguments = Bundle().apply {
                    putString(ARG_RDV, Gson().toJson(rdv))
                    putBoolean(ARG_FOR_VIEWING, forViewing)
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.confirmation_payment, container, false)
    }

    /**
     * Gives the string stored in RdvConsultation.rdvType for each RdvType, for example Control
     * gives "checkup". onViewCreated compares the stored value against these strings.
     */
    private fun fromRdvTypeToRdvProperty(type: RdvType): String {
        return when (type) {
            RdvType.Control -> "checkup"
            RdvType.Consultation -> "consultation"
            RdvType.MedicalAct -> "medicalact"
        }
    }

    /**
     * French label shown to the user for each type, for example MedicalAct gives "Acte médical".
     */
    private fun fromRdvTypeToString(type: RdvType): String {
        return when (type) {
            RdvType.Control -> "Contrôle"
            RdvType.Consultation -> "Consultation"
            RdvType.MedicalAct -> "Acte médical"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fields are empty only when the system rebuilt the fragment without instance(). Here
        // they come from the arguments, so the dates are the JSON-parsed ones.
        if (!::mRdv.isInitialized) {
            mRdv = Gson().fromJson(requireArguments().getString(ARG_RDV), RdvConsultation::class.java)
            forViewing = requireArguments().getBoolean(ARG_FOR_VIEWING)
        }

        println("RDV: ${Gson().toJson(mRdv)}")

        // This title view belongs to the activity, not to this fragment's layout.
        requireActivity().findViewById<TextView>(R.id.title).text = "Détails du rendez-vous"
        // The day name comes from the default locale and may start lowercase, so its first letter
        // is title-cased for display.
        requireView().findViewById<TextView>(R.id.dateRdv).text = date("EEE dd/MM/yyyy").replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.getDefault()
            ) else it.toString()
        }
        // The quoted 'h' is a literal, so a start at 09:05 shows as "09h05".
        requireView().findViewById<TextView>(R.id.hourRdv).text = date("HH'h'mm")
        // Loaded here because both the quit listener and the alarm block below depend on the
        // current account.
        mUser = getuser()
        requireView().findViewById<TextView>(R.id.doctorName).text = "Dr " + mRdv.doctorName
        requireView().findViewById<TextView>(R.id.speciality).text =
            "Consultation en " + mRdv.speciality?.name
        requireView().findViewById<TextView>(R.id.hospital).text = mRdv.hospitalName
        requireView().findViewById<TextView>(R.id.price).text = "${mRdv.cost} FCFA"
        // Any payment type other than the four checked, including a null payment, shows the
        // payment-by-relative label.
        requireView().findViewById<TextView>(R.id.typePaiement).text =
            if (mRdv.payment?.paymentType == Payment.TYPE.MOMO) {
                getString(R.string.payment_momo)
            } else if (mRdv.payment?.paymentType == Payment.TYPE.CASH) {
                getString(R.string.cash_payment)
            } else if (mRdv.payment?.paymentType == Payment.TYPE.WALLET) {
                "Paiement par portefeuille"
            } else if (mRdv.payment?.paymentType == Payment.TYPE.VISA) {
                getString(R.string.payment_visa)
            } else "Paiement par proche"

        // A doctor account always clears the whole back stack. Otherwise, viewing pops one entry
        // and confirmation clears the stack.
        requireView().findViewById<Button>(R.id.quit).setOnClickListener {
            if (mUser.currentAccount
                    .contentEquals("DOCTOR")
            ) {
                goToFirstFrag()
            } else if (forViewing!!) {
                fragmentManager?.popBackStack()
            } else {
                goToFirstFrag()
            }
        }

        requireView().findViewById<Button>(R.id.export).setOnClickListener {
            // Before Android 10, saving the image to the shared pictures needs the storage
            // permission, asked first
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !hasPermissionToWrite())
                // The callback only logs, so the export happens on a later tap once the permission
                // is held.
                requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            else exportAsImage()
        }



        // If the type label or the payment block throws, the error is printed and the rest of the
        // setup still runs.
        try {
            Log.e("RDV_TEST_CONFIRM", "RDV: ${Gson().toJson(mRdv)}")
            // A stored type matching none of the three strings leaves infoSup as the layout set
            // it.
            if (mRdv.rdvType != null) {
                val type = mRdv.rdvType
                if (type!! == (fromRdvTypeToRdvProperty(RdvType.MedicalAct))) {
                    requireView().findViewById<TextView>(R.id.infoSup).text =
                        "Type de rendez-vous: " + fromRdvTypeToString(
                            RdvType.MedicalAct
                        )
                } else if (type == (fromRdvTypeToRdvProperty(RdvType.Consultation))) {
                    requireView().findViewById<TextView>(R.id.infoSup).text =
                        "Type de rendez-vous: " + fromRdvTypeToString(
                            RdvType.Consultation
                        )
                } else if (type == fromRdvTypeToRdvProperty(RdvType.Control)) {
                    requireView().findViewById<TextView>(R.id.infoSup).text =
                        "Type de rendez-vous: " + fromRdvTypeToString(
                            RdvType.Control
                        )
                }
            }

            // An appointment paid by a relative whose payment type is still NONE is shown as
            // pending, with the one-hour payment note. For any other payment type the note is
            // hidden.
            if (mRdv.payment?.paymentMode == Payment.MODE.PAY_BY_REFERENT) {
                mRdv.status
                if (mRdv.payment?.paymentType == Payment.TYPE.NONE) {
                    requireView().findViewById<TextView>(R.id.textView11).text =
                        "Rendez-vous en attente"
                    requireView().findViewById<TextView>(R.id.textView22).text =
                        "Votre proche a une heure pour effectuer le paiement."
                    requireView().findViewById<TextView>(R.id.textView22).show()
                } else {
                    requireView().findViewById<TextView>(R.id.textView22).hide()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Alarms are set only for a patient account confirming an appointment, never when only
        // viewing.
        if (mUser.currentAccount.contentEquals("PATIENT")) {

            if (!forViewing!!) {
                // The same intent, carrying the appointment id, is passed to all three alarms,
                // which are told apart by their action and offset.
                val intent = Intent(App.context, RdvNotifReciever::class.java)
                intent.putExtra("idRdv", mRdv.id)

                // Each reminder is set only while its time is still to come: now plus 3 hours (or
                // plus 1 day) must be before the start.
                val hour3 = Calendar.getInstance()
                hour3.add(Calendar.HOUR_OF_DAY, 3)
                val day1 = Calendar.getInstance()
                day1.add(Calendar.DAY_OF_MONTH, 1)

                // Example: with the start 5 hours away, now+3h is before it, so the 3-hour
                // reminder is set. Now+1 day is not before it, so the day-before reminder is
                // skipped.
                if (hour3.time.before(mRdv.startTime!!)) {
                    println("SCHEDULED DATE 3 HOURS BEFORE: ${mRdv.startTime!!}")
                    scheduleRdvAlarm(
                        rdvNotifIntent = intent,
                        action = "3hour",
                        typeToSubstract = Calendar.HOUR_OF_DAY,
                        valToSubstract = -3,
                        rdvTime = mRdv.startTime!!
                    )
                }

                if (day1.time.before(mRdv.startTime!!)) {
                    println("SCHEDULED DATE DAY BEFORE: ${mRdv.startTime!!}")
                    scheduleRdvAlarm(
                        rdvNotifIntent = intent,
                        action = "1day",
                        typeToSubstract = Calendar.DAY_OF_MONTH,
                        valToSubstract = -1,
                        rdvTime = mRdv.startTime!!
                    )
                }

                // Set with no time check: a positive offset with addTime, for 2 hours after the
                // start.
                scheduleRdvAlarm(
                    rdvNotifIntent = intent,
                    action = "2hourAfter",
                    typeToSubstract = Calendar.HOUR_OF_DAY,
                    valToSubstract = 2,
                    addTime = true,
                    rdvTime = mRdv.startTime!!
                )
            }
        }
    }

    /**
     * The count is read once, then that many pops are queued. For example, 3 entries give 3 pops.
     */
    private fun goToFirstFrag() {
        // pop every entry of the back stack
        (1..fragmentManager?.backStackEntryCount!!).forEach { _ ->
            fragmentManager?.popBackStack()
        }
    }

    //region Export as image

    private fun viewToBitmap(view: View): Bitmap {
        val returnedBitmap =
            Bitmap.createBitmap(
                view.width,
                view.height,
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(returnedBitmap)

        // Filled white first so transparent parts of the view come out white in the JPEG.
        canvas.drawColor(Color.WHITE)

        view.draw(canvas)

        return returnedBitmap
    }

    /**
     * Only consulted below Android 10, where the storage permission is needed.
     */
    private fun hasPermissionToWrite(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Renders the contentView card to a bitmap, saves it to the shared pictures, then opens a
     * share chooser for it.
     */
    private fun exportAsImage() {
        try {
            // find fragment content view
            val view = requireView().findViewById<View>(R.id.contentView)
            // create bitmap
            val bitmap = viewToBitmap(view)
            // share bitmap

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/jpeg"
            // add file
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            // insertImage stores the bitmap titled with the appointment id and returns its content
            // URI as a string.
            val imageUri =
                Uri.parse(
                    MediaStore.Images.Media.insertImage(
                        requireContext().contentResolver,
                        bitmap, mRdv.id, null
                    )
                )
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
            startActivity(Intent.createChooser(shareIntent, "Exporter"))

        } catch (e: Exception) {
            // Any failure in the export is sent to Crashlytics, printed and reported to the user
            // with a toast.
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            showToast("Une erreur est survenue lors de l'exportation du rdv.", Gravity.BOTTOM)
        }
    }

    //endregion

    private fun date(format: String): String {
        var cal = Calendar.getInstance()
        cal.time = mRdv.startTime
        var sdf = SimpleDateFormat(format)
        return sdf.format(cal.time)
    }

}
