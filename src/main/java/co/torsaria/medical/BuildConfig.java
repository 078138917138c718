package co.torsaria.medical;

/**
 * The build's settings (Gradle would generate this class).
 */
public final class BuildConfig {
    public static final boolean IS_MEDOM_MODE = true;
    public static final boolean IS_SUNU_MODE = true;
    /** When true the SMS code is not checked; it stays false. */
    public static final boolean IS_DEBUG_MODE = false;
    /** The backend the app calls: the stand-in on this machine unless the system property api.url names another. */
    public static final String API_URL = System.getProperty("api.url", "http://localhost:8089/");
    /** The key the insurance module sends with its requests (header x-app-key): the system property sunu.app.key. */
    public static final String SUNU_APP_KEY = System.getProperty("sunu.app.key", "");
}
