/*
 * Binds a list row built from the list_pdf_file_row2 layout to typed fields: two text views, an
 * icon and two LinearLayouts. The inflate overloads create the row and pass its root to bind. bind
 * finds four views by ID and builds the binding through the private constructor; if one is
 * missing, it throws a NullPointerException naming its ID. The parent field is not looked up but
 * is the root itself, so it and getRoot return the same view.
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

public final class ListPdfFileRow2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView imgIconFile;

  @NonNull
  public final TextView name;

  /**
   * Same object as rootView, assigned in bind by casting the root.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final LinearLayout ripple;

  /**
   * Private, so instances come only from bind with every view present.
   */
  private ListPdfFileRow2Binding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull ImageView imgIconFile, @NonNull TextView name, @NonNull LinearLayout parent,
      @NonNull LinearLayout ripple) {
    this.rootView = rootView;
    this.date = date;
    this.imgIconFile = imgIconFile;
    this.name = name;
    this.parent = parent;
    this.ripple = ripple;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPdfFileRow2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPdfFileRow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for its layout parameters only; attaching, when asked, is the
    // explicit addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_pdf_file_row2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPdfFileRow2Binding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view not found.
    int id;
    // If date is found but imgIconFile is not, the block is left with id equal to R.id.imgIconFile
    // and name and ripple are never searched.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.imgIconFile;
      ImageView imgIconFile = ViewBindings.findChildViewById(rootView, id);
      if (imgIconFile == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // findChildViewById does not check rootView itself, so the root is taken by cast. This step
      // sets no id and needs no null check, and the root must be a LinearLayout.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.ripple;
      LinearLayout ripple = ViewBindings.findChildViewById(rootView, id);
      if (ripple == null) {
        break missingId;
      }

      // rootView and parent are passed the same view here.
      return new ListPdfFileRow2Binding((LinearLayout) rootView, date, imgIconFile, name, parent,
          ripple);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
