/*
 * Lets the user type a code, kept in uppercase, and hands it to a callback set through
 * onClickListener when either button is tapped. The two buttons differ only in the boolean they
 * pass: update_now sends false and update_later sends true.
 */
package kt.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.torsaria.medical.R
import co.torsaria.medical.toEditable
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_avd_setter.*
import kt.framework.BaseFragment

class AvdSetterFragment : BaseFragment() {


    /**
     * Latest text of codeEditText after uppercasing; it stays empty until the user types.
     */
    private var text = ""
    /**
     * Must be set through onClickListener before a button is tapped, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: (String, Boolean) -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_avd_setter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() {
        codeEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var string = s.toString()
                // Replacing the text calls afterTextChanged again, but the second pass finds it
                // already uppercase and stops. For example, typing "ab1" becomes "AB1".
                // Locale.ROOT keeps the mapping the same whatever the device locale.
                if (string != string.uppercase(Locale.ROOT)) {
                    string = string.uppercase(Locale.ROOT)
                    codeEditText.text = string.toEditable()
                    // Replacing the text loses the cursor position, so the cursor is put back at
                    // the end.
                    codeEditText.setSelection(codeEditText.length())
                }
                text = string
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        update_now.setOnClickListener {
            callback(text, false)
        }
        update_later.setOnClickListener {
            callback(text, true)
        }
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    fun onClickListener(cb: (String, Boolean) -> Unit): AvdSetterFragment {
        this.callback = cb
        return this
    }

}
