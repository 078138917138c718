/*
 * Pairs a consultation duration with an amount, both defaulting to zero.
 */
package kt.data.model.chat

data class Consultation(
    val duration:Long = 0,
    val amount:Int = 0
)
