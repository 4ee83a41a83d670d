/*
 * Binds the file-actions bottom sheet layout: an icon, a file name and date text, and four action
 * rows for delete, open with, rename and share. The inflate overloads create the tree and call
 * bind, which treats the root itself as the sheet container and then resolves seven children by
 * id. The object is built only when every child is present, so callers can use each public field
 * without a null check.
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

public final class FragmentBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, since bind takes it from the root instead of searching for
   * it.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ImageView imgIconFile;

  @NonNull
  public final LinearLayout layoutDelete;

  @NonNull
  public final LinearLayout layoutOpenWith;

  @NonNull
  public final LinearLayout layoutRename;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtFileName;

  /**
   * Receives the root twice, once as rootView and once as bottomSheet, and stores both.
   */
  private FragmentBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull ImageView imgIconFile,
      @NonNull LinearLayout layoutDelete, @NonNull LinearLayout layoutOpenWith,
      @NonNull LinearLayout layoutRename, @NonNull LinearLayout layoutShare,
      @NonNull TextView txtDate, @NonNull TextView txtFileName) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.imgIconFile = imgIconFile;
    this.layoutDelete = layoutDelete;
    this.layoutOpenWith = layoutOpenWith;
    this.layoutRename = layoutRename;
    this.layoutShare = layoutShare;
    this.txtDate = txtDate;
    this.txtFileName = txtFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root starts with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is added to below only when attachToParent
    // is true, and then it must not be null.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The sheet container is the root view itself, so it needs no search and cannot be reported
      // missing; this cast runs first, so a root that is not a LinearLayout throws
      // ClassCastException before any lookup.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      // Ids are stored before each search so that the error path after the block can name
      // whichever view was not found.
      id = R.id.imgIconFile;
      ImageView imgIconFile = ViewBindings.findChildViewById(rootView, id);
      if (imgIconFile == null) {
        break missingId;
      }

      // Each action row is a LinearLayout; a view with this id but another class would throw
      // ClassCastException at the assignment instead of taking the missing-view path.
      id = R.id.layoutDelete;
      LinearLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.layoutOpenWith;
      LinearLayout layoutOpenWith = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpenWith == null) {
        break missingId;
      }

      id = R.id.layoutRename;
      LinearLayout layoutRename = ViewBindings.findChildViewById(rootView, id);
      if (layoutRename == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      // Last of seven lookups; the first one that returns null ends the block, so later views are
      // not searched.
      id = R.id.txtFileName;
      TextView txtFileName = ViewBindings.findChildViewById(rootView, id);
      if (txtFileName == null) {
        break missingId;
      }

      // The root is cast again here and passed as both rootView and bottomSheet.
      return new FragmentBottomSheetDialogBinding((LinearLayout) rootView, bottomSheet, imgIconFile,
          layoutDelete, layoutOpenWith, layoutRename, layoutShare, txtDate, txtFileName);
    }
    // If, for example, only layoutRename were missing, id would still hold R.id.layoutRename, and
    // the message would end with id/layoutRename.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
