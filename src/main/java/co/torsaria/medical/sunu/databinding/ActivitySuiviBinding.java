/*
 * Binds the nine views of the activity_suivi layout to final fields. These are three text views,
 * two image buttons, a RecyclerView, a circular progress indicator and two linear layouts. Both
 * inflate methods inflate that layout and hand the root to bind. bind finds each view by id in a
 * fixed order and throws, naming the first id it cannot find, so a binding never exists with a
 * missing view.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Each public field is set once by the private constructor, which only bind calls, after every
 * lookup has returned non-null.
 */
public final class ActivitySuiviBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView all;

  @NonNull
  public final AppCompatImageButton btnNavUp;

  /**
   * Under the id content, this layout holds a RecyclerView, whereas
   * ActivitySubmittedInfoEditorBinding binds a NestedScrollView under the same id.
   */
  @NonNull
  public final RecyclerView content;

  @NonNull
  public final CircularProgressIndicator loader;

  @NonNull
  public final AppCompatTextView onlyPending;

  @NonNull
  public final AppCompatTextView onlyRejected;

  @NonNull
  public final AppCompatImageButton reloadButton;

  @NonNull
  public final LinearLayoutCompat tabs;

  @NonNull
  public final LinearLayout toolbar;

  private ActivitySuiviBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView all,
      @NonNull AppCompatImageButton btnNavUp, @NonNull RecyclerView content,
      @NonNull CircularProgressIndicator loader, @NonNull AppCompatTextView onlyPending,
      @NonNull AppCompatTextView onlyRejected, @NonNull AppCompatImageButton reloadButton,
      @NonNull LinearLayoutCompat tabs, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.all = all;
    this.btnNavUp = btnNavUp;
    this.content = content;
    this.loader = loader;
    this.onlyPending = onlyPending;
    this.onlyRejected = onlyRejected;
    this.reloadButton = reloadButton;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuiviBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuiviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root is returned rather than the parent;
    // attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_suivi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuiviBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // id is updated before each lookup, so after a break it names the missing view; for instance,
    // a layout without the reload button leaves id at R.id.reloadButton.
    missingId: {
      id = R.id.all;
      AppCompatTextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.btn_nav_up;
      AppCompatImageButton btnNavUp = ViewBindings.findChildViewById(rootView, id);
      if (btnNavUp == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loader;
      CircularProgressIndicator loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // These ids are camelCase in R.id, so the field names match them as written, while
      // snake_case ids such as btn_nav_up map to camelCase fields.
      id = R.id.onlyPending;
      AppCompatTextView onlyPending = ViewBindings.findChildViewById(rootView, id);
      if (onlyPending == null) {
        break missingId;
      }

      id = R.id.onlyRejected;
      AppCompatTextView onlyRejected = ViewBindings.findChildViewById(rootView, id);
      if (onlyRejected == null) {
        break missingId;
      }

      id = R.id.reloadButton;
      AppCompatImageButton reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayoutCompat tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivitySuiviBinding((ConstraintLayout) rootView, all, btnNavUp, content, loader,
          onlyPending, onlyRejected, reloadButton, tabs, toolbar);
    }
    // The resource name, in the form package:type/entry, makes the exception message point at the
    // layout entry that lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
