/*
 * Gives typed, non-null references to the twenty required views of the fragment_edit_profile
 * layout, whose root must be a CoordinatorLayout. The inflate overloads inflate that layout and
 * pass the root to bind, which may also be called on a root inflated elsewhere. bind searches the
 * root for each child by id, in the same order as the constructor's parameters. It throws with the
 * resource name of the first one it cannot find, and otherwise passes all twenty to the private
 * constructor. Several fields are typed as AppEditText, so the layout must use that class under
 * those ids.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ixtarel.rotafono.R;
import com.ixtarel.rotafono.presentation.view.AppEditText;

public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText birthdayEditText;

  @NonNull
  public final TextInputLayout birthdayLayout;

  /**
   * Typed as AppEditText rather than EditText, so the view under cellphoneEditText must be an
   * AppEditText or a subclass of it.
   */
  @NonNull
  public final AppEditText cellphoneEditText;

  @NonNull
  public final EditText departmentEditText;

  @NonNull
  public final TextInputLayout departmentLayout;

  @NonNull
  public final AppEditText districtCaseEditText;

  /**
   * The two gender radio buttons are bound as separate fields; this class does not group them or
   * link their checked states.
   */
  @NonNull
  public final AppCompatRadioButton femaleRadioButton;

  @NonNull
  public final AppEditText firstNameEditText;

  @NonNull
  public final TextView genderTextView;

  @NonNull
  public final TextInputLayout idDocumentTypeLayout;

  @NonNull
  public final AppEditText idNumberEditText;

  @NonNull
  public final EditText idTypeEditText;

  @NonNull
  public final AppEditText lastNameEditText;

  /**
   * Other layouts use the same id name for their loading view, but the lookup is limited to this
   * root.
   */
  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final AppCompatRadioButton maleRadioButton;

  @NonNull
  public final CardView pictureCard;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final TextView regardTextView;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final TextView updatePhotoTextView;

  /**
   * Private; bind is the only caller, so every argument has already been checked for null.
   */
  private FragmentEditProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText birthdayEditText, @NonNull TextInputLayout birthdayLayout,
      @NonNull AppEditText cellphoneEditText, @NonNull EditText departmentEditText,
      @NonNull TextInputLayout departmentLayout, @NonNull AppEditText districtCaseEditText,
      @NonNull AppCompatRadioButton femaleRadioButton, @NonNull AppEditText firstNameEditText,
      @NonNull TextView genderTextView, @NonNull TextInputLayout idDocumentTypeLayout,
      @NonNull AppEditText idNumberEditText, @NonNull EditText idTypeEditText,
      @NonNull AppEditText lastNameEditText, @NonNull RelativeLayout lyLoading,
      @NonNull AppCompatRadioButton maleRadioButton, @NonNull CardView pictureCard,
      @NonNull ImageView profileImageView, @NonNull TextView regardTextView,
      @NonNull AppCompatButton submitButton, @NonNull TextView updatePhotoTextView) {
    this.rootView = rootView;
    this.birthdayEditText = birthdayEditText;
    this.birthdayLayout = birthdayLayout;
    this.cellphoneEditText = cellphoneEditText;
    this.departmentEditText = departmentEditText;
    this.departmentLayout = departmentLayout;
    this.districtCaseEditText = districtCaseEditText;
    this.femaleRadioButton = femaleRadioButton;
    this.firstNameEditText = firstNameEditText;
    this.genderTextView = genderTextView;
    this.idDocumentTypeLayout = idDocumentTypeLayout;
    this.idNumberEditText = idNumberEditText;
    this.idTypeEditText = idTypeEditText;
    this.lastNameEditText = lastNameEditText;
    this.lyLoading = lyLoading;
    this.maleRadioButton = maleRadioButton;
    this.pictureCard = pictureCard;
    this.profileImageView = profileImageView;
    this.regardTextView = regardTextView;
    this.submitButton = submitButton;
    this.updatePhotoTextView = updatePhotoTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with false so layout params for it are built but the root is not attached.
    // The attach below calls addView on parent, which therefore must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A rootView that is not a CoordinatorLayout fails at the cast when the binding is built, after
   * all the lookups have run.
   */
  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.birthdayEditText;
      EditText birthdayEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayEditText == null) {
        break missingId;
      }

      id = R.id.birthdayLayout;
      TextInputLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.cellphoneEditText;
      // findChildViewById is generic, so a view of another class under this id fails with
      // ClassCastException at this assignment, not with the missing-view exception.
      AppEditText cellphoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneEditText == null) {
        break missingId;
      }

      id = R.id.departmentEditText;
      EditText departmentEditText = ViewBindings.findChildViewById(rootView, id);
      if (departmentEditText == null) {
        break missingId;
      }

      id = R.id.departmentLayout;
      TextInputLayout departmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (departmentLayout == null) {
        break missingId;
      }

      id = R.id.districtCaseEditText;
      AppEditText districtCaseEditText = ViewBindings.findChildViewById(rootView, id);
      if (districtCaseEditText == null) {
        break missingId;
      }

      id = R.id.femaleRadioButton;
      AppCompatRadioButton femaleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (femaleRadioButton == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      AppEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      // The id here is gender_TextView, spelled differently from the field genderTextView; an
      // error message would show the id's spelling.
      id = R.id.gender_TextView;
      TextView genderTextView = ViewBindings.findChildViewById(rootView, id);
      if (genderTextView == null) {
        break missingId;
      }

      id = R.id.idDocumentTypeLayout;
      TextInputLayout idDocumentTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (idDocumentTypeLayout == null) {
        break missingId;
      }

      id = R.id.idNumberEditText;
      AppEditText idNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (idNumberEditText == null) {
        break missingId;
      }

      id = R.id.idTypeEditText;
      // idTypeEditText is a plain EditText, unlike idNumberEditText above, so any EditText
      // subclass is accepted here.
      EditText idTypeEditText = ViewBindings.findChildViewById(rootView, id);
      if (idTypeEditText == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      AppEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.lyLoading;
      RelativeLayout lyLoading = ViewBindings.findChildViewById(rootView, id);
      if (lyLoading == null) {
        break missingId;
      }

      id = R.id.maleRadioButton;
      AppCompatRadioButton maleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (maleRadioButton == null) {
        break missingId;
      }

      id = R.id.pictureCard;
      CardView pictureCard = ViewBindings.findChildViewById(rootView, id);
      if (pictureCard == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.regard_text_view;
      TextView regardTextView = ViewBindings.findChildViewById(rootView, id);
      if (regardTextView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.updatePhotoTextView;
      TextView updatePhotoTextView = ViewBindings.findChildViewById(rootView, id);
      if (updatePhotoTextView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The argument order must match the
      // constructor's parameter order, since several arguments share a type.
      return new FragmentEditProfileBinding((CoordinatorLayout) rootView, birthdayEditText,
          birthdayLayout, cellphoneEditText, departmentEditText, departmentLayout,
          districtCaseEditText, femaleRadioButton, firstNameEditText, genderTextView,
          idDocumentTypeLayout, idNumberEditText, idTypeEditText, lastNameEditText, lyLoading,
          maleRadioButton, pictureCard, profileImageView, regardTextView, submitButton,
          updatePhotoTextView);
    }
    // Only the first missing id is named, since the block is left at the first failure. For
    // example, with gender_TextView absent the eight earlier lookups succeed and the message ends
    // with a name of the form package:id/gender_TextView, whatever later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
