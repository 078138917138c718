/*
 * Presents gallery, camera and cancel buttons and reports the user's pick to the calling activity.
 * Gallery and camera pass their code from Constants to returnResult, which finishes with
 * RESULT_OK; cancel finishes without setting a result.
 */
package co.torsaria.medical.sunu.mediapicker

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import co.torsaria.medical.sunu.R
import co.torsaria.medical.sunu.helpers.Constants
import java.io.Serializable

class MediaPickerActivity : AppCompatActivity() {
    private val constants = Constants()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_picker)

        findViewById<View>(R.id.btn_gallery).setOnClickListener {
            returnResult(constants.galleryResultCode)
        }
        findViewById<View>(R.id.btn_camera).setOnClickListener {
            returnResult(constants.cameraResultCode)
        }
        findViewById<View>(R.id.btn_cancel).setOnClickListener {
            finish()
            overridePendingTransition(0, R.anim.fade_out)
        }
    }

    private fun returnResult(choice: Int?) {
        // The choice travels as a Serializable extra under "my_result_key", so the caller must
        // read it back with that same key.
        val result = Intent().putExtra("my_result_key", choice as Serializable?)


        setResult(RESULT_OK, result)
        finish()
    }
}
