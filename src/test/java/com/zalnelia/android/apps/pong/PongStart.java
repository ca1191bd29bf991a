/*
 * Boots the activity named by the manifest's launch intent under Robolectric with native graphics,
 * then renders its decor view into a bitmap saved as a PNG. start first makes every media source
 * report 60 seconds of length and no preparation delay, so the app's players can prepare. It then
 * launches and idles the activity, and writeScreen captures the result.
 */
package com.zalnelia.android.apps.pong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would, under Robolectric, and writes a picture of its first screen to
 * target/pong-start.png. Run it with README's start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PongStart {

    @Test
    public void start() throws Exception {
        // The device's part: it can play the music tracks.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        final Context context = RuntimeEnvironment.getApplication();
        final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the intent rather than a fixed import, so the test follows
        // whichever activity the manifest launches.
        final Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the tasks the activity posted during setup, so the first screen is complete before
        // capture.
        shadowOf(Looper.getMainLooper()).idle();

        // The path is relative to the working directory. FileOutputStream fails if the target
        // directory does not exist.
        final File png = new File("target/pong-start.png");
        System.out.println("Started " + launcher.getName() + "; screen: " + png.getAbsolutePath());
        writeScreen(activity, png);
    }

    static void writeScreen(Activity activity, File png) throws Exception {
        final View root = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has not been laid out to a nonzero size.
        final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
