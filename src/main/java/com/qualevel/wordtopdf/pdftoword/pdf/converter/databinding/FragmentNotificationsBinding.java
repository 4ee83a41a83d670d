/*
 * Binds the views of the fragment_notifications layout to typed fields, so callers can reach them
 * without repeated lookups. The inflate overloads build the view tree from that layout and hand
 * its root to bind. bind finds ten child views by ID, checking each in turn, and passes them to
 * the private constructor. If any view is missing, bind throws a NullPointerException naming its
 * resource, so a returned binding has every field set. The binding holds no other state; the views
 * it refers to belong to the inflated tree.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  /**
   * Root of the tree in which the other fields were found; it is reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPremium;

  @NonNull
  public final RelativeLayout layout0;

  @NonNull
  public final LinearLayout layoutAbout;

  @NonNull
  public final LinearLayout layoutFeedback;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final LinearLayout layoutRate;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView txtAppName;

  @NonNull
  public final TextView txtPremium;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private FragmentNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgPremium, @NonNull RelativeLayout layout0,
      @NonNull LinearLayout layoutAbout, @NonNull LinearLayout layoutFeedback,
      @NonNull LinearLayout layoutLogin, @NonNull LinearLayout layoutRate,
      @NonNull LinearLayout layoutShare, @NonNull TextView tvState, @NonNull TextView txtAppName,
      @NonNull TextView txtPremium) {
    this.rootView = rootView;
    this.imgPremium = imgPremium;
    this.layout0 = layout0;
    this.layoutAbout = layoutAbout;
    this.layoutFeedback = layoutFeedback;
    this.layoutLogin = layoutLogin;
    this.layoutRate = layoutRate;
    this.layoutShare = layoutShare;
    this.tvState = tvState;
    this.txtAppName = txtAppName;
    this.txtPremium = txtPremium;
  }

  /**
   * Returns the root typed as RelativeLayout, narrower than the View the ViewBinding interface
   * declares, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root is not attached and gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root that suit
    // it. Attaching is done by the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view not found.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that failed. For
    // example, if imgPremium is found but layout0 is not, id equals R.id.layout0 and the remaining
    // eight views are never searched.
    missingId: {
      id = R.id.imgPremium;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when no view there has the id.
      ImageView imgPremium = ViewBindings.findChildViewById(rootView, id);
      if (imgPremium == null) {
        break missingId;
      }

      id = R.id.layout0;
      RelativeLayout layout0 = ViewBindings.findChildViewById(rootView, id);
      if (layout0 == null) {
        break missingId;
      }

      id = R.id.layoutAbout;
      LinearLayout layoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layoutFeedback;
      LinearLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layoutLogin;
      LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layoutRate;
      LinearLayout layoutRate = ViewBindings.findChildViewById(rootView, id);
      if (layoutRate == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.txtAppName;
      TextView txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      id = R.id.txtPremium;
      TextView txtPremium = ViewBindings.findChildViewById(rootView, id);
      if (txtPremium == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast requires the layout's root to be
      // a RelativeLayout.
      return new FragmentNotificationsBinding((RelativeLayout) rootView, imgPremium, layout0,
          layoutAbout, layoutFeedback, layoutLogin, layoutRate, layoutShare, tvState, txtAppName,
          txtPremium);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a missing
    // layout0 produces a message ending in :id/layout0.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
