package kt.ui.custom

import android.content.Context
import android.view.View

import com.google.android.material.chip.Chip

/**
 * A symptom shown as a chip whose close icon removes it.
 */
class SymptomChipView(context: Context) : Chip(context) {

    /**
     * The close icon shows and hands this chip to [listener].
     */
    fun setOnRemoveListener(listener: (View) -> Unit) {
        isCloseIconVisible = true
        setOnCloseIconClickListener { listener(this) }
    }
}
