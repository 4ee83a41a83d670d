package com.qualevel.wordtopdf.pdftoword.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.SplashActivity;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.utility.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.setUpHost();
    }

    @Test
    public void grantedAccessFetchesConfigAndShowsToolsGrid() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(splash);
        Intent[] next = new Intent[1];
        AppTestSupport.idleUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null);

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("http://localhost:18792/upload", Constants.urlUpload2);
        Activity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        assertTrue(main.findViewById(R.id.openPdf).isShown());
    }

    @Test
    public void refusedAccessFinishesSplash() {
        Context context = AppTestSupport.context();
        Shadows.shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ERRORED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(splash);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, request.getAction());

        shadow.receiveResult(request, Activity.RESULT_CANCELED, null);

        assertTrue(splash.isFinishing());
    }
}
