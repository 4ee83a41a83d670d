/*
 * Binds Play Billing product details to premium plan rows, one row per product in list order. Each
 * row shows a price taken from the product's offers, a period suffix chosen by product id, a tier
 * icon and background, and a check mark when the id equals idBilling. Tapping a row hands that
 * row's ProductDetails to the PremiumClick callback.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

import java.util.List;

public class PremiumAdapter extends RecyclerView.Adapter<PremiumAdapter.ViewHolder> {


    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null before the list
     * is shown.
     */
    private List<ProductDetails> arrSkuDetail;
    private PremiumClick itemClickListener;
    private Context context;
    /**
     * Product id whose row gets the check mark.
     */
    private String idBilling;

    public PremiumAdapter(List<ProductDetails> arrSkuDetail, Context context, PremiumClick itemClickListener, String idBilling) {
        this.arrSkuDetail = arrSkuDetail;
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.idBilling = idBilling;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_premium, viewGroup, false);
        return new ViewHolder(view);
    }

    public interface PremiumClick {
        void onClickItem(ProductDetails productDetails);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        ProductDetails holderSkuDetails = arrSkuDetail.get(i);
        String formattedPrice = "";
        if (holderSkuDetails.getSubscriptionOfferDetails() != null) {
            // Uses the formatted price of the first pricing phase of the first subscription offer;
            // an empty offer or phase list throws, and the catch falls back to the one-time price.
            try {
                formattedPrice = holderSkuDetails.getSubscriptionOfferDetails().get(0)
                        .getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            } catch (Exception e) {
                if (holderSkuDetails.getOneTimePurchaseOfferDetails() != null)
                    formattedPrice = holderSkuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
            }
        }
        // Runs after the subscription lookup, so a one-time offer price replaces any subscription
        // price found above; with neither, the price stays empty.
        if (holderSkuDetails.getOneTimePurchaseOfferDetails() != null)
            formattedPrice = holderSkuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();

        Log.e("DEV", "PREMIUM ADAPTER: " + holderSkuDetails.getDescription());

        // Suffix by product id: a price of 4.99 with id 1_month reads "4.99 (/1 " plus the month
        // string plus ")". Any id not listed here gets the three-month suffix.
        if (arrSkuDetail.get(i).getProductId().equals("1_month")) {
            viewHolder.tvPrice.setText(formattedPrice + " (/1 " + context.getString(R.string.month) + ")");
        } else if (arrSkuDetail.get(i).getProductId().equals("6_month")) {
            viewHolder.tvPrice.setText(formattedPrice + " (/6 " + context.getString(R.string.months) + ")");
        } else if (arrSkuDetail.get(i).getProductId().equals("1_year")) {
            viewHolder.tvPrice.setText(formattedPrice + " (/1 " + context.getString(R.string.year) + ")");
        } else if (arrSkuDetail.get(i).getProductId().equals("forever")) {
            viewHolder.tvPrice.setText(formattedPrice + " (" + context.getString(R.string.forever) + ")");
            // Only the forever plan fills the second text line, with the product description.
            viewHolder.tvTime.setText(arrSkuDetail.get(i).getDescription());
        } else {
            viewHolder.tvPrice.setText(formattedPrice + " (/3 " + context.getString(R.string.months) + ")");
        }

        // Case-sensitive match; a null idBilling never matches.
        if (holderSkuDetails.getProductId().equals(idBilling)) {
            viewHolder.imgCheckPremium.setVisibility(View.VISIBLE);
        }

        // Tier styling: forever is gold, 1_month bronze, and every other id, including 6_month and
        // 1_year, silver.
        if (arrSkuDetail.get(i).getProductId().equals("forever")) {
            viewHolder.imgBron.setImageResource(R.drawable.ic_gold);
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.gold));
        } else if (arrSkuDetail.get(i).getProductId().equals("1_month")) {
            viewHolder.imgBron.setImageResource(R.drawable.ic_bronze);
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.bronze));
        } else {
            viewHolder.imgBron.setImageResource(R.drawable.ic_silver);
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.silver));
        }
        // The lambda captures the product bound here, and the callback receives that object.
        viewHolder.itemView.setOnClickListener(view -> itemClickListener.onClickItem(holderSkuDetails));
    }

    @Override
    public int getItemCount() {
        return arrSkuDetail.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrice, tvTime;
        ImageView imgCheckPremium, imgBron;

        public ViewHolder(View view) {
            super(view);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvTime = view.findViewById(R.id.tvTime);
            imgCheckPremium = view.findViewById(R.id.imgCheck);
            imgBron = view.findViewById(R.id.imgBronze);
        }
    }
}
