package kt.util

/**
 * How often a drug is taken: every X hours, every X days, or X times a day.
 */
enum class DRUGKINDFREQUENCY { EVERYXHOUR, EVERYXDAY, XFOISPARJOUR }
