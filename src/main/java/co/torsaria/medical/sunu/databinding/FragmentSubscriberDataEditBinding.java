/*
 * Binds the fragment_subscriber_data_edit layout: a RelativeLayout root and fourteen required
 * children. They include a birthday input with its TextInputLayout, a RadioGroup with two
 * MaterialRadioButtons, an edit field with a name label and a validate button, two Chips, two
 * ChipGroups and an autocomplete input. The inflate overloads end in bind, which fetches each
 * child by id in a fixed order and throws on the first absent one, so a returned binding holds
 * every view. The fields are final and set only through the private constructor.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentSubscriberDataEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * birthdayInput and birthdayInputLayout are bound separately, each by its own id, so both the
   * edit text and the TextInputLayout are available directly.
   */
  @NonNull
  public final TextInputEditText birthdayInput;

  @NonNull
  public final TextInputLayout birthdayInputLayout;

  @NonNull
  public final AppCompatImageButton btnClose;

  /**
   * buttonLayout is typed as a RadioGroup, while buttonNo and buttonYes are MaterialRadioButtons.
   * Each of the three is looked up independently under the root, so no lookup depends on how they
   * are nested.
   */
  @NonNull
  public final RadioGroup buttonLayout;

  @NonNull
  public final MaterialRadioButton buttonNo;

  @NonNull
  public final MaterialRadioButton buttonYes;

  @NonNull
  public final TextInputEditText editFieldInput;

  @NonNull
  public final AppCompatTextView editFieldName;

  @NonNull
  public final MaterialButton fieldEditValidate;

  /**
   * The two Chips and two ChipGroups are each looked up directly by their own ids. Like every
   * field here, they are non-null once bind has returned.
   */
  @NonNull
  public final Chip occasionallyExercise;

  @NonNull
  public final ChipGroup practisedSportsChip;

  @NonNull
  public final ChipGroup practisedSportsFrequencyChip;

  @NonNull
  public final AppCompatAutoCompleteTextView practisedSportsInput;

  @NonNull
  public final Chip regularlyExercise;

  /**
   * Private, so the only way to obtain an instance is through bind after all fourteen lookups
   * succeed.
   */
  private FragmentSubscriberDataEditBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText birthdayInput, @NonNull TextInputLayout birthdayInputLayout,
      @NonNull AppCompatImageButton btnClose, @NonNull RadioGroup buttonLayout,
      @NonNull MaterialRadioButton buttonNo, @NonNull MaterialRadioButton buttonYes,
      @NonNull TextInputEditText editFieldInput, @NonNull AppCompatTextView editFieldName,
      @NonNull MaterialButton fieldEditValidate, @NonNull Chip occasionallyExercise,
      @NonNull ChipGroup practisedSportsChip, @NonNull ChipGroup practisedSportsFrequencyChip,
      @NonNull AppCompatAutoCompleteTextView practisedSportsInput,
      @NonNull Chip regularlyExercise) {
    this.rootView = rootView;
    this.birthdayInput = birthdayInput;
    this.birthdayInputLayout = birthdayInputLayout;
    this.btnClose = btnClose;
    this.buttonLayout = buttonLayout;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.editFieldInput = editFieldInput;
    this.editFieldName = editFieldName;
    this.fieldEditValidate = fieldEditValidate;
    this.occasionallyExercise = occasionallyExercise;
    this.practisedSportsChip = practisedSportsChip;
    this.practisedSportsFrequencyChip = practisedSportsFrequencyChip;
    this.practisedSportsInput = practisedSportsInput;
    this.regularlyExercise = regularlyExercise;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriberDataEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriberDataEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only shapes the root's layout params. With
    // attachToParent true the view is added explicitly, and parent must not be null.
    View root = inflater.inflate(R.layout.fragment_subscriber_data_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriberDataEditBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id of the failed lookup survives the break and reaches
    // the error message.
    int id;
    missingId: {
      // Checks run in declaration order from birthday_input to regularlyExercise; when several
      // views are missing, only the first in this order is reported.
      id = R.id.birthday_input;
      TextInputEditText birthdayInput = ViewBindings.findChildViewById(rootView, id);
      if (birthdayInput == null) {
        break missingId;
      }

      id = R.id.birthday_input_layout;
      TextInputLayout birthdayInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayInputLayout == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      RadioGroup buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.buttonNo;
      MaterialRadioButton buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.buttonYes;
      MaterialRadioButton buttonYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonYes == null) {
        break missingId;
      }

      id = R.id.edit_field_input;
      TextInputEditText editFieldInput = ViewBindings.findChildViewById(rootView, id);
      if (editFieldInput == null) {
        break missingId;
      }

      id = R.id.edit_field_name;
      AppCompatTextView editFieldName = ViewBindings.findChildViewById(rootView, id);
      if (editFieldName == null) {
        break missingId;
      }

      id = R.id.field_edit_validate;
      MaterialButton fieldEditValidate = ViewBindings.findChildViewById(rootView, id);
      if (fieldEditValidate == null) {
        break missingId;
      }

      id = R.id.occasionallyExercise;
      Chip occasionallyExercise = ViewBindings.findChildViewById(rootView, id);
      if (occasionallyExercise == null) {
        break missingId;
      }

      id = R.id.practised_sports_chip;
      ChipGroup practisedSportsChip = ViewBindings.findChildViewById(rootView, id);
      if (practisedSportsChip == null) {
        break missingId;
      }

      id = R.id.practised_sports_frequency_chip;
      ChipGroup practisedSportsFrequencyChip = ViewBindings.findChildViewById(rootView, id);
      if (practisedSportsFrequencyChip == null) {
        break missingId;
      }

      id = R.id.practised_sports_input;
      // The inferred type of findChildViewById's result must match the view's class. A view of
      // another class under this id fails with a ClassCastException at this assignment rather than
      // taking the missing-view path.
      AppCompatAutoCompleteTextView practisedSportsInput = ViewBindings.findChildViewById(rootView, id);
      if (practisedSportsInput == null) {
        break missingId;
      }

      id = R.id.regularlyExercise;
      Chip regularlyExercise = ViewBindings.findChildViewById(rootView, id);
      if (regularlyExercise == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null. The cast requires the layout's
      // top-level view to be a RelativeLayout.
      return new FragmentSubscriberDataEditBinding((RelativeLayout) rootView, birthdayInput,
          birthdayInputLayout, btnClose, buttonLayout, buttonNo, buttonYes, editFieldInput,
          editFieldName, fieldEditValidate, occasionallyExercise, practisedSportsChip,
          practisedSportsFrequencyChip, practisedSportsInput, regularlyExercise);
    }
    // For example, if every view up to field_edit_validate is found but occasionallyExercise is
    // absent, id holds R.id.occasionallyExercise and getResourceName yields its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
