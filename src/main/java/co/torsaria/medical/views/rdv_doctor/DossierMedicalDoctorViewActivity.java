/*
 * Shows the day and weekday of one consultation in the header, then lists consultations grouped by
 * month and year under sticky headers. init parses the RdvConsultation passed as JSON in the "rdv"
 * extra, binds the header views and asks DataManager for the list. initializeRecyclerView then
 * builds the adapter and a listener that switches a MultiStateView between the content and empty
 * states. When the list arrives, each consultation becomes a PastRdvHolder under a month-year
 * header and the adapter's data is replaced. recyclerView and mMultiStateView are looked up only
 * when extras exist, and initializeRecyclerView needs both.
 */
package co.torsaria.medical.views.rdv_doctor;

import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.torsaria.medical.R;
import co.torsaria.medical.data.service.DataManager;
import co.torsaria.medical.event.NetworkError;
import co.torsaria.medical.presenters.BasePresenter;
import co.torsaria.medical.views.BaseActivity;
import co.torsaria.medical.views.medicalfolder.adapters.PastConsultationAdapter;
import co.torsaria.medical.views.rdv.adapters.HistoryRdvHeader;
import co.torsaria.medical.views.rdv.adapters.HistoryRdvHeaderHolder;
import co.torsaria.medical.views.rdv.adapters.PastRdvHolder;

import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kt.data.model.RdvConsultation;

public class DossierMedicalDoctorViewActivity extends BaseActivity {

    private MultiStateView mMultiStateView;
    private RecyclerView recyclerView;
    private PastConsultationAdapter pastConsultationAdapter;

    /**
     * The adapter is built around this list, and createGroupedList clears and refills that same
     * list before updateDataSet is called.
     */
    List<AbstractFlexibleItem> mGroupedList = new ArrayList<>();
    private final List<RdvConsultation> consultationList = new ArrayList<>();


    @BindView(R.id.tv_day)
    TextView mTextDay;

    @BindView(R.id.tv_day_name)
    TextView mTextDayName;

    @BindView(R.id.tv_patient_name)
    TextView mTextPatientName;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    private boolean isFirstTime;
    private RdvConsultation mRdv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dossier_medical_doctor_view);
        init();
        initializeRecyclerView();
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        if (getIntent().getExtras() != null) {
            mRdv = new Gson().fromJson(getIntent().getExtras().getString("rdv"), RdvConsultation.class);
            // ButterKnife.bind fills the @BindView fields, including toolbar, which findViewById
            // has already set above; binding happens only when extras are present.
            ButterKnife.bind(this);
            Date itemDate = this.mRdv.getDate();

            Calendar itemCal = Calendar.getInstance();
            itemCal.setTime(itemDate);
            // "dd" gives the two-digit day and "EEEE" the full weekday name in the default locale,
            // so day 7 on a Friday shows "07" and "Friday" in English.
            SimpleDateFormat sd = new SimpleDateFormat("dd");
            SimpleDateFormat sdd = new SimpleDateFormat("EEEE");
            String fr = sd.format(itemCal.getTime());
            String dateSdd = sdd.format(itemCal.getTime());
            mTextDay.setText(fr);
            mTextDayName.setText(dateSdd);

            mTextPatientName.setText("Martin");


            recyclerView = findViewById(R.id.rv_list_medical_folder);
            mMultiStateView = findViewById(R.id.multiStateView);
            mMultiStateView.setViewForState(R.layout.empty_history_content, MultiStateView.VIEW_STATE_EMPTY);

            // The success result is cast to a list of RdvConsultation and the error to
            // NetworkError, so DataManager must deliver exactly those types.
            DataManager.getListDetailConsultation("", new BasePresenter.ApiListener() {
                @Override
                public void onSuccess(Object result) {
                    onConsultationListReceived((List<RdvConsultation>) result);
                }

                @Override
                public void onError(Object error) {
                    onReceivedError((NetworkError) error);
                }
            });
        }
    }

    @Override
    public void findViews() {
        mMultiStateView.setViewForState(R.layout.empty_history_content, MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void actionsViews() {

    }

    private void initializeRecyclerView() {
        this.pastConsultationAdapter = new PastConsultationAdapter(mGroupedList, this);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(DossierMedicalDoctorViewActivity.this));
        recyclerView.setAdapter(pastConsultationAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Headers are shown from the start and stick to the top. Only the first appearance of rows
        // is animated, starting after 500 ms with 70 ms between items.
        this.pastConsultationAdapter.setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true)
                .setOnlyEntryAnimation(true)
                .setAnimationInterpolator(new DecelerateInterpolator())
                .setAnimationInitialDelay(500L)
                .setAnimationDelay(70L);

        isFirstTime = true;

        // The empty state is not shown on the very first (initial) empty update
        this.pastConsultationAdapter.addListener((FlexibleAdapter.OnUpdateListener) i -> {
            if (pastConsultationAdapter.getItemCount() == 0) {
                if (isFirstTime) {
                    isFirstTime = false;
                } else {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            } else {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        });

    }

    private List<AbstractFlexibleItem> createGroupedList() {
        mGroupedList.clear();
        // The quoted 'Z' is matched as a literal letter, not as a zone, so updatedAt is read in
        // the device's default time zone.
        DateFormat inSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.FRANCE);
        for (RdvConsultation consu : consultationList) {

            // Parsing with a ParsePosition returns null instead of throwing on text that does not
            // match, and such consultations are skipped.
            Date itemDate = inSDF.parse(consu.getUpdatedAt(), new ParsePosition(0));
            if (itemDate == null) continue;
            Calendar itemCal = Calendar.getInstance();
            itemCal.setTime(itemDate);
            // The header text is the short month name in the default locale, a space, and the
            // four-digit year, for example "Mar" followed by the year.
            SimpleDateFormat sdd = new SimpleDateFormat("MMM");
            String dateSdd = sdd.format(itemCal.getTime());
            int date = itemCal.get(Calendar.YEAR);
            // Each consultation gets its own new header holder built from that month-year text.
            mGroupedList.add(new PastRdvHolder(consu, new HistoryRdvHeaderHolder(new HistoryRdvHeader(dateSdd + " " + date))));
        }

        return mGroupedList;
    }


    /**
     * The whole list is replaced rather than appended to; updateDataSet is called with animate set
     * to true after the grouped list has been rebuilt.
     */
    private void onConsultationListReceived(List<RdvConsultation> rdvList) {
        consultationList.clear();
        consultationList.addAll(rdvList);
        createGroupedList();


        pastConsultationAdapter.updateDataSet(mGroupedList, true);
    }


    private void onReceivedError(NetworkError error) {

    }
}
