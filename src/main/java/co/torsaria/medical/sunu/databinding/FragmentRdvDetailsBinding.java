/*
 * Binds the fragment_rdv_details layout: a ConstraintLayout root plus twenty child views. Four
 * sections (attachments, constants, memo, treatments) each contribute a header, chevron, title and
 * content view. Inflation goes through the inflate overloads into bind, which looks up every child
 * by id and either builds the binding or throws, naming the first id it could not find. All bound
 * views are final and set once in the private constructor, so the fields never change after bind
 * returns.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

public final class FragmentRdvDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field here, this is never null on a constructed binding, because bind
   * throws rather than build one with a missing view.
   */
  @NonNull
  public final LinearLayoutCompat attachmentsContent;

  @NonNull
  public final LinearLayoutCompat attachmentsHeader;

  @NonNull
  public final AppCompatImageView attachmentsHeaderChevron;

  @NonNull
  public final AppCompatTextView attachmentsHeaderTitle;

  /**
   * The constants section is bound as four separate fields (header, chevron, title and content),
   * in the same shape as the attachments, memo and treatments groups.
   */
  @NonNull
  public final LinearLayoutCompat constantsContent;

  @NonNull
  public final LinearLayoutCompat constantsHeader;

  @NonNull
  public final AppCompatImageView constantsHeaderChevron;

  @NonNull
  public final AppCompatTextView constantsHeaderTitle;

  /**
   * content, header, hospitalDetails and hospitalIllustration are the only bound views outside the
   * four header/chevron/title/content sections.
   */
  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final LinearLayout hospitalDetails;

  @NonNull
  public final AppCompatImageView hospitalIllustration;

  @NonNull
  public final LinearLayoutCompat memoContent;

  @NonNull
  public final LinearLayoutCompat memoHeader;

  @NonNull
  public final AppCompatImageView memoHeaderChevron;

  @NonNull
  public final AppCompatTextView memoHeaderTitle;

  @NonNull
  public final LinearLayoutCompat treatmentsContent;

  @NonNull
  public final LinearLayoutCompat treatmentsHeader;

  @NonNull
  public final AppCompatImageView treatmentsHeaderChevron;

  @NonNull
  public final AppCompatTextView treatmentsHeaderTitle;

  /**
   * Private, so instances come only from bind after all twenty lookups have succeeded; the
   * arguments are stored in the same order they are declared.
   */
  private FragmentRdvDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat attachmentsContent, @NonNull LinearLayoutCompat attachmentsHeader,
      @NonNull AppCompatImageView attachmentsHeaderChevron,
      @NonNull AppCompatTextView attachmentsHeaderTitle,
      @NonNull LinearLayoutCompat constantsContent, @NonNull LinearLayoutCompat constantsHeader,
      @NonNull AppCompatImageView constantsHeaderChevron,
      @NonNull AppCompatTextView constantsHeaderTitle, @NonNull NestedScrollView content,
      @NonNull ConstraintLayout header, @NonNull LinearLayout hospitalDetails,
      @NonNull AppCompatImageView hospitalIllustration,
      @NonNull LinearLayoutCompat memoContent, @NonNull LinearLayoutCompat memoHeader,
      @NonNull AppCompatImageView memoHeaderChevron, @NonNull AppCompatTextView memoHeaderTitle,
      @NonNull LinearLayoutCompat treatmentsContent,
      @NonNull LinearLayoutCompat treatmentsHeader,
      @NonNull AppCompatImageView treatmentsHeaderChevron,
      @NonNull AppCompatTextView treatmentsHeaderTitle) {
    this.rootView = rootView;
    this.attachmentsContent = attachmentsContent;
    this.attachmentsHeader = attachmentsHeader;
    this.attachmentsHeaderChevron = attachmentsHeaderChevron;
    this.attachmentsHeaderTitle = attachmentsHeaderTitle;
    this.constantsContent = constantsContent;
    this.constantsHeader = constantsHeader;
    this.constantsHeaderChevron = constantsHeaderChevron;
    this.constantsHeaderTitle = constantsHeaderTitle;
    this.content = content;
    this.header = header;
    this.hospitalDetails = hospitalDetails;
    this.hospitalIllustration = hospitalIllustration;
    this.memoContent = memoContent;
    this.memoHeader = memoHeader;
    this.memoHeaderChevron = memoHeaderChevron;
    this.memoHeaderTitle = memoHeaderTitle;
    this.treatmentsContent = treatmentsContent;
    this.treatmentsHeader = treatmentsHeader;
    this.treatmentsHeaderChevron = treatmentsHeaderChevron;
    this.treatmentsHeaderTitle = treatmentsHeaderTitle;
  }

  /**
   * Returns the ConstraintLayout type rather than View, so callers need no cast to use
   * root-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the inflated root has no layout params derived from
   * a container.
   */
  @NonNull
  public static FragmentRdvDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRdvDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build the root's
    // layout params. When attachToParent is true the view is added explicitly, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.fragment_rdv_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRdvDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, for the error message.
    int id;
    // The labeled block serves as an early exit: each lookup that returns null breaks out to the
    // error path and skips the constructor call.
    missingId: {
      // Lookups run in this fixed order and stop at the first absent view, so when several are
      // missing only the earliest one in this sequence is reported.
      id = R.id.attachments_content;
      // findChildViewById searches below rootView, never matching rootView itself, and returns
      // null instead of throwing when no view has the id. Its generic return type is inferred from
      // the local variable, so a view of another class under this id fails with a
      // ClassCastException.
      LinearLayoutCompat attachmentsContent = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContent == null) {
        break missingId;
      }

      id = R.id.attachments_header;
      LinearLayoutCompat attachmentsHeader = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsHeader == null) {
        break missingId;
      }

      id = R.id.attachments_header_chevron;
      AppCompatImageView attachmentsHeaderChevron = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsHeaderChevron == null) {
        break missingId;
      }

      id = R.id.attachments_header_title;
      AppCompatTextView attachmentsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsHeaderTitle == null) {
        break missingId;
      }

      id = R.id.constants_content;
      LinearLayoutCompat constantsContent = ViewBindings.findChildViewById(rootView, id);
      if (constantsContent == null) {
        break missingId;
      }

      id = R.id.constants_header;
      LinearLayoutCompat constantsHeader = ViewBindings.findChildViewById(rootView, id);
      if (constantsHeader == null) {
        break missingId;
      }

      id = R.id.constants_header_chevron;
      AppCompatImageView constantsHeaderChevron = ViewBindings.findChildViewById(rootView, id);
      if (constantsHeaderChevron == null) {
        break missingId;
      }

      id = R.id.constants_header_title;
      AppCompatTextView constantsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (constantsHeaderTitle == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hospital_details;
      LinearLayout hospitalDetails = ViewBindings.findChildViewById(rootView, id);
      if (hospitalDetails == null) {
        break missingId;
      }

      id = R.id.hospital_illustration;
      AppCompatImageView hospitalIllustration = ViewBindings.findChildViewById(rootView, id);
      if (hospitalIllustration == null) {
        break missingId;
      }

      id = R.id.memo_content;
      LinearLayoutCompat memoContent = ViewBindings.findChildViewById(rootView, id);
      if (memoContent == null) {
        break missingId;
      }

      id = R.id.memo_header;
      LinearLayoutCompat memoHeader = ViewBindings.findChildViewById(rootView, id);
      if (memoHeader == null) {
        break missingId;
      }

      id = R.id.memo_header_chevron;
      AppCompatImageView memoHeaderChevron = ViewBindings.findChildViewById(rootView, id);
      if (memoHeaderChevron == null) {
        break missingId;
      }

      id = R.id.memo_header_title;
      AppCompatTextView memoHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (memoHeaderTitle == null) {
        break missingId;
      }

      id = R.id.treatments_content;
      LinearLayoutCompat treatmentsContent = ViewBindings.findChildViewById(rootView, id);
      if (treatmentsContent == null) {
        break missingId;
      }

      id = R.id.treatments_header;
      LinearLayoutCompat treatmentsHeader = ViewBindings.findChildViewById(rootView, id);
      if (treatmentsHeader == null) {
        break missingId;
      }

      id = R.id.treatments_header_chevron;
      AppCompatImageView treatmentsHeaderChevron = ViewBindings.findChildViewById(rootView, id);
      if (treatmentsHeaderChevron == null) {
        break missingId;
      }

      id = R.id.treatments_header_title;
      AppCompatTextView treatmentsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (treatmentsHeaderTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The root cast requires the layout's
      // top-level view to be a ConstraintLayout, or a ClassCastException is thrown.
      return new FragmentRdvDetailsBinding((ConstraintLayout) rootView, attachmentsContent,
          attachmentsHeader, attachmentsHeaderChevron, attachmentsHeaderTitle, constantsContent,
          constantsHeader, constantsHeaderChevron, constantsHeaderTitle, content, header,
          hospitalDetails, hospitalIllustration, memoContent, memoHeader, memoHeaderChevron,
          memoHeaderTitle, treatmentsContent, treatmentsHeader, treatmentsHeaderChevron,
          treatmentsHeaderTitle);
    }
    // getResourceName turns the numeric id into a package:type/entry string. For example, if every
    // view through hospital_illustration is found but memo_content is absent, id still equals
    // R.id.memo_content and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
