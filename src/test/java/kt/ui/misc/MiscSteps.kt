package kt.ui.misc

import android.os.Looper
import android.view.View
import android.widget.TextView

import co.torsaria.medical.R

import com.google.android.material.navigation.NavigationView

import kt.TestBackend.waitFor
import kt.ui.MainActivity

import org.robolectric.Shadows.shadowOf

/** Taps the drawer entry [id]. */
fun MainActivity.drawer(id: Int) {
    findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The text of the view [id], once it is shown. */
fun View.shownText(id: Int): String {
    waitFor { findViewById<View>(id)?.isShown == true }
    return findViewById<TextView>(id).text.toString()
}
