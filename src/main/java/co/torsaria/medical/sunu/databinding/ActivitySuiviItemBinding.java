/*
 * Inflates the activity_suivi_item layout and collects its text inputs, text views, buttons,
 * cards, scroll container, progress indicator and status views into one object of final fields, so
 * screen code can reach them without repeated lookups. Control runs from either inflate overload
 * into bind, which resolves each id in a fixed order and calls the private constructor only after
 * every lookup has succeeded. Because of this, an instance exists only when all views were found.
 * The root view must be a ConstraintLayout and every listed id must be present below it, or bind
 * throws before any object is built. Beyond these view references the class keeps no state.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds direct references into one inflated view tree. The references are fixed at construction,
 * so re-inflating the layout needs a new binding from inflate or bind. A binding kept after its
 * tree is discarded still points at the old views.
 */
public final class ActivitySuiviItemBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. It is typed ConstraintLayout because bind casts
   * the passed root to that class before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and marked non-null, and bind never passes null because it throws
   * on the first missing view. Code reading these fields therefore needs no null checks.
   */
  @NonNull
  public final TextInputEditText birthdayInput;

  @NonNull
  public final AppCompatTextView birthdayTextView;

  @NonNull
  public final TextInputEditText birthplaceInput;

  @NonNull
  public final AppCompatTextView birthplaceTextView;

  @NonNull
  public final MaterialButton btnFinish;

  @NonNull
  public final AppCompatImageButton btnNavUp;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final MaterialCardView cardHistoryPage;

  @NonNull
  public final MaterialCardView cardSubmittedInfo;

  @NonNull
  public final TextInputEditText cniNumberInput;

  @NonNull
  public final AppCompatTextView cniNumberTextView;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final TextInputEditText firstNameInput;

  @NonNull
  public final AppCompatTextView firstNameTextView;

  @NonNull
  public final TextInputEditText heightInput;

  @NonNull
  public final AppCompatTextView heightTextView;

  /**
   * This field and imageInput are declared as AppCompatTextView, unlike the other fields ending in
   * Input, which are TextInputEditText. They offer only the TextView API, and a layout that gives
   * these ids an edit field still passes the type check, since an edit field is a TextView.
   */
  @NonNull
  public final AppCompatTextView identityInput;

  @NonNull
  public final AppCompatTextView identityTextView;

  @NonNull
  public final AppCompatTextView imageInput;

  @NonNull
  public final AppCompatTextView imageTextView;

  @NonNull
  public final TextInputEditText lastNameInput;

  @NonNull
  public final AppCompatTextView lastNameTextView;

  @NonNull
  public final CircularProgressIndicator loader;

  @NonNull
  public final TextView requestRejectReason;

  @NonNull
  public final LinearLayoutCompat requestRejectedForm;

  @NonNull
  public final MaterialCardView requestStatusCard;

  @NonNull
  public final TextView requestStatusDate;

  @NonNull
  public final ImageView requestStatusIcon;

  @NonNull
  public final TextView requestStatusText;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextInputEditText weightInput;

  @NonNull
  public final AppCompatTextView weightTextView;

  /**
   * Private, so bind is the only way to build an instance, and bind has checked every argument
   * first.
   */
  private ActivitySuiviItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText birthdayInput, @NonNull AppCompatTextView birthdayTextView,
      @NonNull TextInputEditText birthplaceInput, @NonNull AppCompatTextView birthplaceTextView,
      @NonNull MaterialButton btnFinish, @NonNull AppCompatImageButton btnNavUp,
      @NonNull MaterialButton btnUpdate, @NonNull MaterialCardView cardHistoryPage,
      @NonNull MaterialCardView cardSubmittedInfo, @NonNull TextInputEditText cniNumberInput,
      @NonNull AppCompatTextView cniNumberTextView, @NonNull NestedScrollView content,
      @NonNull TextInputEditText firstNameInput, @NonNull AppCompatTextView firstNameTextView,
      @NonNull TextInputEditText heightInput, @NonNull AppCompatTextView heightTextView,
      @NonNull AppCompatTextView identityInput, @NonNull AppCompatTextView identityTextView,
      @NonNull AppCompatTextView imageInput, @NonNull AppCompatTextView imageTextView,
      @NonNull TextInputEditText lastNameInput, @NonNull AppCompatTextView lastNameTextView,
      @NonNull CircularProgressIndicator loader, @NonNull TextView requestRejectReason,
      @NonNull LinearLayoutCompat requestRejectedForm, @NonNull MaterialCardView requestStatusCard,
      @NonNull TextView requestStatusDate, @NonNull ImageView requestStatusIcon,
      @NonNull TextView requestStatusText, @NonNull LinearLayout toolbar,
      @NonNull TextInputEditText weightInput, @NonNull AppCompatTextView weightTextView) {
    // Only stores the references. Nothing is looked up again here, so each field stays tied to the
    // tree that bind searched.
    this.rootView = rootView;
    this.birthdayInput = birthdayInput;
    this.birthdayTextView = birthdayTextView;
    this.birthplaceInput = birthplaceInput;
    this.birthplaceTextView = birthplaceTextView;
    this.btnFinish = btnFinish;
    this.btnNavUp = btnNavUp;
    this.btnUpdate = btnUpdate;
    this.cardHistoryPage = cardHistoryPage;
    this.cardSubmittedInfo = cardSubmittedInfo;
    this.cniNumberInput = cniNumberInput;
    this.cniNumberTextView = cniNumberTextView;
    this.content = content;
    this.firstNameInput = firstNameInput;
    this.firstNameTextView = firstNameTextView;
    this.heightInput = heightInput;
    this.heightTextView = heightTextView;
    this.identityInput = identityInput;
    this.identityTextView = identityTextView;
    this.imageInput = imageInput;
    this.imageTextView = imageTextView;
    this.lastNameInput = lastNameInput;
    this.lastNameTextView = lastNameTextView;
    this.loader = loader;
    this.requestRejectReason = requestRejectReason;
    this.requestRejectedForm = requestRejectedForm;
    this.requestStatusCard = requestStatusCard;
    this.requestStatusDate = requestStatusDate;
    this.requestStatusIcon = requestStatusIcon;
    this.requestStatusText = requestStatusText;
    this.toolbar = toolbar;
    this.weightInput = weightInput;
    this.weightTextView = weightTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach. Without a parent the inflater cannot turn the root's
   * layout_width and layout_height into layout params, so those take effect only when the caller
   * adds the root to a container.
   */
  @NonNull
  public static ActivitySuiviItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuiviItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so a non-null parent only supplies layout params here.
    // Attaching is done separately below, which keeps the tree detached until bind has run.
    View root = inflater.inflate(R.layout.activity_suivi_item, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView, so
    // callers asking to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing id throws even when the root was already
    // added to the parent.
    return bind(root);
  }

  /**
   * Checks the ids one after another, from birthday_input to weight_text_view, and stops at the
   * first one not found. For example, if both btn_finish and loader are absent, only btn_finish is
   * reported, because it is checked fifth and loader later.
   */
  @NonNull
  public static ActivitySuiviItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step sets id before its lookup, so after a break id holds exactly the id that failed. A
    // successful pass leaves the block only through the return.
    missingId: {
      id = R.id.birthday_input;
      // findChildViewById searches below rootView but not rootView itself, and it returns the view
      // cast to the declared type. A view that has the right id but an incompatible class fails
      // with ClassCastException here, not with the missing-view error.
      TextInputEditText birthdayInput = ViewBindings.findChildViewById(rootView, id);
      if (birthdayInput == null) {
        break missingId;
      }

      id = R.id.birthday_text_view;
      AppCompatTextView birthdayTextView = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTextView == null) {
        break missingId;
      }

      id = R.id.birthplace_input;
      TextInputEditText birthplaceInput = ViewBindings.findChildViewById(rootView, id);
      if (birthplaceInput == null) {
        break missingId;
      }

      id = R.id.birthplace_text_view;
      AppCompatTextView birthplaceTextView = ViewBindings.findChildViewById(rootView, id);
      if (birthplaceTextView == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      MaterialButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_nav_up;
      AppCompatImageButton btnNavUp = ViewBindings.findChildViewById(rootView, id);
      if (btnNavUp == null) {
        break missingId;
      }

      id = R.id.btn_update;
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.card_history_page;
      MaterialCardView cardHistoryPage = ViewBindings.findChildViewById(rootView, id);
      if (cardHistoryPage == null) {
        break missingId;
      }

      id = R.id.card_submitted_info;
      MaterialCardView cardSubmittedInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardSubmittedInfo == null) {
        break missingId;
      }

      id = R.id.cni_number_input;
      TextInputEditText cniNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cniNumberInput == null) {
        break missingId;
      }

      id = R.id.cni_number_text_view;
      AppCompatTextView cniNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (cniNumberTextView == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.first_name_input;
      TextInputEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.first_name_text_view;
      AppCompatTextView firstNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextView == null) {
        break missingId;
      }

      id = R.id.height_input;
      TextInputEditText heightInput = ViewBindings.findChildViewById(rootView, id);
      if (heightInput == null) {
        break missingId;
      }

      id = R.id.height_text_view;
      AppCompatTextView heightTextView = ViewBindings.findChildViewById(rootView, id);
      if (heightTextView == null) {
        break missingId;
      }

      id = R.id.identity_input;
      AppCompatTextView identityInput = ViewBindings.findChildViewById(rootView, id);
      if (identityInput == null) {
        break missingId;
      }

      id = R.id.identity_text_view;
      AppCompatTextView identityTextView = ViewBindings.findChildViewById(rootView, id);
      if (identityTextView == null) {
        break missingId;
      }

      id = R.id.image_input;
      AppCompatTextView imageInput = ViewBindings.findChildViewById(rootView, id);
      if (imageInput == null) {
        break missingId;
      }

      id = R.id.image_text_view;
      AppCompatTextView imageTextView = ViewBindings.findChildViewById(rootView, id);
      if (imageTextView == null) {
        break missingId;
      }

      id = R.id.last_name_input;
      TextInputEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.last_name_text_view;
      AppCompatTextView lastNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextView == null) {
        break missingId;
      }

      id = R.id.loader;
      CircularProgressIndicator loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.requestRejectReason;
      TextView requestRejectReason = ViewBindings.findChildViewById(rootView, id);
      if (requestRejectReason == null) {
        break missingId;
      }

      id = R.id.requestRejectedForm;
      LinearLayoutCompat requestRejectedForm = ViewBindings.findChildViewById(rootView, id);
      if (requestRejectedForm == null) {
        break missingId;
      }

      id = R.id.requestStatusCard;
      MaterialCardView requestStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (requestStatusCard == null) {
        break missingId;
      }

      id = R.id.requestStatusDate;
      TextView requestStatusDate = ViewBindings.findChildViewById(rootView, id);
      if (requestStatusDate == null) {
        break missingId;
      }

      id = R.id.requestStatusIcon;
      ImageView requestStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (requestStatusIcon == null) {
        break missingId;
      }

      id = R.id.requestStatusText;
      TextView requestStatusText = ViewBindings.findChildViewById(rootView, id);
      if (requestStatusText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.weight_input;
      TextInputEditText weightInput = ViewBindings.findChildViewById(rootView, id);
      if (weightInput == null) {
        break missingId;
      }

      id = R.id.weight_text_view;
      AppCompatTextView weightTextView = ViewBindings.findChildViewById(rootView, id);
      if (weightTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after every lookup has succeeded. A root of
      // another class therefore passes all id checks and then fails here with ClassCastException.
      return new ActivitySuiviItemBinding((ConstraintLayout) rootView, birthdayInput,
          birthdayTextView, birthplaceInput, birthplaceTextView, btnFinish, btnNavUp, btnUpdate,
          cardHistoryPage, cardSubmittedInfo, cniNumberInput, cniNumberTextView, content,
          firstNameInput, firstNameTextView, heightInput, heightTextView, identityInput,
          identityTextView, imageInput, imageTextView, lastNameInput, lastNameTextView, loader,
          requestRejectReason, requestRejectedForm, requestStatusCard, requestStatusDate,
          requestStatusIcon, requestStatusText, toolbar, weightInput, weightTextView);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing loader yields a
    // message ending in id/loader.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
