/*
 * Wraps a Firebase Remote Config fetch in an RxJava Observable that emits one Boolean and then
 * completes. On subscription it applies the fetch settings and in-app defaults and starts
 * fetchAndActivate. When the task succeeds, it copies a set of string values into static Constants
 * fields before emitting true. Callers can treat true as the signal that those shared URL and key
 * fields are filled. False means the fetch failed, and the fields keep whatever they held before.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.base;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.Constants;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.UtilsApp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ViewExtestion {
    /**
     * Nothing runs until someone subscribes, and each subscription repeats the whole setup and
     * fetch. The completion listener is scoped to the activity, so it is removed if the activity
     * stops first, and then the Observable emits nothing.
     */
    public static Observable<Boolean> fetchFirebase(Activity activity){
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try{
                    FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                    // Remote values are fetched from the server at most once per 3600 seconds;
                    // calls inside that window are served from the cached config.
                    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                            .setMinimumFetchIntervalInSeconds(3600)
                            .build();

                    mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
                    // Defaults from the bundled XML resource supply any key the server does not
                    // send.
                    mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

                    mFirebaseRemoteConfig.fetchAndActivate()
                            .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                                @Override
                                public void onComplete(Task<Boolean> task) {
                                    // Success does not depend on whether new values were
                                    // activated, because the Boolean task result is ignored; the
                                    // currently active values are read either way.
                                    if (task.isSuccessful()) {
                                        // Each value goes into a static Constants field shared
                                        // with the rest of the app. All of them are written before
                                        // onNext, so a subscriber reacting to true already sees
                                        // them.
                                        Constants.urlBaseDownload = mFirebaseRemoteConfig.getString("urlBaseDownload");
                                        Constants.urlConvert = mFirebaseRemoteConfig.getString("urlConvert");
                                        Constants.urlUpload = mFirebaseRemoteConfig.getString("urlUpload");

                                        Constants.baseUrlPDFtoExcel = mFirebaseRemoteConfig.getString("baseUrlPDFtoExcel");
                                        Constants.uploadURLpdfToExcel = mFirebaseRemoteConfig.getString("uploadURLpdfToExcel");
                                        Constants.getStatusURL = mFirebaseRemoteConfig.getString("getStatusURL");

                                        Constants.urlUpload2 = mFirebaseRemoteConfig.getString("urlUpload2");
                                        Constants.urlGetTaskResult2 = mFirebaseRemoteConfig.getString("urlGetTaskResult2");
                                        Constants.urlConvert2 = mFirebaseRemoteConfig.getString("urlConvert2");
                                        Constants.urlGetFileDownload = mFirebaseRemoteConfig.getString("urlGetFileDownload");
                                        Constants.host2 = mFirebaseRemoteConfig.getString("host2");

                                        // Here the remote key names differ from the field names:
                                        // public_key goes into public_key_c and URL_LOVE into
                                        // URL_LOVE_C.
                                        Constants.public_key_c = mFirebaseRemoteConfig.getString("public_key");
                                        Constants.URL_LOVE_C = mFirebaseRemoteConfig.getString("URL_LOVE");

                                        UtilsApp.logView("urlUpload2: " + Constants.urlUpload2);
                                        UtilsApp.logView("urlGetTaskResult2: " + Constants.urlGetTaskResult2);
                                        UtilsApp.logView("urlConvert2: " + Constants.urlConvert2);
                                        UtilsApp.logView("urlGetFileDownload: " + Constants.urlGetFileDownload);
                                        UtilsApp.logView("host2: " + Constants.host2);

                                        emitter.onNext(true);
                                        emitter.onComplete();
                                    } else {
                                        emitter.onNext(false);
                                        emitter.onComplete();

                                    }
                                }
                            });
                } catch (Exception e){
                    // Only exceptions thrown while setting up the fetch reach here; a failed fetch
                    // is reported as false instead.
                    emitter.onError(e);
                    emitter.onComplete();
                }
            }
        });
    }
}
