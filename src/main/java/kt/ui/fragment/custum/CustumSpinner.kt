/*
 * A Spinner that also tells a separately registered listener about every programmatic setSelection
 * call, including repeats of the current position.
 */
package kt.ui.fragment.custum

import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterView
import android.widget.Spinner

class CustumSpinner : Spinner {
    internal var listener: AdapterView.OnItemSelectedListener? = null
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // Notifies the listener even when the same position is selected again
    override fun  setSelection(position: Int) {
        super.setSelection(position)
        // Parent and view are passed as null and the id as 0, so the listener can rely only on the
        // position.
        listener?.let { it.onItemSelected(null, null, position, 0) }
    }

    fun setOnItemSelectedEvenIfUnchangedListener(listener: AdapterView.OnItemSelectedListener) {
        this.listener = listener
    }
}
