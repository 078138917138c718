package kt.ui.fragment.ica

/**
 * The steps of the ICA request form.
 */
enum class Step { First, Second, Third }
