/*
 * Drives the effects of a ringing alarm. The constructor gets the system services, creates a
 * screen wake lock and prepares a MediaPlayer with a default sound. ringAlarm prepares and loops
 * the sound. stopRingAlarm releases the player and sets it to null, so later ringAlarm calls on
 * the same instance do nothing. vibrate repeats its pattern until stopVibration is called.
 */
package kt.util.alarm

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator

import kt.App

@SuppressLint("InvalidWakeLockTag")
class IgnitAlarm {
    val km = App.context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    val kl: KeyguardManager.KeyguardLock = km.newKeyguardLock("MyKeyguardLock")
    val pm: PowerManager = App.context.getSystemService(Context.POWER_SERVICE) as (PowerManager)
    var alarmUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
    var vibrator: Vibrator? = null
    var wakeLock: PowerManager.WakeLock? = null
    var mMediaPlayer: MediaPlayer? = null

    init {
        vibrator = App.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // These flags turn the screen on when the lock is acquired and keep it lit briefly after
        // release.
        wakeLock = pm.newWakeLock(
            PowerManager.FULL_WAKE_LOCK
                    or PowerManager.ACQUIRE_CAUSES_WAKEUP
                    or PowerManager.ON_AFTER_RELEASE, "MyWakeLock"
        )

        // The sound falls back from alarm to notification to ringtone.
        val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        mMediaPlayer = MediaPlayer()
        if (defaultUri != null) {
            mMediaPlayer?.setDataSource(App.context, defaultUri)
        }
    }

    fun turnOnScreen() {
        if (wakeLock != null) {
            if (!wakeLock!!.isHeld) {
                // Acquired with no timeout, so the lock is held until stopRingAlarm releases it.
                // The isHeld check stops a second acquire from raising the lock's reference count.
                wakeLock!!.acquire()
            }
        }
    }

    fun ringAlarm() {
        mMediaPlayer?.isLooping = true
        mMediaPlayer?.prepare()
        mMediaPlayer?.start()
    }

    fun vibrate() {
        // Read as delay then alternating on and off times in milliseconds: start at once, vibrate
        // 400, pause 800, vibrate 600, and so on. One cycle lasts 5200 ms, and repeat index 0
        // restarts the pattern from the beginning.
        val pattern = longArrayOf(0, 400, 800, 600, 800, 800, 800, 1000)

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                if (vibrator?.hasVibrator()!!) {
                    vibrator?.vibrate(VibrationEffect.createWaveform(pattern, 0))
                    return
                }
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O ->
                if (vibrator?.hasVibrator()!!) {
                    vibrator?.vibrate(pattern, 0)
                    return
                }
        }
    }

    fun stopRingAlarm() {
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer = null
        try {
            // The lock is released only if it is still held.
            if (wakeLock?.isHeld!!) {
                wakeLock?.release()
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    fun stopVibration() {
        vibrator?.cancel()
    }
}
