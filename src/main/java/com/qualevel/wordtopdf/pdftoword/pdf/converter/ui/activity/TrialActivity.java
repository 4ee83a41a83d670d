/*
 * Subscription purchase screen: it loads product details through BillingManager, shows their
 * prices and starts a billing flow for the chosen plan. initData subscribes to connectGooglePlay1
 * on the io scheduler. The result is handled on the main thread, where updateView sorts the
 * products by id into three ProductDetails fields and fills the price labels. Each plan button
 * passes its field to onClickBilling. A click that comes before the details arrive, or when a
 * product is absent, does nothing. BillingManager calls onBillingSub back, which closes the
 * screen, and onDestroy disposes the subscription.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.ProductDetails;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.manager.BillingManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TrialActivity extends AppCompatActivity implements BillingManager.BillingManageCallBack {
    private ImageView btnClose;
    private View btnMonth, btnYear, btnTrial;

    private TextView tvPriYear, tvPriMonth, tv_trial_note;
    private BillingManager billingManager;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Each stays null until updateView sees its product id.
     */
    private ProductDetails dataMonth,dataYear,dataTrial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial);
        initView();
        initData();
    }

    private void initView() {
        btnClose = findViewById(R.id.btn_close);
        btnMonth = findViewById(R.id.btn_month);
        btnYear = findViewById(R.id.btn_year);
        btnTrial = findViewById(R.id.btn_trial);
        tvPriYear = findViewById(R.id.tv_pri_year);
        tvPriMonth = findViewById(R.id.tv_pri_month);
        tv_trial_note = findViewById(R.id.tv_trial_note);
    }

    private void initData() {
        // The activity is passed both as the context and as the BillingManageCallBack that
        // receives onBillingSub.
        billingManager = BillingManager.getInstance(this, this);
        compositeDisposable.addAll(
                billingManager.connectGooglePlay1().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleResponseGetData, this::loadError));

        btnClose.setOnClickListener(view -> {
            finish();
        });

        btnMonth.setOnClickListener(view -> {
            onClickBilling(dataMonth);
        });
        btnYear.setOnClickListener(view -> {
            onClickBilling(dataYear);
        });

        btnTrial.setOnClickListener(view -> {
            onClickBilling(dataTrial);
        });
    }

    private void handleResponseGetData(List<ProductDetails> productDetails) {
        updateView(productDetails);
    }

    private void loadError(Throwable e) {

    }

    private void onClickBilling(ProductDetails data) {
        // Guards clicks made before product details load or when a product id never appeared.
        if (data == null) return;
        billingManager.openBillingFlow(data);

    }

    private void updateView(List<ProductDetails> productDetails) {
        for (ProductDetails data : productDetails) {
            // Product ids other than the three cases are skipped.
            switch (data.getProductId()) {
                case "1_month":
                    dataMonth=data;
                    if (data.getSubscriptionOfferDetails() != null) {
                        // Shows the formatted price of the first pricing phase of the first offer.
                        tvPriMonth.setText(data.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                    }
                    break;
                case "6_month":
                    // The "6_month" product is the one wired to btnYear and tvPriYear.
                    dataYear=data;
                    if (data.getSubscriptionOfferDetails() != null) {
                        tvPriYear.setText(data.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());

                    }
                    break;
                case "1_year_trial":
                    dataTrial=data;
                    // If the offer has fewer than two pricing phases, get(1) throws, the exception
                    // is swallowed and the trial note keeps its layout text.
                    try {
                        if (data.getSubscriptionOfferDetails() != null) {
                            // The second pricing phase holds the price charged after the trial
                            String value= data.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(1).getFormattedPrice();
                            // The second-phase price is substituted into the trial_note format
                            // string.
                            tv_trial_note.setText(getString(R.string.trial_note,value));
                        }
                    }catch (Exception s){

                    }

                    break;
            }
        }

    }

    @Override
    public void onBillingSub() {
        // Closes this screen when BillingManager invokes the callback.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops product details from being delivered to a destroyed activity.
        compositeDisposable.dispose();
    }
}
