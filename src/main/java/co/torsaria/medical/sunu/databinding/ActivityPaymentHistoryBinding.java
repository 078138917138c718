/*
 * Holds typed references to the views of the payment history layout so other code can reach them
 * without doing its own lookups. Callers get an instance from one of the inflate methods, which
 * build the view tree and pass its root to bind, or by calling bind directly on a tree that
 * already exists. bind checks each required view and either returns an instance with every field
 * set or throws, so a half-filled binding cannot be observed. Afterwards getRoot gives the top
 * view and the public final fields give each child.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

/**
 * Only bind creates instances, through the private constructor, so every field is non-null for as
 * long as the object exists.
 */
public final class ActivityPaymentHistoryBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it holds the same object bind was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnNavUp;

  @NonNull
  public final AppCompatTextView counter;

  @NonNull
  public final LinearLayoutCompat emptyStateLayout;

  @NonNull
  public final RecyclerView listPrimes;

  @NonNull
  public final ProgressBar loaderPayment;

  @NonNull
  public final AppCompatImageButton nextPage;

  @NonNull
  public final AppCompatImageButton prevPage;

  @NonNull
  public final LinearLayout toolbar;

  private ActivityPaymentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnNavUp, @NonNull AppCompatTextView counter,
      @NonNull LinearLayoutCompat emptyStateLayout, @NonNull RecyclerView listPrimes,
      @NonNull ProgressBar loaderPayment, @NonNull AppCompatImageButton nextPage,
      @NonNull AppCompatImageButton prevPage, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.btnNavUp = btnNavUp;
    this.counter = counter;
    this.emptyStateLayout = emptyStateLayout;
    this.listPrimes = listPrimes;
    this.loaderPayment = loaderPayment;
    this.nextPage = nextPage;
    this.prevPage = prevPage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout parameters without attaching the view.
    // Attaching is done by hand below so that bind receives the inflated root, because inflating
    // with attach set would return the parent instead.
    View root = inflater.inflate(R.layout.activity_payment_history, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the field names. If counter and toolbar are both
      // absent, the block exits at counter and the message names only counter.
      id = R.id.btn_nav_up;
      AppCompatImageButton btnNavUp = ViewBindings.findChildViewById(rootView, id);
      if (btnNavUp == null) {
        break missingId;
      }

      id = R.id.counter;
      AppCompatTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.empty_state_layout;
      LinearLayoutCompat emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.list_primes;
      RecyclerView listPrimes = ViewBindings.findChildViewById(rootView, id);
      if (listPrimes == null) {
        break missingId;
      }

      id = R.id.loader_payment;
      ProgressBar loaderPayment = ViewBindings.findChildViewById(rootView, id);
      if (loaderPayment == null) {
        break missingId;
      }

      id = R.id.next_page;
      AppCompatImageButton nextPage = ViewBindings.findChildViewById(rootView, id);
      if (nextPage == null) {
        break missingId;
      }

      id = R.id.prev_page;
      AppCompatImageButton prevPage = ViewBindings.findChildViewById(rootView, id);
      if (prevPage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new ActivityPaymentHistoryBinding((ConstraintLayout) rootView, btnNavUp, counter,
          emptyStateLayout, listPrimes, loaderPayment, nextPage, prevPage, toolbar);
    }
    // getResourceName gives the full name, e.g. "co.torsaria.medical.sunu:id/counter". The message
    // names only the first missing view in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
