/*
 * Shows hour strings in a RecyclerView and keeps track of one chosen hour. A click in MyViewHolder
 * stores that row's text in selectedHour and rebinds every row, so only the matching row gets the
 * primary colours. It then passes the position to the optional ClickListener. The list is held by
 * reference, so changes the caller makes appear after a notify.
 */
package co.torsaria.medical.views.rdv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.torsaria.medical.R;

import java.util.ArrayList;

/**
 * The free hours of a day ("HH:mm"), one cell each. The cell last clicked is shown as chosen; the
 * list is the caller's, read again on each notify.
 */
public class NewHourAdapter extends RecyclerView.Adapter<NewHourAdapter.MyViewHolder> {

    private final AppCompatActivity context;
    private final ArrayList<String> hours;
    private ClickListener clickListener;
    /**
     * Stored as text, not as a position, so the highlight stays on the same hour if the list is
     * reordered. Rows repeating that text would all be highlighted. While null, no row is chosen.
     */
    private String selectedHour;

    public NewHourAdapter(AppCompatActivity context, ArrayList<String> hours) {
        this.context = context;
        this.hours = hours;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hour_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String hour = hours.get(position);
        // Comparing with a null selectedHour gives false, so every row is drawn in the unchosen
        // gray.
        boolean chosen = hour.equals(selectedHour);
        holder.hour.setText(hour);
        holder.hour.setBackgroundColor(ContextCompat.getColor(context, chosen ? R.color.colorPrimary : R.color.light_gray));
        holder.hour.setTextColor(ContextCompat.getColor(context, chosen ? R.color.white : R.color.dark));
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    public interface ClickListener {
        void onItemClicked(int position);

        boolean onItemLongClicked(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        final TextView hour;

        MyViewHolder(View view) {
            super(view);
            hour = view.findViewById(R.id.hour);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition gives NO_POSITION for a row being removed or not yet laid out.
            // Reading hours with it would throw.
            if (position == RecyclerView.NO_POSITION) return;
            selectedHour = hours.get(position);
            // A full rebind is needed so that the previously chosen row goes back to gray, as well
            // as the new one being coloured.
            notifyDataSetChanged();
            if (clickListener != null) clickListener.onItemClicked(position);
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            // The long click is consumed only when a listener is set and returns true. Otherwise
            // the view gets false and falls back to its default handling.
            return position != RecyclerView.NO_POSITION && clickListener != null && clickListener.onItemLongClicked(position);
        }
    }
}
