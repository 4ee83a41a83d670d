/*
 * Binds the dialog_ask_option layout to six views under a LinearLayout root: two RelativeLayouts
 * and four TextViews. inflate creates the tree and passes the root to bind. bind searches for each
 * view in a fixed order and throws a NullPointerException naming the first one that is missing. A
 * successful bind yields a holder whose public final fields are all non-null.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

/**
 * Declarative layout binding for `dialog_ask_option.xml`.
 */
public final class DialogAskOptionBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's top element must be of that type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from R.id.ll_premium; llSeeAds below comes from R.id.ll_see_ads.
     */
    @NonNull
    public final RelativeLayout llPremium;
    @NonNull
    public final RelativeLayout llSeeAds;

    // Text Views
    @NonNull
    public final TextView tvCancel;
    /**
     * Bound from R.id.tv_messenge, and the field keeps that spelling.
     */
    @NonNull
    public final TextView tvMessenge;
    @NonNull
    public final TextView tvPremium;
    @NonNull
    public final TextView tvSeeAds;

    /**
     * Private, so each instance comes from bind, with every view checked first.
     */
    private DialogAskOptionBinding(
        @NonNull LinearLayout rootView,
        @NonNull RelativeLayout llPremium,
        @NonNull RelativeLayout llSeeAds,
        @NonNull TextView tvCancel,
        @NonNull TextView tvMessenge,
        @NonNull TextView tvPremium,
        @NonNull TextView tvSeeAds
    ) {
        this.rootView = rootView;
        this.llPremium = llPremium;
        this.llSeeAds = llSeeAds;
        this.tvCancel = tvCancel;
        this.tvMessenge = tvMessenge;
        this.tvPremium = tvPremium;
        this.tvSeeAds = tvSeeAds;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAskOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without parent layout params and left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAskOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value as the layout's own root; attaching is handled
        // separately with addView.
        View root = inflater.inflate(R.layout.dialog_ask_option, parent, false);
        // When attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAskOptionBinding bind(@NonNull View rootView) {
        // Holds the ID under search, so the thrown message reports the right view.
        int id;

        // A missing view breaks out to the error below
        missingId: {
            // For example, if tv_premium is missing, ll_premium through tv_messenge are found, id
            // is left at R.id.tv_premium, and tv_see_ads is not searched.
            id = R.id.ll_premium;
            RelativeLayout llPremium = ViewBindings.findChildViewById(rootView, id);
            if (llPremium == null) {
                break missingId;
            }

            id = R.id.ll_see_ads;
            RelativeLayout llSeeAds = ViewBindings.findChildViewById(rootView, id);
            if (llSeeAds == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_messenge;
            TextView tvMessenge = ViewBindings.findChildViewById(rootView, id);
            if (tvMessenge == null) {
                break missingId;
            }

            id = R.id.tv_premium;
            TextView tvPremium = ViewBindings.findChildViewById(rootView, id);
            if (tvPremium == null) {
                break missingId;
            }

            id = R.id.tv_see_ads;
            TextView tvSeeAds = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeAds == null) {
                break missingId;
            }

            // Runs only after all six views were found; the root cast is applied here.
            return new DialogAskOptionBinding((LinearLayout) rootView, llPremium, llSeeAds,
                tvCancel, tvMessenge,
                tvPremium, tvSeeAds);
        }

        // The message ends with the full resource name of the ID that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
