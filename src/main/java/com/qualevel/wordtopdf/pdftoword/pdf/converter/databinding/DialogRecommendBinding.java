/*
 * Binds the recommendation dialog layout: two buttons, an image and two text views under a
 * LinearLayout root. inflate creates the tree and hands it to bind, and bind resolves each child
 * by id into final fields. If any view is absent, bind throws instead of returning a partly filled
 * object.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

public final class DialogRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field here, this one is set once in the constructor and is never null after bind
   * returns.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnTry;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvAppName;

  /**
   * Only bind calls this constructor, and it passes views it has already checked for null.
   */
  private DialogRecommendBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnTry, @NonNull ImageView imageView, @NonNull TextView textView2,
      @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnTry = btnTry;
    this.imageView = imageView;
    this.textView2 = textView2;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false; the caller owns where the
    // root ends up.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here; the view is added to it on the
    // next line only if attachToParent is true, which then requires that parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first miss, so if both imageView and
      // tvAppName were absent, only imageView would be reported.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnTry;
      Button btnTry = ViewBindings.findChildViewById(rootView, id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The found view is assigned to the declared widget type, so a view with this id but a
      // different class would throw ClassCastException instead of being reported as missing.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // Reaching this line means all five lookups returned non-null views.
      return new DialogRecommendBinding((LinearLayout) rootView, btnCancel, btnTry, imageView,
          textView2, tvAppName);
    }
    // Built from the id of the lookup that failed, so the error names the exact absent view rather
    // than a generic failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
