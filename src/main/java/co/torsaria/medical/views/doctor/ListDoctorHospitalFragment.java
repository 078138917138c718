/*
 * Lists the doctors of one hospital in a FlexibleAdapter-backed RecyclerView inside a
 * MultiStateView that switches between loading, empty, error and content. onCreate takes the
 * hospital id from the fragment arguments, and onViewCreated sets up the list before asking
 * ListDoctorPresenter for that hospital's doctors. Results come back through onGotDoctors, which
 * copies them into doctorList, rebuilds mRvList and hands it to the adapter. Errors come back
 * through onErrorDoctorList, which shows the error state whose retry button repeats the request.
 * The hosting activity may implement OnListDoctorFragmentListener to receive interactions.
 */
package co.torsaria.medical.views.doctor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.torsaria.medical.R;
import co.torsaria.medical.presenters.doctor.ListDoctorPresenter;
import co.torsaria.medical.views.FragmentBase;
import co.torsaria.medical.views.MyFlexibleAdapter;

import com.kennyc.view.MultiStateView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kt.data.model.Doctor;

public class ListDoctorHospitalFragment extends FragmentBase<ListDoctorPresenter> implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        ListDoctorView {

    /**
     * Bundle key shared by newInstance(String) and onCreate; both must use the same key or the id
     * is lost.
     */
    private static final String ARG_HOSP = "hospitalID";


    private String mHospitalID;

    private OnListDoctorFragmentListener mListener;


    private FrameLayout fm;
    private MultiStateView mMultiStateView;
    private ImageView filtrimg;
    private ImageView filtrimgon;
    private RecyclerView mRecyclerView;
    private MyFlexibleAdapter mAdapter;
    private final List<Doctor> doctorList = new ArrayList<>();

    private final List<AbstractFlexibleItem> mRvList = new ArrayList<>();

    /**
     * Stores an empty bundle and ignores both parameters, so a fragment built this way has a null
     * hospital id.
     */
    public static ListDoctorHospitalFragment newInstance(String param1, String param2) {
        ListDoctorHospitalFragment fragment = new ListDoctorHospitalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static ListDoctorHospitalFragment newInstance(String hospitalId) {
        ListDoctorHospitalFragment fragment = new ListDoctorHospitalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HOSP, hospitalId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mHospitalID stays null, and that null id is still passed to the
        // presenter.
        if (getArguments() != null) {
            mHospitalID = getArguments().getString(ARG_HOSP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_doctors_hospital, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the request goes out, since onGotDoctors calls mAdapter
        // directly.
        initializeRecyclerView(savedInstanceState);

        setPresenter(new ListDoctorPresenter(this));
        getPresenter().callDoctorListHospital(mHospitalID);

        // The retry button in the error view re-sends the same request and switches to loading, so
        // the error view is hidden while the request runs.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.tap_to_retry)
                .setOnClickListener(v -> {
                    ((ListDoctorPresenter) getPresenter()).callDoctorListHospital(mHospitalID);
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                });
    }

    @Override
    public void findViews(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mMultiStateView = view.findViewById(R.id.multiStateView);
    }

    @Override
    public void actionsViews() {
        // Sorts by name ignoring case, so "alpha" comes before "Beta"; every doctor must have a
        // non-null name or the compare throws.
        Collections.sort(doctorList, new Comparator<Doctor>() {
            @Override
            public int compare(Doctor doc1, Doctor doc2) {
                return doc1.getName().compareToIgnoreCase(doc2.getName());
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {

    }

    private void initializeRecyclerView(Bundle savedInstanceState) {
        // The adapter is given mRvList itself, the same list that createRvList clears and
        // onGotDoctors passes back in updateDataSet.
        mAdapter = new MyFlexibleAdapter(mRvList, getActivity());
        mRecyclerView.setLayoutManager(createNewLinearLayoutManager());

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Entry animations start 500 ms after first display and are staggered by 70 ms per item,
        // and run only as items first enter.
        mAdapter.setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true)
                .setOnlyEntryAnimation(true)
                .setAnimationInterpolator(new DecelerateInterpolator())
                .setAnimationInitialDelay(500)
                .setAnimationDelay(70);

        mRecyclerView.addItemDecoration(
                new FlexibleItemDecoration(getActivity()).
                        withDivider(R.drawable.divider).withDrawOver(true));


        /**
         * Switches between the empty and content states when the list changes
         */
        mAdapter.addListener(new FlexibleAdapter.OnUpdateListener() {
            @Override
            public void onUpdateEmptyView(int size) {
                // An empty list leaves the loading state in place, so the spinner stays up while
                // the first request is pending instead of flashing the empty view.
                if (mAdapter.getItemCount() == 0) {
                    if (mMultiStateView.getViewState() != MultiStateView.VIEW_STATE_LOADING)
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        });

        mAdapter.addListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private List<AbstractFlexibleItem> createRvList() {
        // Clears and reuses the shared list instance rather than creating a new one, so the
        // adapter and this method work on the same list.
        mRvList.clear();
        for (Doctor doctor : doctorList) {

        }
        return mRvList;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host implements the interface; otherwise it stays null
        // and onButtonPressed does nothing.
        if (context instanceof OnListDoctorFragmentListener) {
            mListener = (OnListDoctorFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the activity after detach.
        mListener = null;
    }

    @Override
    public void onGotDoctors(List<Doctor> doctorList) {
        this.doctorList.clear();
        this.doctorList.addAll(doctorList);
        createRvList();
        mAdapter.updateDataSet(mRvList, true);
        // Sets the empty state explicitly because the update listener keeps the loading state when
        // the list is empty, which would otherwise leave the spinner showing after an empty
        // result.
        if (mRvList.isEmpty()) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onErrorDoctorList(String message) {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * Implemented by activities that host this fragment to receive its interactions.
     */
    public interface OnListDoctorFragmentListener {
        void onFragmentInteraction(Uri uri);

        void onDoctorSelected(Doctor doct);
    }
}
