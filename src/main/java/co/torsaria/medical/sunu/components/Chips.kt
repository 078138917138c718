package co.torsaria.medical.sunu.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import co.torsaria.medical.sunu.databinding.CustomChipViewBinding
import co.torsaria.medical.sunu.databinding.TagChipViewBinding

/**
 * A chip with a text and a remove button, which hands the chip to onRemoveListener.
 */
class CustomChipView(context: Context) : FrameLayout(context) {
    private val binding = CustomChipViewBinding.inflate(LayoutInflater.from(context), this, true)

    var onRemoveListener: ((CustomChipView) -> Unit)? = null

    init {
        binding.chipClose.setOnClickListener { onRemoveListener?.invoke(this) }
    }

    fun setText(text: String) {
        binding.chipText.text = text
    }
}

/**
 * A small tag: a coloured dot and a text.
 */
class TagChipView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding = TagChipViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setText(text: String) {
        binding.tagChipText.text = text
    }
}
