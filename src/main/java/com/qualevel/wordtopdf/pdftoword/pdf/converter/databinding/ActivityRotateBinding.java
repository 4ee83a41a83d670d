/*
 * Binds the views of the activity_rotate layout to typed fields. inflate creates the layout and
 * passes its root to bind. bind searches for seven required views in order: an ImageView, a
 * RadioGroup, three RadioButtons, a RelativeLayout and a TextView. The first view not found ends
 * binding with a NullPointerException naming its resource. Otherwise the views and the
 * RelativeLayout root go to the private constructor. All fields are final and set once, so a
 * binding stays tied to the one view tree it was made from.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

/**
 * Declarative layout binding for `activity_rotate.xml`.
 */
public final class ActivityRotateBinding implements ViewBinding {
    /**
     * Must be a RelativeLayout, because bind casts the root to that type after all lookups
     * succeed.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView icBack;

    // Controls
    @NonNull
    public final RadioGroup radioGroup;
    /**
     * These field names match R.id.rotate180, R.id.rotate270 and R.id.rotate90 exactly, while
     * icBack is bound from R.id.ic_back.
     */
    @NonNull
    public final RadioButton rotate180;
    @NonNull
    public final RadioButton rotate270;
    @NonNull
    public final RadioButton rotate90;

    // Toolbar & Info
    @NonNull
    public final RelativeLayout toolbar0;
    @NonNull
    public final TextView txtRotate;

    /**
     * Only bind calls this, after checking that each view is non-null.
     */
    private ActivityRotateBinding(
        @NonNull RelativeLayout rootView,
        @NonNull ImageView icBack,
        @NonNull RadioGroup radioGroup,
        @NonNull RadioButton rotate180,
        @NonNull RadioButton rotate270,
        @NonNull RadioButton rotate90,
        @NonNull RelativeLayout toolbar0,
        @NonNull TextView txtRotate
    ) {
        this.rootView = rootView;
        this.icBack = icBack;
        this.radioGroup = radioGroup;
        this.rotate180 = rotate180;
        this.rotate270 = rotate270;
        this.rotate90 = rotate90;
        this.toolbar0 = toolbar0;
        this.txtRotate = txtRotate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRotateBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment; the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRotateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here because with true, LayoutInflater returns the parent, and
        // bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_rotate, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRotateBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so the thrown message names the ID that failed.
        int id;

        // A missing view breaks out to the error below
        missingId: {
            // Each step sets id, searches under rootView and breaks out at the first null. For
            // example, if only toolbar0 is missing, the first five views are found, id stays
            // R.id.toolbar0, and txtRotate is never looked up.
            id = R.id.ic_back;
            ImageView icBack = ViewBindings.findChildViewById(rootView, id);
            if (icBack == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.rotate180;
            RadioButton rotate180 = ViewBindings.findChildViewById(rootView, id);
            if (rotate180 == null) {
                break missingId;
            }

            id = R.id.rotate270;
            RadioButton rotate270 = ViewBindings.findChildViewById(rootView, id);
            if (rotate270 == null) {
                break missingId;
            }

            id = R.id.rotate90;
            RadioButton rotate90 = ViewBindings.findChildViewById(rootView, id);
            if (rotate90 == null) {
                break missingId;
            }

            id = R.id.toolbar0;
            RelativeLayout toolbar0 = ViewBindings.findChildViewById(rootView, id);
            if (toolbar0 == null) {
                break missingId;
            }

            id = R.id.txtRotate;
            TextView txtRotate = ViewBindings.findChildViewById(rootView, id);
            if (txtRotate == null) {
                break missingId;
            }

            // The cast runs only here, after every lookup has succeeded, so a missing view is
            // reported before any type check on the root.
            return new ActivityRotateBinding((RelativeLayout) rootView, icBack, radioGroup, rotate180, rotate270,
                rotate90, toolbar0, txtRotate);
        }

        // Thrown with the full resource name of the failed ID, such as the name of R.id.toolbar0
        // in the example above.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
