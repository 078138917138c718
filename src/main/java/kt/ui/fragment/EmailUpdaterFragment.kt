/*
 * Lets the user type an email address and passes the raw text to a callback set through
 * onClickListener when either button is tapped. update_now sends false as the second argument and
 * update_later sends true.
 */
package kt.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.torsaria.medical.R
import kotlinx.android.synthetic.main.fragment_email_updater.*
import kt.framework.BaseFragment

class EmailUpdaterFragment : BaseFragment() {

    /**
     * Latest text of emailEditText exactly as typed, neither trimmed nor checked; it stays empty
     * until the user types.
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
        return inflater.inflate(R.layout.fragment_email_updater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() {
        emailEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                text = s.toString()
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
    fun onClickListener(cb: (String, Boolean) -> Unit): EmailUpdaterFragment {
        this.callback = cb
        return this
    }
}
