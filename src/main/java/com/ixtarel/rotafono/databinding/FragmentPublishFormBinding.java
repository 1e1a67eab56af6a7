/*
 * Binds the fragment_publish_form layout, a ConstraintLayout root holding a form of title,
 * reference, district, type, department, date, hour, description and contact cellphone inputs,
 * their labels and TextInputLayout wrappers, an anonymity switch, a word counter, two
 * RecyclerViews, attachment panels, buttons and a loading overlay. inflate builds and optionally
 * attaches the tree, then bind looks up all thirty-two children in a fixed order. A binding is
 * returned only when every lookup succeeds; the first absent id stops the lookups and is named in
 * a NullPointerException. The fields are public and final and are set once in the private
 * constructor, so callers read views directly and never reassign them.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.ixtarel.rotafono.R;
import com.ixtarel.rotafono.presentation.view.AppEditText;

public final class FragmentPublishFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addFilesButton;

  @NonNull
  public final MaterialButton addMoreCellphonesButton;

  @NonNull
  public final AppCompatButton attachmentsButton;

  /**
   * attachmentsLayout and noAttachmentsLayout are both required, so the layout must contain both
   * at once; this class never changes which of them is visible.
   */
  @NonNull
  public final LinearLayoutCompat attachmentsLayout;

  @NonNull
  public final TextView caseTypeLabel;

  /**
   * The six TextInputLayout fields are Material wrappers bound independently of the EditText
   * fields; the binding links no wrapper to any input, so callers pair them themselves.
   */
  @NonNull
  public final TextInputLayout caseTypeLayout;

  @NonNull
  public final TextView contactCellCaseLabel;

  @NonNull
  public final TextInputLayout contactCellCaseLayout;

  /**
   * Six inputs are plain EditText, while title, reference and district are typed as AppEditText;
   * the declared type fixes which API callers get without casting.
   */
  @NonNull
  public final EditText contactCellphoneEditText;

  @NonNull
  public final EditText dateCaseEditText;

  @NonNull
  public final TextView dateCaseLabel;

  @NonNull
  public final TextInputLayout dateCaseLayout;

  @NonNull
  public final EditText departmentCaseEditText;

  @NonNull
  public final TextView departmentLabel;

  @NonNull
  public final TextInputLayout departmentLayout;

  @NonNull
  public final EditText descriptionCaseEditText;

  @NonNull
  public final TextView descriptionCaseLabel;

  @NonNull
  public final TextInputLayout descriptionCaseLayout;

  /**
   * Typed as the app's own AppEditText, so a layout that declares a plain EditText under this id
   * fails with ClassCastException during bind.
   */
  @NonNull
  public final AppEditText districtCaseEditText;

  /**
   * No adapter or layout manager is set on either RecyclerView here; code using the binding has to
   * attach them.
   */
  @NonNull
  public final RecyclerView extraCellphonesRecyclerView;

  @NonNull
  public final EditText hourCaseEditText;

  @NonNull
  public final TextView hourCaseLabel;

  @NonNull
  public final TextInputLayout hourCaseLayout;

  /**
   * Declared as android.widget.Switch, so the layout must use that class or a subclass under this
   * id for the lookup cast to pass.
   */
  @NonNull
  public final Switch isAnonymousSwitch;

  /**
   * findChildViewById ignores visibility, so this overlay satisfies the lookup even while it is
   * GONE.
   */
  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final LinearLayoutCompat noAttachmentsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppEditText referenceCaseEditText;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final AppEditText titleCaseEditText;

  @NonNull
  public final EditText typeCaseEditText;

  @NonNull
  public final TextView wordCounterText;

  /**
   * bind is the only caller, so the parameter order only has to agree with the call at the end of
   * bind.
   */
  private FragmentPublishFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addFilesButton, @NonNull MaterialButton addMoreCellphonesButton,
      @NonNull AppCompatButton attachmentsButton, @NonNull LinearLayoutCompat attachmentsLayout,
      @NonNull TextView caseTypeLabel, @NonNull TextInputLayout caseTypeLayout,
      @NonNull TextView contactCellCaseLabel, @NonNull TextInputLayout contactCellCaseLayout,
      @NonNull EditText contactCellphoneEditText, @NonNull EditText dateCaseEditText,
      @NonNull TextView dateCaseLabel, @NonNull TextInputLayout dateCaseLayout,
      @NonNull EditText departmentCaseEditText, @NonNull TextView departmentLabel,
      @NonNull TextInputLayout departmentLayout, @NonNull EditText descriptionCaseEditText,
      @NonNull TextView descriptionCaseLabel, @NonNull TextInputLayout descriptionCaseLayout,
      @NonNull AppEditText districtCaseEditText, @NonNull RecyclerView extraCellphonesRecyclerView,
      @NonNull EditText hourCaseEditText, @NonNull TextView hourCaseLabel,
      @NonNull TextInputLayout hourCaseLayout, @NonNull Switch isAnonymousSwitch,
      @NonNull RelativeLayout lyLoading, @NonNull LinearLayoutCompat noAttachmentsLayout,
      @NonNull RecyclerView recyclerView, @NonNull AppEditText referenceCaseEditText,
      @NonNull AppCompatButton submitButton, @NonNull AppEditText titleCaseEditText,
      @NonNull EditText typeCaseEditText, @NonNull TextView wordCounterText) {
    // Each argument is stored unchanged, so the fields refer to the live views inside the tree
    // that getRoot returns.
    this.rootView = rootView;
    this.addFilesButton = addFilesButton;
    this.addMoreCellphonesButton = addMoreCellphonesButton;
    this.attachmentsButton = attachmentsButton;
    this.attachmentsLayout = attachmentsLayout;
    this.caseTypeLabel = caseTypeLabel;
    this.caseTypeLayout = caseTypeLayout;
    this.contactCellCaseLabel = contactCellCaseLabel;
    this.contactCellCaseLayout = contactCellCaseLayout;
    this.contactCellphoneEditText = contactCellphoneEditText;
    this.dateCaseEditText = dateCaseEditText;
    this.dateCaseLabel = dateCaseLabel;
    this.dateCaseLayout = dateCaseLayout;
    this.departmentCaseEditText = departmentCaseEditText;
    this.departmentLabel = departmentLabel;
    this.departmentLayout = departmentLayout;
    this.descriptionCaseEditText = descriptionCaseEditText;
    this.descriptionCaseLabel = descriptionCaseLabel;
    this.descriptionCaseLayout = descriptionCaseLayout;
    this.districtCaseEditText = districtCaseEditText;
    this.extraCellphonesRecyclerView = extraCellphonesRecyclerView;
    this.hourCaseEditText = hourCaseEditText;
    this.hourCaseLabel = hourCaseLabel;
    this.hourCaseLayout = hourCaseLayout;
    this.isAnonymousSwitch = isAnonymousSwitch;
    this.lyLoading = lyLoading;
    this.noAttachmentsLayout = noAttachmentsLayout;
    this.recyclerView = recyclerView;
    this.referenceCaseEditText = referenceCaseEditText;
    this.submitButton = submitButton;
    this.titleCaseEditText = titleCaseEditText;
    this.typeCaseEditText = typeCaseEditText;
    this.wordCounterText = wordCounterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the ViewBinding return type, so callers get the ConstraintLayout without casting.
    return rootView;
  }

  @NonNull
  public static FragmentPublishFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached tree; the caller must add getRoot to a parent itself, for example by
    // returning it from a fragment's onCreateView.
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false; otherwise the addView call
   * dereferences it.
   */
  @NonNull
  public static FragmentPublishFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the inflater build layout params from parent while the add is left
    // to the branch below.
    View root = inflater.inflate(R.layout.fragment_publish_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublishFormBinding bind(@NonNull View rootView) {
    // Holds the id being resolved; each step writes it before its lookup, so after any break it
    // still points at the view that was not found.
    int id;
    missingId: {
      // Lookups run in field order, alphabetical by field name, so if both titleCaseEditText and
      // addFilesButton were absent the message would name add_files_button.
      id = R.id.add_files_button;
      MaterialButton addFilesButton = ViewBindings.findChildViewById(rootView, id);
      if (addFilesButton == null) {
        break missingId;
      }

      id = R.id.add_more_cellphones_button;
      MaterialButton addMoreCellphonesButton = ViewBindings.findChildViewById(rootView, id);
      if (addMoreCellphonesButton == null) {
        break missingId;
      }

      id = R.id.attachments_button;
      AppCompatButton attachmentsButton = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsButton == null) {
        break missingId;
      }

      id = R.id.attachments_layout;
      LinearLayoutCompat attachmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsLayout == null) {
        break missingId;
      }

      id = R.id.case_type_label;
      TextView caseTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (caseTypeLabel == null) {
        break missingId;
      }

      id = R.id.case_type_layout;
      TextInputLayout caseTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (caseTypeLayout == null) {
        break missingId;
      }

      id = R.id.contact_cell_case_label;
      TextView contactCellCaseLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactCellCaseLabel == null) {
        break missingId;
      }

      id = R.id.contact_cell_case_layout;
      TextInputLayout contactCellCaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactCellCaseLayout == null) {
        break missingId;
      }

      // Resource ids mix snake_case and camelCase while field names are always camelCase, so
      // search the layout by the id written here rather than by the field name.
      id = R.id.contactCellphoneEditText;
      EditText contactCellphoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (contactCellphoneEditText == null) {
        break missingId;
      }

      id = R.id.dateCaseEditText;
      EditText dateCaseEditText = ViewBindings.findChildViewById(rootView, id);
      if (dateCaseEditText == null) {
        break missingId;
      }

      id = R.id.dateCaseLabel;
      TextView dateCaseLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateCaseLabel == null) {
        break missingId;
      }

      id = R.id.dateCaseLayout;
      TextInputLayout dateCaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateCaseLayout == null) {
        break missingId;
      }

      id = R.id.departmentCaseEditText;
      EditText departmentCaseEditText = ViewBindings.findChildViewById(rootView, id);
      if (departmentCaseEditText == null) {
        break missingId;
      }

      id = R.id.department_label;
      TextView departmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (departmentLabel == null) {
        break missingId;
      }

      id = R.id.department_layout;
      TextInputLayout departmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (departmentLayout == null) {
        break missingId;
      }

      id = R.id.descriptionCaseEditText;
      EditText descriptionCaseEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCaseEditText == null) {
        break missingId;
      }

      id = R.id.description_case_label;
      TextView descriptionCaseLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCaseLabel == null) {
        break missingId;
      }

      id = R.id.description_case_layout;
      TextInputLayout descriptionCaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCaseLayout == null) {
        break missingId;
      }

      // The generic result is cast to AppEditText on assignment, so a wrong view class under this
      // id stops bind with ClassCastException, not with the missing-id message.
      id = R.id.districtCaseEditText;
      AppEditText districtCaseEditText = ViewBindings.findChildViewById(rootView, id);
      if (districtCaseEditText == null) {
        break missingId;
      }

      id = R.id.extra_cellphones_recycler_view;
      RecyclerView extraCellphonesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (extraCellphonesRecyclerView == null) {
        break missingId;
      }

      id = R.id.hourCaseEditText;
      EditText hourCaseEditText = ViewBindings.findChildViewById(rootView, id);
      if (hourCaseEditText == null) {
        break missingId;
      }

      id = R.id.hourCaseLabel;
      TextView hourCaseLabel = ViewBindings.findChildViewById(rootView, id);
      if (hourCaseLabel == null) {
        break missingId;
      }

      id = R.id.hourCaseLayout;
      TextInputLayout hourCaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (hourCaseLayout == null) {
        break missingId;
      }

      id = R.id.isAnonymousSwitch;
      Switch isAnonymousSwitch = ViewBindings.findChildViewById(rootView, id);
      if (isAnonymousSwitch == null) {
        break missingId;
      }

      id = R.id.lyLoading;
      RelativeLayout lyLoading = ViewBindings.findChildViewById(rootView, id);
      if (lyLoading == null) {
        break missingId;
      }

      id = R.id.no_attachments_layout;
      LinearLayoutCompat noAttachmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noAttachmentsLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.referenceCaseEditText;
      AppEditText referenceCaseEditText = ViewBindings.findChildViewById(rootView, id);
      if (referenceCaseEditText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.titleCaseEditText;
      AppEditText titleCaseEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleCaseEditText == null) {
        break missingId;
      }

      id = R.id.typeCaseEditText;
      EditText typeCaseEditText = ViewBindings.findChildViewById(rootView, id);
      if (typeCaseEditText == null) {
        break missingId;
      }

      id = R.id.wordCounterText;
      TextView wordCounterText = ViewBindings.findChildViewById(rootView, id);
      if (wordCounterText == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a layout whose top element changes type fails here
      // even when all thirty-two children exist.
      return new FragmentPublishFormBinding((ConstraintLayout) rootView, addFilesButton,
          addMoreCellphonesButton, attachmentsButton, attachmentsLayout, caseTypeLabel,
          caseTypeLayout, contactCellCaseLabel, contactCellCaseLayout, contactCellphoneEditText,
          dateCaseEditText, dateCaseLabel, dateCaseLayout, departmentCaseEditText, departmentLabel,
          departmentLayout, descriptionCaseEditText, descriptionCaseLabel, descriptionCaseLayout,
          districtCaseEditText, extraCellphonesRecyclerView, hourCaseEditText, hourCaseLabel,
          hourCaseLayout, isAnonymousSwitch, lyLoading, noAttachmentsLayout, recyclerView,
          referenceCaseEditText, submitButton, titleCaseEditText, typeCaseEditText, wordCounterText);
    }
    // Reached only through a break; getResourceName gives the package:type/name form, so a missing
    // submitButton yields a message ending in id/submitButton.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no try block, and a binding is never
    // returned partly built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
