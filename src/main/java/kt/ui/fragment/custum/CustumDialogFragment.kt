/*
 * Shows a post-appointment prompt inside the fragment's main_layout. onViewCreated reads the
 * appointment from the "rdv" entry of the supplied map and formats its day, date, hour, doctor,
 * specialty and hospital. It then inflates one of two sub-layouts, chosen by the dialog type.
 * Every button and rating image goes through onClick, which passes the dialog type, a yes/no flag,
 * any entered email and an optional rating to the callback. That callback is registered with
 * setOnClickListener and must be set before the user taps anything.
 */
package kt.ui.fragment.custum

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import co.torsaria.medical.R

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.HashMap

import kt.data.model.RdvConsultation
import kt.framework.BaseFragment

class CustumDialogFragment : BaseFragment(), View.OnClickListener {
    /**
     * Chooses which sub-layout is built, and is passed back unchanged as the first callback
     * argument; each click forces it non-null with !!.
     */
    private var typedialog: TYPEDIALOG? = null

    /**
     * Expected to hold the appointment under "rdv" and the button labels under "btnYes" and
     * "btnNo".
     */
    private var mapUiTexts: Map<String, Any>? = null
    private lateinit var mainView: View
    private var mRdv: RdvConsultation? = null
    private lateinit var emailField: AppCompatEditText
    private lateinit var yesButton: Button
    private lateinit var noButton: Button

    private lateinit var imgNotSatisfied: AppCompatImageView
    private lateinit var imgNeutral: AppCompatImageView
    private lateinit var imgSatisfied: AppCompatImageView

    /**
     * Set through setOnClickListener; because it is lateinit, reading it on a click before it has
     * been set throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: (TYPEDIALOG, isAccepted: Boolean, String, RATEVALUE?) -> Unit
    val gson = Gson()

    enum class TYPEDIALOG {
        FEEDBACK, RATE, SHARE, RECOMMEND, EMAIL
    }

    enum class RATEVALUE {
        NOTSATISFIED, NEUTRAL, SATISFIED
    }

    companion object {
        fun newInstance(
            typedialog: TYPEDIALOG,
            mapUiTexts: Map<String, Any>
        ): CustumDialogFragment {
            val args = CustumDialogFragment()
            args.typedialog = typedialog
            args.mapUiTexts = mapUiTexts
            return args
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_custum_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the "rdv" entry to be a RdvConsultation, and the !! lookups below
        // require its doctor, speciality and hospital to be non-null.
        mRdv = mapUiTexts?.get("rdv") as RdvConsultation
        val mapUI = HashMap<String, String>()
        // These formats use the device's default locale; a start at 09:05 on the 3rd of July gives
        // "03/07" for the date and "09:05" for the hour.
        mapUI["day"] = SimpleDateFormat("EEE").format(mRdv?.startTime)
        mapUI["date"] = SimpleDateFormat("dd/MM").format(mRdv?.startTime)
        mapUI["hour"] = SimpleDateFormat("HH:mm").format(mRdv?.startTime)
        mapUI["drname"] = mRdv?.doctor?.getFullName()!!
        mapUI["typeConsult"] = "Consultation " + mRdv?.speciality?.name!!
        mapUI["hospitalName"] = mRdv?.hospital?.name!!

        // SHARE sets no "title", so the question text is left empty; a null
        // typedialog adds no body at all.
        when (typedialog) {
            TYPEDIALOG.FEEDBACK -> {
                mapUI["title"] = "Le médecin vous a t'il reçu à l'heure ?"
                initFeedBackRecommendShareUi(mapUI)
            }
            TYPEDIALOG.RECOMMEND -> {
                mapUI["title"] = "Recommandez-vous le docteur " + mRdv?.doctor?.name
                initFeedBackRecommendShareUi(mapUI)
            }
            TYPEDIALOG.SHARE -> initFeedBackRecommendShareUi(mapUI)
            TYPEDIALOG.RATE -> {
                mapUI["title"] = "Notez votre rendez-vous."
                initFeedBackRecommendShareUi(mapUI)
            }
            TYPEDIALOG.EMAIL -> initEmailUi()
            null -> {}
        }
    }

    private fun initFeedBackRecommendShareUi(mapUI: Map<String, String>) {
        val factory = LayoutInflater.from(context)
        // Inflated without a parent, so the explicit MATCH_PARENT width and WRAP_CONTENT height
        // below are what size it; index -1 appends it after main_layout's existing children.
        mainView = factory.inflate(R.layout.layout_custum_dialog_type_1, null)
        (view!!.findViewById(R.id.main_layout) as LinearLayout).addView(
            mainView,
            -1,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        mainView.findViewById<TextView>(R.id.text_day).text = "${mapUI["day"]}"
        mainView.findViewById<TextView>(R.id.text_date).text = "${mapUI["date"]}"
        mainView.findViewById<TextView>(R.id.text_hour).text = "${mapUI["hour"]}"
        mainView.findViewById<TextView>(R.id.text_drname).text = "${mapUI["drname"]}"

        mainView.findViewById<TextView>(R.id.text_type_consult_dialog).text =
            "${mapUI["typeConsult"]}"
        mainView.findViewById<TextView>(R.id.text_hosp_name_dialog).text =
            "${mapUI["hospitalName"]}"

        mainView.findViewById<TextView>(R.id.text_question).text = mapUI["title"] ?: ""
        // RATE hides the yes/no row and shows the three satisfaction images instead, so the answer
        // then arrives through the image clicks.
        if (typedialog == TYPEDIALOG.RATE) {
            mainView.findViewById<LinearLayout>(R.id.layout_confirm).visibility = View.GONE
            mainView.findViewById<ConstraintLayout>(R.id.layout_satisfation).visibility =
                View.VISIBLE
        }

        imgNotSatisfied = mainView.findViewById(R.id.img_notsatisfied)
        imgNotSatisfied.setOnClickListener(this)

        imgNeutral = mainView.findViewById(R.id.img_neutral)
        imgNeutral.setOnClickListener(this)

        imgSatisfied = mainView.findViewById(R.id.img_satisfied)
        imgSatisfied.setOnClickListener(this)

        yesButton = mainView.findViewById(R.id.btn_yes)
        // A missing label key gives the button the text "null", because toString is called on the
        // nullable map lookup.
        yesButton.text = mapUiTexts?.get("btnYes").toString()
        yesButton.setOnClickListener(this)

        noButton = mainView.findViewById(R.id.btn_no)
        noButton.text = mapUiTexts?.get("btnNo").toString()
        noButton.setOnClickListener(this)
    }

    private fun initEmailUi() {
        val factory = LayoutInflater.from(context)
        // Attached to main_layout in the same way as the other sub-layout, but this one holds an
        // email field with validate and later buttons.
        mainView = factory.inflate(R.layout.layout_custum_dialog_type_2, null)
        (view!!.findViewById(R.id.main_layout) as LinearLayout).addView(
            mainView,
            -1,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        emailField = mainView.findViewById(R.id.edt_email)
        mainView.findViewById<AppCompatEditText>(R.id.edt_email).text

        yesButton = mainView.findViewById(R.id.btn_validate)
        yesButton.text = mapUiTexts?.get("btnYes").toString()
        yesButton.setOnClickListener(this)

        noButton = mainView.findViewById(R.id.btn_later)
        noButton.text = mapUiTexts?.get("btnNo").toString()
        noButton.setOnClickListener(this)
    }

    /**
     * Returns this so the call can be chained directly after newInstance.
     */
    fun setOnClickListener(cb: ((TYPEDIALOG, Boolean, String, RATEVALUE?) -> Unit)): CustumDialogFragment {
        this.callback = cb
        return this
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Yes, no and later send an empty string and no rating; only btn_validate sends
            // entered text.
            R.id.btn_yes -> callback.invoke(typedialog!!, true, "", null)
            R.id.btn_no -> callback.invoke(typedialog!!, false, "", null)
            R.id.btn_validate -> {
                // An empty email only shows a toast and does not invoke the callback, so the user
                // can type an address and press validate again.
                if (emailField.text.toString().isEmpty()) {
                    showToast("Veuillez renseigner votre mail", Gravity.BOTTOM)
                } else
                    callback.invoke(typedialog!!, true, emailField.text.toString(), null)
            }
            R.id.btn_later -> callback.invoke(typedialog!!, false, "", null)
            // The rating images always report isAccepted as false; the chosen value travels only
            // in the fourth argument.
            R.id.img_notsatisfied -> callback.invoke(
                typedialog!!,
                false,
                "",
                RATEVALUE.NOTSATISFIED
            )
            R.id.img_neutral -> callback.invoke(typedialog!!, false, "", RATEVALUE.NEUTRAL)
            R.id.img_satisfied -> callback.invoke(typedialog!!, false, "", RATEVALUE.SATISFIED)
        }
    }
}
