/*
 * Binds the input controls of the layout_custom_dialog_pdf_option layout to typed fields: two
 * Spinners and one EditText under a LinearLayout root. The inflate overloads create the tree and
 * hand its root to bind. bind looks up the three views by ID in a fixed order and builds the
 * binding only when all three exist. Otherwise it throws a NullPointerException naming the first
 * ID not found.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

public final class LayoutCustomDialogPdfOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner imageScaleSpinner;

  @NonNull
  public final EditText inputNamePdf;

  @NonNull
  public final Spinner pageSizeSpinner;

  /**
   * Private, so a binding exists only after bind has found all three controls.
   */
  private LayoutCustomDialogPdfOptionBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner imageScaleSpinner, @NonNull EditText inputNamePdf,
      @NonNull Spinner pageSizeSpinner) {
    this.rootView = rootView;
    this.imageScaleSpinner = imageScaleSpinner;
    this.inputNamePdf = inputNamePdf;
    this.pageSizeSpinner = pageSizeSpinner;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers can use it without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomDialogPdfOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomDialogPdfOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root, but attaching happens only through the
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_dialog_pdf_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomDialogPdfOptionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view not found.
    int id;
    // With image_scale_spinner found and input_name_pdf missing, id stays R.id.input_name_pdf and
    // page_size_spinner is not searched.
    missingId: {
      id = R.id.image_scale_spinner;
      Spinner imageScaleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imageScaleSpinner == null) {
        break missingId;
      }

      id = R.id.input_name_pdf;
      EditText inputNamePdf = ViewBindings.findChildViewById(rootView, id);
      if (inputNamePdf == null) {
        break missingId;
      }

      id = R.id.page_size_spinner;
      Spinner pageSizeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pageSizeSpinner == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the layout's root to be a
      // LinearLayout.
      return new LayoutCustomDialogPdfOptionBinding((LinearLayout) rootView, imageScaleSpinner,
          inputNamePdf, pageSizeSpinner);
    }
    // The resource name, for example one ending in :id/input_name_pdf, identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
