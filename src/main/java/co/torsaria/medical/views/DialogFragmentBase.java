/*
 * Gives dialog fragments a presenter field and two setup hooks, which this class does not call
 * itself, plus a smooth-scrolling list layout manager.
 */
package co.torsaria.medical.views;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import co.torsaria.medical.presenters.BasePresenter;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

/**
 * A dialog with a presenter: the older screens' FragmentBase, as a dialog.
 */
public abstract class DialogFragmentBase<P extends BasePresenter> extends DialogFragment {

    protected P presenter;

    public abstract void findViews(View view);

    public abstract void actionsViews();

    public LinearLayoutManager createNewLinearLayoutManager() {
        // Built on getActivity, so call it after the dialog is attached.
        return new SmoothScrollLinearLayoutManager(getActivity());
    }
}
