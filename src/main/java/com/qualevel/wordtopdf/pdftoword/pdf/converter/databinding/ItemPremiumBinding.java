/*
 * Binds the four child views of the item_premium layout, two images and two text views, to typed
 * fields under a RelativeLayout root. The inflate overloads create the tree and pass its root to
 * bind. bind looks up each view by ID in a fixed order and builds the binding through the private
 * constructor only if all four are found. Otherwise it throws a NullPointerException naming the
 * first missing ID.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

public final class ItemPremiumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBronze;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so every instance comes from bind with all four views present.
   */
  private ItemPremiumBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBronze,
      @NonNull ImageView imgCheck, @NonNull TextView tvPrice, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imgBronze = imgBronze;
    this.imgCheck = imgCheck;
    this.tvPrice = tvPrice;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the returned root stays detached.
   */
  @NonNull
  public static ItemPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout parameters from that
    // parent; the addView below attaches it when asked.
    View root = inflater.inflate(R.layout.item_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view not found.
    int id;
    // If imgBronze and imgCheck are found but tvPrice is not, the break leaves id at R.id.tvPrice
    // and tvTime is never searched.
    missingId: {
      id = R.id.imgBronze;
      ImageView imgBronze = ViewBindings.findChildViewById(rootView, id);
      if (imgBronze == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ItemPremiumBinding((RelativeLayout) rootView, imgBronze, imgCheck, tvPrice, tvTime);
    }
    // Only reached through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
