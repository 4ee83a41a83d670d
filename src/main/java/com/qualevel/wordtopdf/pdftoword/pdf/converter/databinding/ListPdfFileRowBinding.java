/*
 * Binds a list row from the list_pdf_file_row layout, with two images and two text views under a
 * LinearLayout root, to typed fields. The inflate overloads create the row and pass its root to
 * bind. bind looks up the four views by ID in a fixed order and builds the binding through the
 * private constructor only if all are found. Otherwise it throws a NullPointerException whose
 * message names the first missing ID.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

public final class ListPdfFileRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIconFile;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtFileName;

  /**
   * Private, so no binding exists with a view left unset.
   */
  private ListPdfFileRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIconFile,
      @NonNull ImageView imgMore, @NonNull TextView txtDate, @NonNull TextView txtFileName) {
    this.rootView = rootView;
    this.imgIconFile = imgIconFile;
    this.imgMore = imgMore;
    this.txtDate = txtDate;
    this.txtFileName = txtFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached row with no parent layout parameters.
   */
  @NonNull
  public static ListPdfFileRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPdfFileRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for the root's layout parameters; the row joins it only through the
    // addView below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_pdf_file_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPdfFileRowBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view not found.
    int id;
    // If imgIconFile and imgMore are found but txtDate is not, id is left at R.id.txtDate and
    // txtFileName is never searched.
    missingId: {
      id = R.id.imgIconFile;
      ImageView imgIconFile = ViewBindings.findChildViewById(rootView, id);
      if (imgIconFile == null) {
        break missingId;
      }

      id = R.id.imgMore;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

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

      // Reached only when all four lookups succeed; the cast requires a LinearLayout root.
      return new ListPdfFileRowBinding((LinearLayout) rootView, imgIconFile, imgMore, txtDate,
          txtFileName);
    }
    // getResourceName gives the package:id/entry form, so a missing txtDate yields a message
    // ending in :id/txtDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
