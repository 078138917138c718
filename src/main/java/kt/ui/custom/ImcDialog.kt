/*
 * Shows a reference table of six body-mass index categories and colors dark red the row that
 * contains the given value. All of the work happens in the constructor: it inflates the layout,
 * looks up the twelve text views and the finish button, recolors one pair of views, then creates
 * the dialog from that view. show() and dismiss() only act on that dialog.
 */
package kt.ui.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import co.torsaria.medical.R

class ImcDialog(ctx: Context, imc: Double) {

    var ctx: Context
    private var builder: AlertDialog.Builder? = null
    private var dialog: AlertDialog? = null
    private lateinit var tvType1Values: TextView
    private lateinit var tvType1Descr: TextView
    private lateinit var tvType2Values: TextView
    private lateinit var tvType2Descr: TextView
    private lateinit var tvType3Values: TextView
    private lateinit var tvType3Descr: TextView
    private lateinit var tvType4Values: TextView
    private lateinit var tvType4Descr: TextView
    private lateinit var tvType5Values: TextView
    private lateinit var tvType5Descr: TextView
    private lateinit var tvType6Values: TextView
    private lateinit var tvType6Descr: TextView
    private lateinit var btnFinish: AppCompatButton


    init {
        this.ctx = ctx
        builder = AlertDialog.Builder(this.ctx)

        val inflater = LayoutInflater.from(this.ctx)
        val view = inflater.inflate(R.layout.layout_detail_imc, null, false)

        tvType1Values = view.findViewById(R.id.text_type_1_values)
        tvType1Descr = view.findViewById(R.id.text_type_1_descr)
        tvType2Values = view.findViewById(R.id.text_type_2_values)
        tvType2Descr = view.findViewById(R.id.text_type_2_descr)
        tvType3Values = view.findViewById(R.id.text_type_3_values)
        tvType3Descr = view.findViewById(R.id.text_type_3_descr)
        tvType4Values = view.findViewById(R.id.text_type_4_values)
        tvType4Descr = view.findViewById(R.id.text_type_4_descr)
        tvType5Values = view.findViewById(R.id.text_type_5_values)
        tvType5Descr = view.findViewById(R.id.text_type_5_descr)
        tvType6Values = view.findViewById(R.id.text_type_6_values)
        tvType6Descr = view.findViewById(R.id.text_type_6_descr)
        btnFinish= view.findViewById(R.id.btn_finish)
        
        // Uses dialog?. because dialog is assigned only at the end of init. It is set by the time
        // the button can be tapped.
        btnFinish.setOnClickListener { dialog?.dismiss() }
        
        // Branches are tried in order and their bounds are shared, so the first match wins: 25.0
        // marks row 2, 30.0 marks row 3, 40.0 marks row 5, and 40.1 marks row 6. A NaN value
        // matches no branch and leaves every row uncolored.
        if (imc < 18.5) {
            textColor(tvType1Values, tvType1Descr)
        } else if (18.5 <= imc && imc <= 25.0) {
            textColor(tvType2Values, tvType2Descr)
        } else if (25.0 <= imc && imc <= 30.0) {
            textColor(tvType3Values, tvType3Descr)
        } else if (30.0 <= imc && imc <= 35.0) {
            textColor(tvType4Values, tvType4Descr)
        } else if (35.0 <= imc && imc <= 40.0) {
            textColor(tvType5Values, tvType5Descr)
        } else if (imc > 40.0) {
            textColor(tvType6Values, tvType6Descr)
        }
        
        
        dialog = builder?.setView(view)?.create()

    }

    fun show() {
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * Applies red_dark to both the range text and the description of one category.
     */
    private fun textColor(view1: TextView, view2: TextView) {
        view1.setTextColor(ContextCompat.getColor(ctx, R.color.red_dark))
        view2.setTextColor(ContextCompat.getColor(ctx, R.color.red_dark))
    }
}
