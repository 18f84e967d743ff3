/*
 * Resolves the launcher activity the way a home screen would, by querying this package for
 * ACTION_MAIN with CATEGORY_LAUNCHER. It then builds that activity with the same intent and draws
 * its decor view into a bitmap once the grid has an adapter. The view must be laid out with a size
 * before createBitmap, which setup and the wait provide.
 */
package com.cymemex.Gifjingling;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as a phone's launcher does (README: the start command) and saves
 * the first screen as target/start.png. Not part of the test suite.
 */
public class StartApp extends AppTestBase {

	@Test
	public void launch() throws Exception {
		writePng(FRAMES + "a.png", Color.RED, 64, 48);
		writePng(FRAMES + "b.png", Color.GREEN, 64, 48);
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) takes the first match, and the call fails if the package declares no launcher
		// activity.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
		intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		@SuppressWarnings("unchecked")
		Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launcher.activityInfo.name), intent).setup().get();
		waitFor(() -> ((DragGridView) activity.findViewById(R.id.gv)).getAdapter() != null);
		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		FileOutputStream out = new FileOutputStream("target/start.png");
		// PNG is lossless, so the quality value 100 has no effect on the file.
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Started " + launcher.activityInfo.name + "; first screen saved as target/start.png");
	}
}
