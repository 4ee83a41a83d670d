/*
 * Binds the name-entry dialog layout, one EditText and OK and Cancel buttons under a LinearLayout
 * root. The inflate overloads build the tree from the layout and pass it to bind. bind fills the
 * three fields only when every lookup succeeds and otherwise throws with the missing id.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

public final class DialogRequestNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogButtonCancel;

  @NonNull
  public final Button dialogButtonOK;

  /**
   * The field is named inputName and so is its id; the other two fields use the same ids as the
   * password dialog's buttons, each resolved inside its own layout.
   */
  @NonNull
  public final EditText inputName;

  /**
   * Private; bind is the only path to an instance.
   */
  private DialogRequestNameBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogButtonCancel, @NonNull Button dialogButtonOK,
      @NonNull EditText inputName) {
    this.rootView = rootView;
    this.dialogButtonCancel = dialogButtonCancel;
    this.dialogButtonOK = dialogButtonOK;
    this.inputName = inputName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when a parent is given, it only shapes the layout params, and
    // a true attachToParent then needs a non-null parent for the add below.
    View root = inflater.inflate(R.layout.dialog_request_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id is written before each search, so a failed check leaves it pointing at the absent
      // view for the error path.
      id = R.id.dialogButtonCancel;
      Button dialogButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonCancel == null) {
        break missingId;
      }

      id = R.id.dialogButtonOK;
      Button dialogButtonOK = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonOK == null) {
        break missingId;
      }

      id = R.id.inputName;
      EditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      // Constructed only after all three views are found; a non-LinearLayout root throws
      // ClassCastException at this cast.
      return new DialogRequestNameBinding((LinearLayout) rootView, dialogButtonCancel,
          dialogButtonOK, inputName);
    }
    // If only inputName were missing, the message would carry its full resource name ending in
    // id/inputName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
