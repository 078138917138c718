package kt

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowPausedAsyncTask

/**
 * Before each test (registered in META-INF/services), what Robolectric doesn't set up itself.
 */
class TestSetup : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // Material's SnackbarManager is one object for the whole JVM. A snackbar that an earlier test
        // left showing stayed its current one (its timeout went with the main looper's reset), and a
        // new snackbar waited for it to slide out, held only weakly: a garbage collection in between
        // dropped it, and it never showed. Each test starts with an empty snackbar queue.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
        // The lists' adapters (FlexibleAdapter) update in an AsyncTask. Run inline, an update ends
        // within the looper's idle, so no step (a back) comes while a list is still updating, which
        // a user is never quick enough for; the update then found its screen gone.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run)
    }
}
