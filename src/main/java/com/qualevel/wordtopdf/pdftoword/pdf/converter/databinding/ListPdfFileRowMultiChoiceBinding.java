/*
 * Binds a selectable list row from the list_pdf_file_row_multi_choice layout to typed fields: a
 * CheckBox, two images, two text views and the row's LinearLayout. The inflate overloads create
 * the row and pass its root to bind. bind looks up five views by ID in order and takes itemMerge
 * from the root itself, so itemMerge and getRoot return the same view. A lookup that finds nothing
 * ends bind with a NullPointerException naming the missing ID.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

public final class ListPdfFileRowMultiChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Same object as rootView, obtained in bind by casting the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout itemMerge;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtFileName;

  @NonNull
  public final ImageView uncheck;

  /**
   * Private, so every instance comes from bind after all five lookups succeed.
   */
  private ListPdfFileRowMultiChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView check, @NonNull CheckBox checkbox, @NonNull LinearLayout itemMerge,
      @NonNull TextView txtDate, @NonNull TextView txtFileName, @NonNull ImageView uncheck) {
    this.rootView = rootView;
    this.check = check;
    this.checkbox = checkbox;
    this.itemMerge = itemMerge;
    this.txtDate = txtDate;
    this.txtFileName = txtFileName;
    this.uncheck = uncheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPdfFileRowMultiChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPdfFileRowMultiChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent only resolves the root's layout parameters; the addView below
    // attaches it when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_pdf_file_row_multi_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPdfFileRowMultiChoiceBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view not found.
    int id;
    // If check is found but checkbox is not, id stays R.id.checkbox and none of the later views
    // are searched.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // findChildViewById looks only below rootView, so the root is taken by cast. No id is set
      // here, so a later failure still reports the view that was missing.
      LinearLayout itemMerge = (LinearLayout) rootView;

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtFileName;
      TextView txtFileName = ViewBindings.findChildViewById(rootView, id);
      if (txtFileName == null) {
        break missingId;
      }

      // With check, checkbox, txtDate and txtFileName all found, a missing uncheck leaves id at
      // R.id.uncheck.
      id = R.id.uncheck;
      ImageView uncheck = ViewBindings.findChildViewById(rootView, id);
      if (uncheck == null) {
        break missingId;
      }

      // rootView and itemMerge are passed the same view.
      return new ListPdfFileRowMultiChoiceBinding((LinearLayout) rootView, check, checkbox,
          itemMerge, txtDate, txtFileName, uncheck);
    }
    // The resource name, for example one ending in :id/uncheck, tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
