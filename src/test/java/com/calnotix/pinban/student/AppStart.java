/*
 * Starts the app from the package's launch intent, so the manifest rather than this code picks the
 * first screen. It then runs the main looper while the in-process backend answers, lays the window
 * out at phone size, prints its visible texts and renders it to a PNG.
 */
package com.calnotix.pinban.student;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the backend replacement, launches the manifest's launcher activity, prints what
 * the screen shows and saves a picture of it as target/app-start.png.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Null when the manifest declares no launcher activity for this package; the next
        // statement then fails on it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.calnotix.pinban.student");
        // asSubclass makes a non-Activity class fail here, and setup() runs create, start and
        // resume in turn.
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Three seconds of looper time, so Volley responses reach the screen before it is
        // captured.
        settle(3000);
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly the bitmap's 1080×1920 makes the view tree fill the
        // picture; the two sizes must stay equal.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==\n" + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode on the class is what makes this draw produce real pixels.
        root.draw(new Canvas(bitmap));
        // A path relative to the working directory, so the target directory must already exist.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
