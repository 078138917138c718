package co.torsaria.medical.event;

/**
 * A request that failed: the backend's refusal or the failure to reach it.
 */
public class NetworkError {

    private final Throwable error;

    public NetworkError(Throwable error) {
        this.error = error;
    }
}
