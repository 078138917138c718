/*
 * Stand-in for the SlyCalendarView date-range picker (ru.slybeaver.slycalendarview, not served):
 * a dialog with a first and, unless single, a second date; OK hands both (earliest first, each at
 * the start of its day) to the callback, cancelling tells it so.
 */
package ru.slybeaver.slycalendarview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * This stub shows one plain platform DatePicker per date and offers no time choice, so
 * onDataSelected always gets 0 hours and 0 minutes. The library instead shows its own calendar
 * view and passes the time picked in its dialog.
 */
public class SlyCalendarDialog extends DialogFragment {

    public interface Callback {
        void onCancelled();

        void onDataSelected(Calendar firstDate, Calendar secondDate, int hours, int minutes);
    }

    private boolean single;
    private boolean firstMonday;
    private Callback callback;

    public SlyCalendarDialog setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public SlyCalendarDialog setFirstMonday(boolean firstMonday) {
        this.firstMonday = firstMonday;
        return this;
    }

    public SlyCalendarDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DatePicker first = picker();
        DatePicker second = picker();
        LinearLayout pickers = new LinearLayout(requireContext());
        pickers.setOrientation(LinearLayout.VERTICAL);
        pickers.addView(first);
        if (!single) pickers.addView(second);
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(pickers);
        return new AlertDialog.Builder(requireContext())
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    Calendar a = dayOf(first);
                    Calendar b = single ? null : dayOf(second);
                    if (b != null && b.before(a)) {
                        Calendar t = a;
                        a = b;
                        b = t;
                    }
                    if (callback != null) callback.onDataSelected(a, b, 0, 0);
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    if (callback != null) callback.onCancelled();
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) callback.onCancelled();
    }

    private DatePicker picker() {
        DatePicker picker = new DatePicker(requireContext());
        if (firstMonday) picker.setFirstDayOfWeek(Calendar.MONDAY);
        return picker;
    }

    private static Calendar dayOf(DatePicker picker) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return c;
    }
}
