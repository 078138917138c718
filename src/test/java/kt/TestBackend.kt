package kt

import android.os.Looper

import co.torsaria.medical.BuildConfig

import java.io.PrintStream
import java.net.URI
import java.time.Duration

import kotlin.random.Random

import kt.data.model.User
import kt.data.repository.LoginRepository
import kt.util.preferencesHelper

import org.robolectric.Shadows.shadowOf

import stubs.backend.Backend

/**
 * The backend stand-in for tests: started once per JVM; its log (where the "SMS" go) is kept.
 */
object TestBackend {
    private val log = StringBuilder()

    fun start() {
        if (log.isEmpty()) {
            val console = System.out
            System.setOut(object : PrintStream(console, true) {
                override fun println(line: String?) {
                    synchronized(log) { log.append(line).append('\n') }
                    console.println(line)
                }
            })
            log.append('\n')
        }
        Backend.start(URI(BuildConfig.API_URL).port)
    }

    /** A number that no other test uses. */
    fun newPhone(): Long = 60000000L + Random.nextLong(30000000L)

    /** The code last texted to [phone], once it is sent. */
    fun smsCode(phone: Long): String = awaitLog(Regex("SMS to \\+\\d+ $phone: code (\\d+)")).groupValues[1]

    /** The last line of the backend's log that [line] finds, once there is one. */
    fun awaitLog(line: Regex): MatchResult {
        waitFor { synchronized(log) { line.containsMatchIn(log) } }
        return synchronized(log) { line.findAll(log).last() }
    }

    /** Runs the main looper until [done] holds (network answers come back on it). */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        throw AssertionError("timed out; the backend's last lines:\n" + synchronized(log) { log.takeLast(600) })
    }

    /** Registers an account through the app's repository, then logs it out; gives the user it had. */
    fun register(phone: Long, password: String, doctor: Boolean = false, speciality: String = "sp1"): User {
        val map = hashMapOf(
            "civility" to "M.", "countryCode" to "229", "firstName" to "Test", "lastName" to "User$phone",
            "phone" to phone.toString(), "password" to password, "email" to "", "birthDay" to "", "gender" to "M"
        )
        if (doctor) {
            map["orderNumber"] = "1/2/3/4"
            map["speciality"] = speciality
        }
        var done: Boolean? = null
        LoginRepository().createUserPhoto(map, doctor, "") { done = it }
        waitFor { done != null }
        check(done == true) { "registration failed" }
        val user = preferencesHelper.user!!
        preferencesHelper.deleteUser()
        return user
    }
}
