package co.torsaria.medical.presenters;

import co.torsaria.medical.data.service.DataManager;

/**
 * Base of the presenters: their access to the backend, and the listener its answers come back to.
 */
public class BasePresenter {

    protected final DataManager dataManager = new DataManager();

    public BasePresenter() {
    }

    /**
     * Gets a request's answer, or its error.
     */
    public interface ApiListener<T, E> {
        void onSuccess(T value);

        void onError(E error);
    }
}
