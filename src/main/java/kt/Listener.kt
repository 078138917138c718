/*
 * Tracks whether the doctor is connected by following a lifecycle. Resume sets the flag true and
 * restarts a one-minute timer that clears it, and destroy clears it at once.
 */
package kt

import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kt.helpers.isDoctorConnected

class Listener : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        isDoctorConnected(true)
        // Cancelling the earlier timer first keeps an old countdown from clearing the flag soon
        // after a later resume.
        if (count != null) count!!.cancel()
        // Marks the doctor as disconnected after one minute unless resumed again
        count = object : CountDownTimer(1000 * 60, 1000 * 60) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() { isDoctorConnected(false) }
        }.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() { isDoctorConnected(false) }
}
