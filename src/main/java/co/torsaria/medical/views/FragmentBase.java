/*
 * Holds a presenter that callers set and read through its accessors, and turns view setup into two
 * abstract hooks run from onViewCreated. It also builds smooth-scrolling list layout managers and
 * long toasts.
 */
package co.torsaria.medical.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import co.torsaria.medical.presenters.BasePresenter;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

/**
 * A fragment with a presenter. Once its view exists, findViews then actionsViews are called.
 */
public abstract class FragmentBase<P extends BasePresenter> extends Fragment {

    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public abstract void findViews(View view);

    public abstract void actionsViews();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews runs first so actionsViews can use the views it looked up. Subclasses that
        // override onViewCreated must call super to keep both hooks.
        findViews(view);
        actionsViews();
    }

    public LinearLayoutManager createNewLinearLayoutManager() {
        return new SmoothScrollLinearLayoutManager(getActivity());
    }

    public void showToast(String text, int gravity) {
        // requireContext throws once the fragment is detached.
        Toast toast = Toast.makeText(requireContext(), text, Toast.LENGTH_LONG);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
