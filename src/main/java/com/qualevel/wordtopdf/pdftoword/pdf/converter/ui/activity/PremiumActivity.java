/*
 * Shows the available subscription plans from the billing manager and starts a purchase when one
 * is tapped. initView binds the views and gets the BillingManager with this activity as its
 * callback. initData needs that manager, so it relies on initView having run first. initData
 * queries the products off the main thread, and handleResponseGetData hides the trial product and
 * builds the adapter with the saved billing ID. Taps come back through onClickItem, and a finished
 * purchase through onBillingSub, which loads the list again.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.adapter.PremiumAdapter;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.manager.BillingManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PremiumActivity extends BaseActivity implements BillingManager.BillingManageCallBack, PremiumAdapter.PremiumClick {
    RecyclerView rcView;
    private PremiumAdapter adapter;
    private BillingManager billingManager;
    ImageView imgCancel;


    /**
     * Collects every product query subscription, including ones made again by onBillingSub, so
     * onDestroy can dispose them all together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void initView() {
        rcView = findViewById(R.id.rc_view);
        imgCancel = findViewById(R.id.imgCancel);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPremium));
        rcView.setLayoutManager(new LinearLayoutManager(PremiumActivity.this));
        // Passing this activity as the callback is what routes purchase results to onBillingSub.
        billingManager = BillingManager.getInstance(this, this);
    }

    @Override
    protected void initData() {
        // The query runs on the io scheduler, and results are observed on the main thread because
        // handleResponseGetData sets the RecyclerView adapter.
        compositeDisposable.addAll(billingManager.connectGooglePlay1()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResponseGetData, this::loadError));

    }


    private void handleResponseGetData(List<ProductDetails> productDetails) {
        // Falls back to "NOVA" when no ID_BILLING has been saved, and the adapter receives this
        // value with the list.
        String userId = this.getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).getString("ID_BILLING", "NOVA");
        Log.e("NOVA", "listProductBilling: "+ productDetails.get(2));

        // Hide the trial product from the list shown to the user
        for (int i = 0; i < productDetails.size(); i++) {
            if (productDetails.get(i).getProductId().equals("1_year_trial")){
                productDetails.remove(i);
            }
        }
        adapter = new PremiumAdapter(productDetails, this, this, userId);
        rcView.setAdapter(adapter);
    }

    private void loadError(Throwable throwable) {
    }

    void onCancel() {
        onBackPressed();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_premium;
    }

    public static void startPremiumActivity(Context context) {
        Intent intent = new Intent(context, PremiumActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBillingSub() {
        // The adapter keeps the ID_BILLING it was built with, so the list is loaded again to show
        // the check mark on the plan just bought.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a query still in flight from delivering results to views of a destroyed
        // activity.
        compositeDisposable.dispose();
    }

    @Override
    public void onClickItem(ProductDetails skuDetails) {
        // Hands the tapped product straight to the billing manager, and the purchase outcome later
        // arrives through onBillingSub.
        billingManager.openBillingFlow(skuDetails);
    }
}
