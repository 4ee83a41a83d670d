/*
 * Binds an item row from the sample_item layout to typed fields: two images and three text views
 * under a LinearLayout root. The inflate overloads create the row and pass its root to bind. bind
 * looks up the five views by ID in a fixed order and builds the binding through the private
 * constructor only when every lookup returns a view. If any view is missing, it throws a
 * NullPointerException whose message names the first ID not found.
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

public final class SampleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final TextView sampleItemDate;

  @NonNull
  public final TextView sampleItemName;

  @NonNull
  public final TextView sampleItemSize;

  @NonNull
  public final ImageView sampleItemThumbnail;

  /**
   * Private, so a binding is only obtained through bind with all five views present.
   */
  private SampleItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgMore,
      @NonNull TextView sampleItemDate, @NonNull TextView sampleItemName,
      @NonNull TextView sampleItemSize, @NonNull ImageView sampleItemThumbnail) {
    this.rootView = rootView;
    this.imgMore = imgMore;
    this.sampleItemDate = sampleItemDate;
    this.sampleItemName = sampleItemName;
    this.sampleItemSize = sampleItemSize;
    this.sampleItemThumbnail = sampleItemThumbnail;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached row without layout parameters from any container.
   */
  @NonNull
  public static SampleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters for the root; the explicit addView below
    // attaches it and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sample_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view not found.
    int id;
    // If imgMore and sample_item_date are found but sample_item_name is not, id stays
    // R.id.sample_item_name and the size and thumbnail views are never searched.
    missingId: {
      id = R.id.imgMore;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.sample_item_date;
      TextView sampleItemDate = ViewBindings.findChildViewById(rootView, id);
      if (sampleItemDate == null) {
        break missingId;
      }

      id = R.id.sample_item_name;
      TextView sampleItemName = ViewBindings.findChildViewById(rootView, id);
      if (sampleItemName == null) {
        break missingId;
      }

      id = R.id.sample_item_size;
      TextView sampleItemSize = ViewBindings.findChildViewById(rootView, id);
      if (sampleItemSize == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all five views were found.
      id = R.id.sample_item_thumbnail;
      ImageView sampleItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (sampleItemThumbnail == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new SampleItemBinding((LinearLayout) rootView, imgMore, sampleItemDate, sampleItemName,
          sampleItemSize, sampleItemThumbnail);
    }
    // getResourceName gives the package:id/entry form, so a missing thumbnail yields a message
    // ending in :id/sample_item_thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
