/*
 * Shows a dialog listing medical specialities and hands the one the user taps back to its target
 * fragment. Creating the view also creates the presenter, and onViewCreated sets up the list
 * before asking the presenter for data. The presenter answers through onGotSpeciality, which fills
 * the list shared with the adapter, or through onErrorSpecialityList, which switches the state
 * view to its error layout with a retry button. A static flag controls whether a synthetic leading
 * entry with code "ALL" is placed before the fetched specialities.
 */
package co.torsaria.medical.views.rdv;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import co.torsaria.medical.R;
import co.torsaria.medical.event.NetworkError;
import co.torsaria.medical.presenters.speciality.SpecialityPresenter;
import co.torsaria.medical.views.DialogFragmentBase;
import co.torsaria.medical.views.rdv.adapters.SpecialityAdapter;
import co.torsaria.medical.views.rdv.adapters.SpecialityHolder;
import co.torsaria.medical.views.rdv.interfaces.SpecialityView;

import com.kennyc.view.MultiStateView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.List;

import kt.data.model.Speciality;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SpecialityDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SpecialityDialogFragment extends DialogFragmentBase<SpecialityPresenter> implements SpecialityView {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so it is shared by every instance and keeps its value between dialogs until other
     * code changes it; when true, createRvList leaves out the leading "ALL" entry.
     */
    public static boolean fromRegister;
    private final List<Speciality> specialityList = new ArrayList<>();
    /**
     * Backing list handed to the adapter; createRvList refills it in place and the click handler
     * indexes into it with adapter positions, so it must match the adapter's contents.
     */
    private final List<AbstractFlexibleItem> mRvList = new ArrayList<>();
    /**
     * Set in onAttach only when the host context implements the listener, and cleared in onDetach;
     * taps are reported to the target fragment, not through this field.
     */
    private SpecialityDialogFragmentListener mListener;
    private String mParam1;
    private String mParam2;
    private RecyclerView mRecyclerView;
    private SpecialityAdapter mAdapter;
    private MultiStateView mMultiStateView;

    public SpecialityDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SpecialityDialogFragment.
     */
    public static SpecialityDialogFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle so they survive the framework re-creating the fragment;
        // onCreate reads them back.
        SpecialityDialogFragment fragment = new SpecialityDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the empty constructor, leaving both
        // params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The retained instance keeps fields such as mRvList across configuration changes.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_speciality, container, false);
        mRecyclerView = view.findViewById(R.id.listviewspeciality);

        mMultiStateView =  view.findViewById(R.id.multiStateView);
        // The presenter must exist before onViewCreated issues the first request; a new one is
        // made each time the view is created.
        presenter = new SpecialityPresenter(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the fragment to be shown as a dialog, since getDialog() returns null otherwise.
        getDialog().setTitle(R.string.title_dialog_speciality);
        // The adapter is set up before the request so that onGotSpeciality always finds mAdapter
        // ready.
        initializeRecyclerView(savedInstanceState);
        ((SpecialityPresenter) presenter).callSpecialityList();

        // The retry control inside the error layout re-issues the same request as the first load.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.tap_to_retry)
            .setOnClickListener(view1 -> ((SpecialityPresenter) presenter).callSpecialityList());
    }

    @Override
    public void actionsViews() {

    }

    @Override
    public void findViews(View view) {

    }

    private void initializeRecyclerView(Bundle savedInstanceState) {
        mAdapter = new SpecialityAdapter(mRvList, getActivity());
        mRecyclerView.setLayoutManager(createNewLinearLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true); //Size of RV will not change
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        // Only the first display of items is animated: the first starts after 500 ms, and each
        // following item waits another 50 ms.
        mAdapter.setDisplayHeadersAtStartUp(true) // Headers are shown from start, before user scrolls
            .setStickyHeaders(true) // Make headers sticky
            .setOnlyEntryAnimation(true)
            .setAnimationInterpolator(new DecelerateInterpolator())
                .setAnimationInitialDelay(500L)
                .setAnimationDelay(50L);

        mRecyclerView.addItemDecoration(new FlexibleItemDecoration(getActivity())
            .withDivider(R.drawable.divider)
            .withDrawOver(true)
        );

        mAdapter.addListener(new FlexibleAdapter.OnUpdateListener() {

            @Override
            public void onUpdateEmptyView(int size) {
                // Checks the adapter count rather than the size argument. An empty list does not
                // replace the loading view, so the empty state appears only when nothing is
                // loading.
                if (mAdapter.getItemCount() == 0) {
                    if (mMultiStateView.getViewState() != MultiStateView.VIEW_STATE_LOADING) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                } else {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
            }

        });

        mAdapter.setOnFlexibleClickListener(new SpecialityAdapter.OnFlexibleItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // The cast holds because createRvList adds only SpecialityHolder items, and the
                // position lines up because the adapter was given mRvList itself.
                SpecialityHolder currentItem = (SpecialityHolder) mRvList.get(position);
                Speciality model = currentItem.getModel();
                // A target fragment implementing the listener must be set before a tap; otherwise
                // the cast or the call throws.
                SpecialityDialogFragmentListener listener = (SpecialityDialogFragmentListener) getTargetFragment();
                listener.onSpecialitySelected(model);
                dismiss();
            }
        });




    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SpecialityDialogFragmentListener) {
            mListener = (SpecialityDialogFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private List<AbstractFlexibleItem> createRvList(List<Speciality> specialityList) {
        // Clearing first keeps a second result, for example after a retry, from appending
        // duplicates.
        mRvList.clear();
        // The extra entry at index 0 shifts every fetched speciality down by one row; 3
        // specialities give 4 rows, with the first fetched one at position 1.
        if(!fromRegister)
        mRvList.add(new SpecialityHolder(new Speciality("Toutes", "ALL")));
        for (Speciality speciality : specialityList) {
            SpecialityHolder holder = new SpecialityHolder(speciality);
            mRvList.add(holder);
        }
        return mRvList;

    }

    @Override
    public void onGotSpeciality(List<Speciality> specialityList) {
        // The list is rebuilt in place and then given to the adapter; the second argument asks for
        // the changes to be animated.
        createRvList(specialityList);
        mAdapter.updateDataSet(mRvList,true);
    }

    /**
     * Implemented by the target fragment to receive the speciality
     * selected in this dialog.
     */
    public interface SpecialityDialogFragmentListener {
        void onSpecialitySelected(Speciality speciality);
    }

    @Override
    public void onErrorSpecialityList(NetworkError error) {
        // Shows the error layout whose retry control was wired in onViewCreated.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }
}
