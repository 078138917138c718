package kt.ui.insurance

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kt.TestBackend.waitFor

/** The texts shown in a view and its children. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The rows of the list, each as its texts joined by " | ", once it has [count] rows. */
fun RecyclerView.rows(count: Int): List<String> {
    waitFor { adapter != null && adapter!!.itemCount == count && childCount == count }
    return (0 until childCount).map { texts(getChildAt(it)).joinToString(" | ") }
}

/** The row of the list that shows [text]. */
fun RecyclerView.row(text: String): View {
    waitFor { (0 until childCount).any { texts(getChildAt(it)).contains(text) } }
    return (0 until childCount).map { getChildAt(it) }.first { texts(it).contains(text) }
}
