// The app's start in its host, Robolectric: sets going the stand-ins the app needs (the media
// index and the conversion server), launches SplashActivity with storage access granted, lets it
// fetch the remote config and open MainActivity, prints which screen is up and saves a
// screenshot of it to target/start-screen.png. Run: mvn test -Dtest=StartApp
package standin;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.provider.FirebaseInitProvider;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    /**
     * The host side of the start: the providers Android would create (the manifest's Firebase
     * init provider, the media index), the conversion server, and all-files access granted.
     */
    public static void setUpHost() {
        // On a device the public directories (Documents, Download...) lie inside the storage root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Robolectric.setupContentProvider(MediaIndexProvider.class, "media");
        ConversionServer.start();
        // Environment.isExternalStorageManager() asks about the first external volume.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    @Test
    public void start() throws Exception {
        setUpHost();

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The fetch runs on an io thread and answers on the main thread: idle until it opens a screen.
        Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        }
        System.out.println("Splash opened: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next == null) {
            return;
        }
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper();
        StringBuilder screen = new StringBuilder(main.getClass().getSimpleName());
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            screen.append(" showing ").append(fragment.getClass().getSimpleName());
        }
        System.out.println("Screen up: " + screen);
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }
}
