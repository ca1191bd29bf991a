/*
 * Checks that the app boots as its manifest describes. The application object must be PongApp and
 * the launch intent must resolve to LauncherActivity. The started launcher must show a single
 * Computer entry in its top list, with the play button enabled.
 */
package com.zalnelia.android.apps.pong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnelia.android.apps.pong.application.PongApp;
import com.zalnelia.android.apps.pong.launcher.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import res.R;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsToItsLauncher() {
        final Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PongApp);
        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());

        // setup drives the activity through create, start, post-create, resume and visible. Idling
        // the main looper then runs whatever the activity posted before the list is read.
        final Activity activity = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final ViewGroup topList = activity.findViewById(R.id.topList);
        assertEquals(1, topList.getChildCount());
        assertEquals("Computer", ((TextView) topList.getChildAt(0)).getText().toString());
        assertTrue(activity.findViewById(R.id.play).isEnabled());
    }
}
