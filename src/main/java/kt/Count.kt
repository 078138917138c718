package kt

import android.os.CountDownTimer

/**
 * The countdown Listener runs after each resume: when it ends, the doctor is shown disconnected.
 */
var count: CountDownTimer? = null
