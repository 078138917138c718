/*
 * Holds typed references to the five required child views of the activity_hospital_list layout and
 * its ConstraintLayout root. inflate inflates the layout and passes the root to bind. bind looks
 * up the up button, empty-state layout, RecyclerView, ProgressBar and toolbar in that order, and
 * either builds the binding or throws naming the first id it could not find.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

public final class ActivityHospitalListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton btnNavUp;

    @NonNull
    public final LinearLayoutCompat emptyStateLayout;

    @NonNull
    public final RecyclerView listHospital;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout toolbar;

    /**
     * Called only from bind once all five views are found. The argument order there must match
     * these parameters.
     */
    private ActivityHospitalListBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton btnNavUp,
            @NonNull LinearLayoutCompat emptyStateLayout,
            @NonNull RecyclerView listHospital,
            @NonNull ProgressBar progress,
            @NonNull LinearLayout toolbar) {
        this.rootView = rootView;
        this.btnNavUp = btnNavUp;
        this.emptyStateLayout = emptyStateLayout;
        this.listHospital = listHospital;
        this.progress = progress;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHospitalListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHospitalListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attaching off, so root is the layout's own root, and attaches
        // afterward only if asked. parent must be non-null when attachToParent is true, or addView
        // throws.
        View root = inflater.inflate(R.layout.activity_hospital_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHospitalListBinding bind(@NonNull View rootView) {
        // The nested ifs have the same effect as a chain of early exits. id always holds the id of
        // the most recent lookup, so any failed lookup falls through to the throw with id naming
        // that view.
        int id = R.id.btn_nav_up;
        AppCompatImageButton btnNavUp = ViewBindings.findChildViewById(rootView, id);
        if (btnNavUp != null) {
            id = R.id.empty_state_layout;
            LinearLayoutCompat emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateLayout != null) {
                id = R.id.list_hospital;
                RecyclerView listHospital = ViewBindings.findChildViewById(rootView, id);
                if (listHospital != null) {
                    id = R.id.progress;
                    ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                    if (progress != null) {
                        id = R.id.toolbar;
                        LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            // Reached only when all five lookups succeed. The cast fails with a
                            // ClassCastException if rootView is not a ConstraintLayout.
                            return new ActivityHospitalListBinding((ConstraintLayout) rootView, btnNavUp, emptyStateLayout, listHospital, progress, toolbar);
                        }
                    }
                }
            }
        }
        // Converts the failed numeric id into its resource name for the message, then throws, so
        // bind never returns null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
