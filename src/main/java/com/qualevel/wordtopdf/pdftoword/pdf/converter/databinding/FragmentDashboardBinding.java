/*
 * Binds the dashboard layout: a RelativeLayout root holding a nested RelativeLayout, a
 * RecyclerView and an app-name text. Both inflate overloads end in bind, which finds the three
 * children by id and fails with the first missing one.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout0;

  /**
   * Field names are derived from the ids, so the id rcv_recent becomes rcvRecent.
   */
  @NonNull
  public final RecyclerView rcvRecent;

  @NonNull
  public final TextView txtAppName;

  /**
   * Private; instances exist only after bind has found every view.
   */
  private FragmentDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout0, @NonNull RecyclerView rcvRecent,
      @NonNull TextView txtAppName) {
    this.rootView = rootView;
    this.layout0 = layout0;
    this.rcvRecent = rcvRecent;
    this.txtAppName = txtAppName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the inflater never attaches; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves id naming the absent view.
      id = R.id.layout0;
      RelativeLayout layout0 = ViewBindings.findChildViewById(rootView, id);
      if (layout0 == null) {
        break missingId;
      }

      id = R.id.rcv_recent;
      // Assigned to RecyclerView, so a view with this id of another class throws
      // ClassCastException instead of being reported missing.
      RecyclerView rcvRecent = ViewBindings.findChildViewById(rootView, id);
      if (rcvRecent == null) {
        break missingId;
      }

      id = R.id.txtAppName;
      TextView txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another root type throws ClassCastException here, after
      // all lookups.
      return new FragmentDashboardBinding((RelativeLayout) rootView, layout0, rcvRecent,
          txtAppName);
    }
    // A missing rcv_recent, for example, yields a message ending in id/rcv_recent, the resource
    // name and not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
