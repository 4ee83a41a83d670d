/*
 * Binds the activity_trial layout to fourteen typed view fields under a ConstraintLayout root.
 * inflate creates the tree and passes its root to bind. bind looks up each required view in a
 * fixed order: an ImageView, three CardViews, a TextView, three ImageViews and six more TextViews.
 * The first view not found stops binding with a NullPointerException naming its resource, so a
 * returned binding has every field set. Callers reach the views through the public final fields,
 * and the class holds no other state.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

/**
 * Declarative layout binding for `activity_trial.xml`.
 */
public final class ActivityTrialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as ImageView and bound from R.id.btn_close, while btnMonth, btnTrial and btnYear below
     * are CardViews.
     */
    @NonNull
    public final ImageView btnClose;

    // Buttons
    @NonNull
    public final CardView btnMonth;
    @NonNull
    public final CardView btnTrial;
    @NonNull
    public final CardView btnYear;

    @NonNull
    public final TextView textView;

    // Ticks
    @NonNull
    public final ImageView tick1;
    @NonNull
    public final ImageView tick2;
    @NonNull
    public final ImageView tick3;

    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tv3;

    /**
     * Bound from R.id.tv_pri_month; tvPriYear and tvTrialNote likewise come from R.id.tv_pri_year
     * and R.id.tv_trial_note.
     */
    @NonNull
    public final TextView tvPriMonth;
    @NonNull
    public final TextView tvPriYear;

    @NonNull
    public final TextView tvTrialNote;

    /**
     * Takes fifteen references in the order bind passes them. That order must match the call in
     * bind, since most parameters share a type and a swap would still compile.
     */
    private ActivityTrialBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView btnClose,
        @NonNull CardView btnMonth,
        @NonNull CardView btnTrial,
        @NonNull CardView btnYear,
        @NonNull TextView textView,
        @NonNull ImageView tick1,
        @NonNull ImageView tick2,
        @NonNull ImageView tick3,
        @NonNull TextView tv1,
        @NonNull TextView tv2,
        @NonNull TextView tv3,
        @NonNull TextView tvPriMonth,
        @NonNull TextView tvPriYear,
        @NonNull TextView tvTrialNote
    ) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnMonth = btnMonth;
        this.btnTrial = btnTrial;
        this.btnYear = btnYear;
        this.textView = textView;
        this.tick1 = tick1;
        this.tick2 = tick2;
        this.tick3 = tick3;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tvPriMonth = tvPriMonth;
        this.tvPriYear = tvPriYear;
        this.tvTrialNote = tvTrialNote;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTrialBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent, so the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTrialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root. With true it would
        // return parent, and bind would then cast the container.
        View root = inflater.inflate(R.layout.activity_trial, parent, false);
        if (attachToParent) {
            // parent must be non-null here, because addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTrialBinding bind(@NonNull View rootView) {
        // Set before each lookup, so the exception reports which of the fourteen IDs failed.
        int id;

        // A missing view breaks out to the error below
        missingId: {
            // Fourteen lookups follow, each breaking out at the first null. For example, with
            // tick2 missing, the first six views are found, id is R.id.tick2, and tick3 through
            // tvTrialNote are skipped.
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) break missingId;

            id = R.id.btn_month;
            CardView btnMonth = ViewBindings.findChildViewById(rootView, id);
            if (btnMonth == null) break missingId;

            id = R.id.btn_trial;
            CardView btnTrial = ViewBindings.findChildViewById(rootView, id);
            if (btnTrial == null) break missingId;

            id = R.id.btn_year;
            CardView btnYear = ViewBindings.findChildViewById(rootView, id);
            if (btnYear == null) break missingId;

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) break missingId;

            id = R.id.tick1;
            ImageView tick1 = ViewBindings.findChildViewById(rootView, id);
            if (tick1 == null) break missingId;

            id = R.id.tick2;
            ImageView tick2 = ViewBindings.findChildViewById(rootView, id);
            if (tick2 == null) break missingId;

            id = R.id.tick3;
            ImageView tick3 = ViewBindings.findChildViewById(rootView, id);
            if (tick3 == null) break missingId;

            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) break missingId;

            id = R.id.tv2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) break missingId;

            id = R.id.tv3;
            TextView tv3 = ViewBindings.findChildViewById(rootView, id);
            if (tv3 == null) break missingId;

            id = R.id.tv_pri_month;
            TextView tvPriMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvPriMonth == null) break missingId;

            id = R.id.tv_pri_year;
            TextView tvPriYear = ViewBindings.findChildViewById(rootView, id);
            if (tvPriYear == null) break missingId;

            id = R.id.tv_trial_note;
            TextView tvTrialNote = ViewBindings.findChildViewById(rootView, id);
            if (tvTrialNote == null) break missingId;

            // The argument order here must match the constructor's parameter order. The
            // ConstraintLayout cast happens only once all views are found.
            return new ActivityTrialBinding((ConstraintLayout) rootView, btnClose, btnMonth, btnTrial, btnYear,
                textView, tick1, tick2, tick3, tv1, tv2, tv3, tvPriMonth, tvPriYear, tvTrialNote);
        }

        // getResourceName gives the full name of the failed ID, so the message can be matched to
        // the layout file.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
