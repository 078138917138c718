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
        fun instance(fragment: BaseFragment):BaseDialogFragment{
            return BaseDialogFragment().also { it.fragment = fragment }
        }
    }

    /**
     * The fragment passed to instance(), held by each dialog (two dialogs may be shown at once,
     * such as the update screen and the doctor's e-mail).
     */
    private lateinit var fragment: BaseFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost the fragment its opener handed it, so it closes
        // itself; the removal runs before its view, and its fragment's, would be built.
        if (!::fragment.isInitialized) dismiss()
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
