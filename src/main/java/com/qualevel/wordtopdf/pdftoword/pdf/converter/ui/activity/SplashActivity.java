/*
 * Startup gate that secures storage access, runs ViewExtestion.fetchFirebase, then opens
 * MainActivity and closes itself. On API 30 and above it requires all-files access through the
 * system settings screen; below that it requests the two runtime storage permissions. Both result
 * callbacks re-check access and either continue to loadData or finish. A false or failed fetch
 * clears Constants.baseUrlPDFtoExcel before the main screen opens. The fetch subscription lives in
 * compositeDisposable and is disposed in onDestroy.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.MainActivity;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.base.ViewExtestion;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.Constants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppCompatActivity
{
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The same request code tags both the settings-screen launch and the runtime permission
     * request, which is what onActivityResult matches against.
     */
    private int REQUEST_STORAGE = 1111;
    private String[] PERMISSION_LIST = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // When access is missing, checkPermissionAvailable has already launched a request, so
        // loading resumes from one of the result callbacks.
        if (checkPermissionAvailable()) {
            loadData();
        }
    }


    private void loadData() {
        // The emitted Boolean goes to handleOpenMain, and an error is treated as false, so a
        // finished fetch opens MainActivity either way.
        compositeDisposable.addAll(
                ViewExtestion.fetchFirebase(this).subscribeOn(Schedulers.io())
                        .delay(2, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleOpenMain, e -> {
                    handleOpenMain(false);
                })
        );
    }

    private void handleOpenMain(Boolean s) {
        Log.e("APPLOG", "handleOpenMain state: " + s);
        // A false result, which includes a fetch error, nulls baseUrlPDFtoExcel.
        if (!s) {
            Constants.baseUrlPDFtoExcel = null;
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing keeps the splash off the back stack.
        finish();
    }


    private Boolean checkPermissionAvailable() {
        // VERSION_CODES.R is API 30, where all-files access replaces the runtime storage
        // permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                Log.e("APPLOG", "isExternalStorageEmulated true");
                return true;
            } else {
                Log.e("APPLOG", "isExternalStorageEmulated false");
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                    // The method returns false right after launching; the answer arrives later in
                    // onActivityResult.
                    startActivityForResult(intent, REQUEST_STORAGE);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    startActivityForResult(intent, REQUEST_STORAGE);
                }
                return false;
            }

        } else {
            // One missing permission triggers a single request for the whole list and stops the
            // loop.
            for (String s : PERMISSION_LIST) {
                if (checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(PERMISSION_LIST, REQUEST_STORAGE);
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_STORAGE) {
            // The decision comes from the current permission state, not from resultCode.
            if (checkPermissionAvailable()) {
                loadData();
            } else {
                Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Neither requestCode nor grantResults is read; a fresh check decides whether to load or
        // finish.
        if (checkPermissionAvailable()) {
            loadData();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a fetch still in flight, so handleOpenMain cannot run after destroy.
        compositeDisposable.dispose();
    }
}
