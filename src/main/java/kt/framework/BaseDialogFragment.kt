package kt.framework

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import co.torsaria.medical.R

class BaseDialogFragment : DialogFragment(){
    companion object{
        /**
         * Held in the companion rather than in arguments, so every instance shows the fragment
         * passed to the most recent instance() call.
         */
        private lateinit var fragment: BaseFragment

        fun instance(fragment: BaseFragment):BaseDialogFragment{
            this.fragment = fragment
            return BaseDialogFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_framelayout,container,false)
        // The keyboard opens with the dialog, and the transparent window leaves only the embedded
        // layout visible.
        requireDialog().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        requireDialog().window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.beginTransaction().apply {
            replace(R.id.container,fragment)
        }.commit()
    }

    fun showLoading(text: String) {
        fragment.showLoading(text)
    }

    fun hideLoading() {
        fragment.hideLoading()
    }

    fun showToast(text: String, gravity: Int) {
        // gravity is ignored; the text goes to the embedded fragment's Snackbar.
        fragment.showMessage(text)
    }
}
