/*
 * Loads the saved list of converted PDFs from SharedPreferences as a JSONArray and publishes it
 * through LiveData. getData reads on an io thread and posts the result. DashboardFragment observes
 * getDataMyPDF and clears the shared CompositeDisposable when its view is destroyed, which cancels
 * a read still in progress.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.dashboard;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.ConstantsFix;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;

public class DashboardViewModel extends ViewModel {
    private CompositeDisposable compositeDisposable;

    private MutableLiveData<JSONArray> dataMyPDF;

    public DashboardViewModel() {
        compositeDisposable = new CompositeDisposable();
        dataMyPDF = new MutableLiveData<>();
    }

    public void getData(Context context){
        // Reading and parsing run on the io scheduler. Any failure posts an empty array rather
        // than an error, and the dashboard observer ignores empty arrays, so the list keeps its
        // previous contents.
        compositeDisposable.addAll(getJSONData(context).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONArray>() {
                               @Override
                               public void accept(JSONArray array) throws Exception {
                                   dataMyPDF.postValue(array);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception{
                                dataMyPDF.postValue(new JSONArray());
                            }
                        }));

    }

    private Observable<JSONArray> getJSONData(Context context){
        return Observable.create(new ObservableOnSubscribe<JSONArray>() {
            @Override
            public void subscribe(ObservableEmitter<JSONArray> emitter) throws Exception {
                try{
                    // The preferences file is named by the app_name string resource, and the whole
                    // list is stored as one JSON string under ConstantsFix.MY_PDF_CONVENT.
                    SharedPreferences mPref = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
                    String temp = mPref.getString(ConstantsFix.MY_PDF_CONVENT, "");
                    // A missing entry (default "") gives an empty array. Text that is not a JSON
                    // array throws and goes to onError.
                    JSONArray newData = temp.equals("") ? new JSONArray() : new JSONArray(temp);

                    emitter.onNext(newData);
                    emitter.onComplete();

                } catch (Exception e){
                    emitter.onError(e);
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Exposed so the fragment can clear pending loads; clearing, unlike disposing, keeps the
     * composite usable for later getData calls.
     */
    public CompositeDisposable getCompositeDisposable(){
        return compositeDisposable;
    }

    public LiveData<JSONArray> getDataMyPDF() {
        return dataMyPDF;
    }
}
