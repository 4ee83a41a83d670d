/*
 * Binds the views of the activity_premium layout to typed fields, so callers do not have to look
 * them up by ID. inflate builds the layout and passes its root to bind. bind finds seven required
 * child views in a fixed order and hands them, with the ScrollView root, to the private
 * constructor. A missing view stops binding with a NullPointerException that names its resource,
 * so a returned binding never holds a null field. The class holds only final references and no
 * other state.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

/**
 * Declarative layout binding for `activity_premium.xml`.
 */
public final class ActivityPremiumBinding implements ViewBinding {
    /**
     * bind casts the given view to ScrollView, so a root of any other type fails there with a
     * ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView cbRemove;
    @NonNull
    public final ImageView cbTime;
    @NonNull
    public final ImageView imgCancel;
    /**
     * Bound from R.id.imgPremium_2, so the field name differs from the ID's spelling; layoutDemo
     * and rcView likewise come from R.id.layout_demo and R.id.rc_view.
     */
    @NonNull
    public final ImageView imgPremium2;

    @NonNull
    public final RelativeLayout layoutDemo;
    @NonNull
    public final RecyclerView rcView;
    @NonNull
    public final TextView txtGo;

    /**
     * Private, so every instance comes from bind, which checks that each view is present before
     * calling this.
     */
    private ActivityPremiumBinding(
        @NonNull ScrollView rootView,
        @NonNull ImageView cbRemove,
        @NonNull ImageView cbTime,
        @NonNull ImageView imgCancel,
        @NonNull ImageView imgPremium2,
        @NonNull RelativeLayout layoutDemo,
        @NonNull RecyclerView rcView,
        @NonNull TextView txtGo
    ) {
        this.rootView = rootView;
        this.cbRemove = cbRemove;
        this.cbTime = cbTime;
        this.imgCancel = imgCancel;
        this.imgPremium2 = imgPremium2;
        this.layoutDemo = layoutDemo;
        this.rcView = rcView;
        this.txtGo = txtGo;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent while still returning the layout's own root, which bind needs. With true it would
        // return parent instead.
        View root = inflater.inflate(R.layout.activity_premium, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPremiumBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so the error below reports exactly the first
        // view that was missing.
        int id;

        // A missing view breaks out to the error below
        missingId: {
            // Lookups run in this fixed order and stop at the first null. For example, if cbTime
            // is absent, cbRemove is found, id is left at R.id.cbTime, and nothing after it is
            // searched.
            id = R.id.cbRemove;
            ImageView cbRemove = ViewBindings.findChildViewById(rootView, id);
            if (cbRemove == null) {
                break missingId;
            }

            id = R.id.cbTime;
            ImageView cbTime = ViewBindings.findChildViewById(rootView, id);
            if (cbTime == null) {
                break missingId;
            }

            id = R.id.imgCancel;
            ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
            if (imgCancel == null) {
                break missingId;
            }

            id = R.id.imgPremium_2;
            ImageView imgPremium2 = ViewBindings.findChildViewById(rootView, id);
            if (imgPremium2 == null) {
                break missingId;
            }

            id = R.id.layout_demo;
            RelativeLayout layoutDemo = ViewBindings.findChildViewById(rootView, id);
            if (layoutDemo == null) {
                break missingId;
            }

            id = R.id.rc_view;
            RecyclerView rcView = ViewBindings.findChildViewById(rootView, id);
            if (rcView == null) {
                break missingId;
            }

            id = R.id.txtGo;
            TextView txtGo = ViewBindings.findChildViewById(rootView, id);
            if (txtGo == null) {
                break missingId;
            }

            // Reached only after all seven lookups return non-null. The root cast happens here,
            // after every view is found.
            return new ActivityPremiumBinding((ScrollView) rootView, cbRemove, cbTime, imgCancel, imgPremium2,
                layoutDemo, rcView, txtGo);
        }

        // getResourceName turns the numeric ID into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
