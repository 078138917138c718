/*
 * Builds a small input dialog on the ask_temp_dialog layout and reports what the user enters
 * through the nested OnClickListener callback. Each constructor inflates the same layout and sets
 * it up for one mode: a plain text field, a numeric field with a hint or prefilled text, two
 * fields shown together, or a tappable list loaded from a string array. Callers create the object,
 * register a listener with setOnClickListner, then call show(), which wires the cancel and save
 * buttons. onClick then checks the first field and passes its text to onConfirm, adding the second
 * field's text in two-field mode. Each constructor sets only its own lateinit views, so the flags
 * isList and twoAttributes decide which views later code may touch.
 */
package kt.ui.custom

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import co.torsaria.medical.R
import co.torsaria.medical.sunu.logInfo

class FormDialog : View.OnClickListener {

    private lateinit var dialog: AlertDialog
    private lateinit var v: View
    private var onClickListener: OnClickListener? = null
    private lateinit var contentTV: TextView
    /**
     * Set only by the list constructor. When true, save taps do nothing, because the choice is
     * made through the list's item click.
     */
    private var isList = false
    private lateinit var listContent: ListView
    /**
     * True only in two-field mode. content2TV and secondContainer are initialized only then, so
     * onClick reads content2TV only when this flag is set.
     */
    private var twoAttributes = false
    private lateinit var content2TV: TextView
    private lateinit var secondContainer: LinearLayout

    private lateinit var content: String

    companion object {
        /**
         * Returns a dialog from the single-context constructor, which sets no title and no hint.
         */
        fun Builder(ctx: Context): FormDialog {
            return FormDialog(ctx)
        }
    }

    constructor(ctx: Context) {
        if (!::dialog.isInitialized) {

            v = LayoutInflater.from(ctx).inflate(R.layout.ask_temp_dialog, null)
            dialog = AlertDialog.Builder(ctx).setView(v).create()

            contentTV = v.findViewById(R.id.contentTV)!!

            dialog.setCancelable(true)
        }
    }

    constructor(ctx: Context, windowTitle: String, edtTextHint: String) {
        logInfo("DIALOG", "****** 2")
        if (!::dialog.isInitialized) {

            v = LayoutInflater.from(ctx).inflate(R.layout.ask_temp_dialog, null)
            dialog = AlertDialog.Builder(ctx).setView(v).create()
            v.findViewById<TextView>(R.id.windowTitle).text = windowTitle

            contentTV = v.findViewById(R.id.contentTV)!!
            contentTV.hint = edtTextHint
            contentTV.inputType = InputType.TYPE_CLASS_NUMBER

            dialog.setCancelable(true)
        }
    }

    constructor(ctx: Context, windowTitle: String, text: String, isTextContent: Boolean = true) {
        logInfo("DIALOG", "****** 1")
        if (!::dialog.isInitialized) {

            v = LayoutInflater.from(ctx).inflate(R.layout.ask_temp_dialog, null)
            dialog = AlertDialog.Builder(ctx).setView(v).create()
            v.findViewById<TextView>(R.id.windowTitle).text = windowTitle

            contentTV = v.findViewById(R.id.contentTV)!!
            contentTV.inputType = InputType.TYPE_CLASS_NUMBER
            // verify if content is not a "--" placeholder.
            if (!text.contains("--")) {
                contentTV.text = text
            }

            dialog.setCancelable(true)
        }
    }

    constructor(
        ctx: Context,
        windowTitle: String,
        edtTextHint1: String,
        edtTextHint2: String,
        twoAttributes: Boolean
    ) {
        if (!::dialog.isInitialized) {
            this.twoAttributes = twoAttributes
            v = LayoutInflater.from(ctx).inflate(R.layout.ask_temp_dialog, null)
            dialog = AlertDialog.Builder(ctx).setView(v).create()
            v.findViewById<TextView>(R.id.windowTitle).text = windowTitle

            contentTV = v.findViewById(R.id.contentTV)!!
            content2TV = v.findViewById(R.id.content2TV)!!
            secondContainer = v.findViewById(R.id.secondContainer)!!
            secondContainer.visibility = View.VISIBLE

            contentTV.hint = edtTextHint1
            content2TV.hint = edtTextHint2

            dialog.setCancelable(true)
        }
    }

    /**
     * List mode hides the input row and the action buttons and shows a ListView. State 0 loads
     * blood_group_arrays and state 1 loads electrophoresis_arrays. Any other value leaves dataSet
     * null, so the adapter line throws.
     */
    constructor(ctx: Context, windowTitle: String, state: Int) {
        isList = true
        if (!::dialog.isInitialized) {
            val inflater = LayoutInflater.from(ctx)

            v = inflater.inflate(R.layout.ask_temp_dialog, null)
            dialog = AlertDialog.Builder(ctx).setView(v).create()
            v.findViewById<TextView>(R.id.windowTitle).text = windowTitle

            contentTV = v.findViewById(R.id.contentTV)!!
            v.findViewById<LinearLayout>(R.id.firstContainer).visibility = View.GONE
            v.findViewById<LinearLayout>(R.id.layoutActionButtons).visibility = View.GONE

            listContent = v.findViewById(R.id.listContent)
            listContent.visibility = View.VISIBLE

            var dataSet: Array<String>? = null
            when(state) {
                0 -> {
                    dataSet = ctx.resources.getStringArray(R.array.blood_group_arrays)
                }

                1 -> {
                    dataSet = ctx.resources.getStringArray(R.array.electrophoresis_arrays)
                }
            }

            val adapter = ArrayAdapter(
                ctx,
                R.layout.dialog_list_item,
                R.id.tvListItem,
                dataSet!!
            )
            
            listContent.adapter = adapter
            // Tapping an item sends its string to onConfirm with a category tag chosen by state,
            // then dismisses the dialog. A listener must already be set, or the !! throws.
            listContent.setOnItemClickListener { _, _, pos, _ ->
                val item = listContent.getItemAtPosition(pos) as String
                when(state) {
                    0 -> {
                        onClickListener!!.onConfirm(item, "hematology")
                    }

                    1 -> {
                        onClickListener!!.onConfirm(item, "electrophorese")
                    }
                }
                
                dialog.dismiss()
            }

            dialog.setCancelable(true)
        }
    }

    class initUiData constructor(var datas: Map<String, String>)

    /**
     * The button listeners are attached here, after the dialog is shown, so the buttons respond
     * only after show() has run.
     */
    fun show(): FormDialog {
        if (::dialog.isInitialized) {
            dialog.show();
            v.findViewById<View>(R.id.cancelButton).setOnClickListener(this)
            v.findViewById<View>(R.id.saveButton).setOnClickListener(this)
        }

        return this
    }

    /**
     * Replaces the first field's text by looking the view up by id again, which finds the same
     * view the constructors stored.
     */
    fun modifyContent(content: String): FormDialog {
        if (::dialog.isInitialized) {
            val contentTV = v.findViewById<TextView>(R.id.contentTV)
            contentTV.text = content
        }
        return this
    }

    fun dismiss() {
        if (::dialog.isInitialized) {
            dialog.dismiss()
        }
    }

    fun setOnClickListner(onClickListner: OnClickListener) {
        onClickListener = onClickListner
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.cancelButton -> {
                dialog.dismiss()
            }

            R.id.saveButton -> {
                // An empty first field shows an inline error and keeps the dialog open. Non-empty
                // text dismisses the dialog and confirms. The second field is not checked, so it
                // may be passed as an empty string.
                if (contentTV.text.toString().isEmpty() && !isList) {
                    contentTV.error = "Veuillez entrer une valeur valide"
                } else if (contentTV.text.toString().isNotEmpty() && !isList) {
                    dialog.dismiss()
                    content = contentTV.text.toString()

                    if (twoAttributes) onClickListener!!.onConfirm(
                        contentTV.text.toString(),
                        content2TV.text.toString()
                    )
                    else onClickListener!!.onConfirm(contentTV.text.toString())
                }
            }
        }
    }

    interface OnClickListener {fun onConfirm(newContent: String, secondAttributeContent: String? = null)}
}
