package co.torsaria.medical.sunu.mediapicker

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

/**
 * Asks MediaPickerActivity where a file should come from; the result is one of the codes of
 * helpers.Constants, or null when the user cancelled.
 */
class MediaPickerContract : ActivityResultContract<Unit, Int?>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, MediaPickerActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): Int? {
        if (resultCode != Activity.RESULT_OK) return null
        return intent?.getSerializableExtra("my_result_key") as Int?
    }
}
