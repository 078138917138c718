package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

/**
 * <p>
 * This class implements a ViewBinding for layout <b>submission_history_item_view</b>.
 * <p>
 * View binding is a feature that allows you to easily write code that interacts with views. Once
 * binding is enabled in a module, a binding class is generated for each XML layout file
 * present in that module. An instance of a binding class contains direct references to
 * all views that have an ID in the corresponding layout.
 */
public final class SubmissionHistoryItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Unlike the root, this card is a child found by id inside the LinearLayoutCompat.
   */
  @NonNull
  public final MaterialCardView cardLayout;

  @NonNull
  public final AppCompatTextView insuredDate;

  @NonNull
  public final AppCompatTextView insuredName;

  @NonNull
  public final Chip statusChip;

  private SubmissionHistoryItemViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCardView cardLayout, @NonNull AppCompatTextView insuredDate,
      @NonNull AppCompatTextView insuredName, @NonNull Chip statusChip) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.insuredDate = insuredDate;
    this.insuredName = insuredName;
    this.statusChip = statusChip;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmissionHistoryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmissionHistoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps parent as a source of layout params only. With true, the inflater would return
    // the parent, and the lookups below would run against it.
    View root = inflater.inflate(R.layout.submission_history_item_view, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmissionHistoryItemViewBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.cardLayout;
      // Lookups run in this order, so with several ids absent only the earliest one appears in the
      // exception message.
      MaterialCardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.insuredDate;
      AppCompatTextView insuredDate = ViewBindings.findChildViewById(rootView, id);
      if (insuredDate == null) {
        break missingId;
      }

      id = R.id.insuredName;
      AppCompatTextView insuredName = ViewBindings.findChildViewById(rootView, id);
      if (insuredName == null) {
        break missingId;
      }

      id = R.id.statusChip;
      // statusChip is looked up last, so its absence is reported only when the other three views
      // were found.
      Chip statusChip = ViewBindings.findChildViewById(rootView, id);
      if (statusChip == null) {
        break missingId;
      }

      // The root is cast only after all four lookups, so a root that is not a LinearLayoutCompat
      // fails here with ClassCastException.
      return new SubmissionHistoryItemViewBinding((LinearLayoutCompat) rootView, cardLayout,
          insuredDate, insuredName, statusChip);
    }
    // Reached only through a break; a complete lookup returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
