/*
 * Persists session data and settings in one private SharedPreferences file. Objects such as the
 * user, chat payment data and the next drug reminder are stored as Gson JSON strings and parsed
 * again on every read. Each get therefore returns a fresh object, and a change only persists once
 * the matching setter is called. Flags and numbers are stored directly, and each getter falls back
 * to a fixed default when its key is absent. Writes go through the androidx edit extension, which
 * applies changes asynchronously by default.
 */
package kt.helpers

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.core.content.edit

import com.google.gson.Gson

import kt.App
import kt.data.model.NextDrugReminder
import kt.data.model.User
import kt.data.model.chat.DoctorPayData
import kt.ui.RegisterOrLoginActivity

/**
 * @param context          App context
 * @param prefFileName      SharedPreferences file name
 */
class AppPreferencesHelper
/**
 * Sole constructor
 */
(val context: Context, prefFileName: String) {

    // Opened once in MODE_PRIVATE, and every property and method below reads and writes this same
    // file.
    private val mPrefs: SharedPreferences = context.getSharedPreferences(
        prefFileName, Context.MODE_PRIVATE)

    // Returns null when no user is stored. If the stored JSON fails to parse, the getter starts
    // RegisterOrLoginActivity through App.context and still returns null, so a plain read can open
    // a screen. Assigning null stores Gson's JSON for null rather than removing the key, so use
    // deleteUser to remove it.
    var user: User?
        get() {
            return try {

                if (mPrefs.contains(PREF_KEY_CURRENT_USER)) {
                    Gson().fromJson(mPrefs.getString(PREF_KEY_CURRENT_USER, ""), User::class.java)
                } else {
                    null
                }
            } catch (e: Exception) {
                val intent = Intent(kt.App.context, RegisterOrLoginActivity::class.java)
                intent.flags = 268435456

                App.context.startActivity(intent)

                null
            }
        }
        set(user) = mPrefs.edit {
            putString(PREF_KEY_CURRENT_USER, Gson().toJson(user))
        }

    // Follows the same JSON pattern as user, but a parse failure only yields null.
    var chatCGU: DoctorPayData?
        get() {
            return try {
                if (mPrefs.contains(PREF_CHAT_IFU)) {
                    Gson().fromJson(mPrefs.getString(PREF_CHAT_IFU, ""), DoctorPayData::class.java)
                } else {
                    null
                }
            } catch (e: Exception) {

                null
            }
        }
        set(s) = mPrefs.edit {
            putString(PREF_CHAT_IFU, Gson().toJson(s))
        }


    // An unset key reads as 100, and the getInt fallback gives the same value.
    var payCashCaution: Int
        get() {
            return if (mPrefs.contains(PAY_CASH_CAUTION)) {
                mPrefs.getInt(PAY_CASH_CAUTION, 100)
            } else {
                100
            }
        }
        set(s) = mPrefs.edit {
            putInt(PAY_CASH_CAUTION, s)
        }


    var displayCorona: Boolean
        get() {
            return if (mPrefs.contains(DISPLAY_CORONA)) {
                mPrefs.getBoolean(DISPLAY_CORONA, false)
            } else {
                false
            }
        }
        set(display) = mPrefs.edit {
            putBoolean(DISPLAY_CORONA, display)
        }

    // An unset key reads as false, because the contains check returns before the getBoolean
    // fallback of true is used.
    var isDoctorConsulting: Boolean
        get() {
            return if (mPrefs.contains(DOCTOR_IS_CONSULTING)) {
                mPrefs.getBoolean(DOCTOR_IS_CONSULTING, true)
            } else {
                false
            }
        }
        set(newState) = mPrefs.edit {
            putBoolean(DOCTOR_IS_CONSULTING, newState)
        }

    // Stored as a JSON array and parsed into a generic List before being cast. No try surrounds
    // this getter, so an unparsable value throws to the caller.
    var emergencyCallNumber: List<String>
        get() {
            return if (mPrefs.contains(EMERGENCY_NUMBER)) {
                Gson().fromJson(mPrefs.getString(EMERGENCY_NUMBER, ""), List::class.java) as MutableList<String>
            } else {
                mutableListOf()
            }
        }
        set(numbers) = mPrefs.edit {
            putString(EMERGENCY_NUMBER, Gson().toJson(numbers))
        }



    // Returns null when the key is absent or its JSON cannot be parsed.
    var nextDrugReminder: NextDrugReminder?
        get() {
            return try {
                if (mPrefs.contains(PREF_NEXT_DRUG_REMINDER)) {
                    Gson().fromJson(mPrefs.getString(PREF_NEXT_DRUG_REMINDER, ""), NextDrugReminder::class.java)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }
        set(nextDrugReminder) = mPrefs.edit {
            putString(PREF_NEXT_DRUG_REMINDER, Gson().toJson(nextDrugReminder))
        }

    // True only after setCGU has run since the last clearAll; both use the literal key "cgu".
    val cgu: Boolean
        get() {
            return mPrefs.getBoolean("cgu", false)
        }

    // True only after setOnboardingDisplayState has run since the last clearAll.
    val onboardingState: Boolean
        get() {
            return mPrefs.getBoolean(PREF_KEY_ONBORDING, false)
        }


    // Removes only the user entry, so flags and other stored data stay. Any exception is printed
    // and swallowed.
    fun deleteUser() {
        try {
            mPrefs.edit().remove(PREF_KEY_CURRENT_USER).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks the terms and conditions of use as accepted.
     */
    fun setCGU() = mPrefs.edit {  putBoolean("cgu", true) }

    /**
     * Marks the onboarding panel as already displayed.
     */
    fun setOnboardingDisplayState() = mPrefs.edit {  putBoolean(PREF_KEY_ONBORDING, true) }

    /**
     * Keeps in the preferences whether the user saw the Factoration Dialog
     * for mobile money ([isMOMO]) or cash payment.
     */
    fun setFactorationDialog(isMOMO: Boolean, value: Boolean) {
        // Mobile money and cash use separate keys, so each flag is tracked on its own.
        // getFactorationDialog reads the matching key and returns false if it was never set.
        mPrefs.edit {
            if (isMOMO) {
                putBoolean(PREF_KEY_FACTURATION_DETAIL_MOMO, value)
            } else {
                putBoolean(PREF_KEY_FACTURATION_DETAIL_CASH, value)
            }
        }
    }

    /**
     * Get from preferences if user saw the Factoration Dialog
     * @return Boolean
     */
    fun getFactorationDialog(isMOMO: Boolean): Boolean {
        return if (isMOMO) {
            mPrefs.getBoolean(PREF_KEY_FACTURATION_DETAIL_MOMO, false)
        } else {
            mPrefs.getBoolean(PREF_KEY_FACTURATION_DETAIL_CASH, false)
        }
    }


    // Removes every key in the file, so the CGU and onboarding flags read false afterwards and the
    // user reads null.
    fun clearAll() = mPrefs.edit { clear() }

    // Values below are the key names written into the file. Changing one leaves data saved under
    // the old name unreachable.
    companion object {
        private const val PREF_KEY_FACTURATION_DETAIL_MOMO = "PREF_KEY_FACTURATION_DETAIL_MOMO"
        private const val PREF_KEY_FACTURATION_DETAIL_CASH = "PREF_KEY_FACTURATION_DETAIL_CASH"
        private const val PREF_KEY_ONBORDING = "PREF_KEY_ONBORDING"
        private const val PREF_KEY_CURRENT_USER = "PREF_KEY_USER_LOGGED_IN_MODE"
        private const val PREF_KEY_FIRST_LAUNCH = "PREF_KEY_FIRST_LAUNCH"
        private const val PREF_NEXT_DRUG_REMINDER = "PREF_NEXT_DRUG_REMINDER"
        private const val PREF_PENDING_CONSULTATION = "PREF_PENDING_CONSULTATION_DETAILS"
        private const val PREF_CHAT_IFU = "PREF_CHAT_IFU"
        private const val PAY_CASH_CAUTION = "PAY_CASH_CAUTION"
        private const val DISPLAY_CORONA = "DISPLAY_CORONA"
        private const val DOCTOR_IS_CONSULTING = "DOCTOR_IS_CONSULTING"
        private const val EMERGENCY_NUMBER = "EMERGENCY_NUMBER"
        private const val MOBILE_MONEY_NUMBER = "MOBILE_MONEY_NUMBER"
    }
}
