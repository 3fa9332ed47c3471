/*
 * Robolectric tests for the save screen. Each test builds SaveActivity through launch, which can
 * first write a real 400x200 PNG and post its SaveFinishEvent, so the screen sees the result as
 * soon as it registers. The tests then check the progress ring, the ad box, the scaled preview,
 * error toasts, the reveal panel and the share targets. The controller and any sticky events on
 * the default bus are cleared after each test so nothing carries into the next one.
 */
package com.jalrazo.photogrid.photocollagemaker.save;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import appevents.HomeEvent;

import com.jalrazo.photogrid.photocollagemaker.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import saveevent.SaveFinishEvent;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveActivityTest {
    /**
     * The same file name comes back as files/collage.png in the file-provider URI that the share
     * test expects.
     */
    private final String png = RuntimeEnvironment.getApplication().getFilesDir() + "/collage.png";
    /**
     * Set by launch, which every test calls, so destroy always has a controller to tear down.
     */
    private ActivityController<SaveActivity> controller;
    /**
     * Filled only in the anchor test, while this object is registered on the bus.
     */
    private HomeEvent home;

    @After
    public void destroy() {
        controller.destroy();
        // Sticky events stay on the default bus across tests, so a leftover SaveFinishEvent would
        // reach the next test's activity.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Gets the HomeEvent that the go-home tap posts, but only while register is in force.
     */
    @Subscribe
    public void onHome(HomeEvent event) {
        home = event;
    }

    // Posts the event as the editor does, before the screen registers.
    private SaveActivity launch(boolean saved) throws Exception {
        if (saved) {
            try (FileOutputStream out = new FileOutputStream(png)) {
                // A real compressed image lets the activity decode the file and size its preview.
                // PNG is lossless, so the quality of 100 is ignored.
                Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            new SaveFinishEvent(png).post();
        }
        // setup runs the activity through create, start and resume, which is when it registers and
        // picks up any posted result.
        controller = Robolectric.buildActivity(SaveActivity.class).setup();
        return controller.get();
    }

    private static void idle() {
        // Advances the paused main looper by 500 ms of fake time, so delayed posts and reveal
        // animations run to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void startAnimatesProgressLoadsBannerBackViewCloses() throws Exception {
        SaveActivity activity = launch(false);
        // Robolectric runs the animation through during setup.
        assertEquals(100f, (float) ReflectionHelpers.getField(activity.findViewById(R.id.donut_progress), "progress"), 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_wrapper).getVisibility());
        activity.findViewById(R.id.back_view).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedImageShowsScaledPreviewsThenSharePanel() throws Exception {
        SaveActivity activity = launch(true);
        // The activity removes the sticky event once it has used it, so a later launch would not
        // show this image again.
        assertNull(EventBus.getDefault().getStickyEvent(SaveFinishEvent.class));
        ViewGroup.LayoutParams params = activity.findViewById(R.id.image_container).getLayoutParams();
        // 400x200 fitted in 160 px (mdpi), plus one pixel.
        assertEquals(161, params.width);
        // The height follows the same fit: 160 * 200 / 400 = 80, plus one gives 81.
        assertEquals(81, params.height);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animated_view).getVisibility());
    }

    @Test
    public void missingOrNullPathShowsErrorSharesNothingAndBackCloses() throws Exception {
        SaveActivity activity = launch(false);
        // launch(false) writes no file here, so the first path names a file that isn't there. The
        // second pass covers a null path.
        for (String path : new String[] {png, null}) {
            new SaveFinishEvent(path).post();
            // The expected toast is formatted with the same path, null included, so both cases
            // check the exact text.
            assertEquals(activity.getString(R.string.save_error, path), ShadowToast.getTextOfLatestToast());
        }
        assertNull(EventBus.getDefault().getStickyEvent(SaveFinishEvent.class));
        // After a failed save, the progress ring is hidden and the anchor shows, so the user can
        // still open the panel.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.donut_progress).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animation_anchor_view).getVisibility());
        activity.findViewById(R.id.share_view).performClick();
        // With no saved image, a share tap starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // native circular reveals never end under Robolectric
    public void anchorRevealsPanelTapOrBackHidesItHomeCloses() throws Exception {
        SaveActivity activity = launch(false);
        View panel = activity.findViewById(R.id.animated_view);
        View anchor = activity.findViewById(R.id.animation_anchor_view);
        // Taps the anchor, then idles so the reveal animation finishes before the panel's
        // visibility is read.
        anchor.performClick();
        idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A tap on the open panel hides it, and once the animation ends it is GONE rather than
        // INVISIBLE.
        panel.performClick();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        anchor.performClick();
        idle();
        // Back while the panel is open only closes the panel, as the following asserts on
        // visibility and isFinishing show.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        // Registering only around the tap means onHome sees just this HomeEvent. home is already
        // set after unregister, so the event is delivered during performClick.
        EventBus.getDefault().register(this);
        activity.findViewById(R.id.go_home_view).performClick();
        EventBus.getDefault().unregister(this);
        assertNotNull(home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesSavedImageCopiesPathAndToldOfMissingApp() throws Exception {
        SaveActivity activity = launch(true);
        activity.findViewById(R.id.facebook_view).performClick();
        // Facebook gets a plain ACTION_SEND aimed at its package, carrying the image as a stream.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.facebook.katana", intent.getPackage());
        assertEquals("content://com.jalrazo.photogrid.photocollagemaker.fileprovider/files/collage.png", intent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // Opening the URI shows that the file provider maps it back to the PNG that launch wrote.
        assertNotNull(activity.getContentResolver().openInputStream(intent.getParcelableExtra(Intent.EXTRA_STREAM)));
        activity.findViewById(R.id.email_view).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        // The e-mail tap starts an intent that wraps the real one in EXTRA_INTENT, as a chooser
        // does, and the inner one asks for mail apps by type.
        assertEquals("message/rfc822", ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        activity.findViewById(R.id.copy_view).performClick();
        assertEquals(png, activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals(activity.getString(R.string.path_copied), ShadowToast.getTextOfLatestToast());
        // From here Robolectric throws ActivityNotFoundException when no installed app resolves an
        // intent, so the WhatsApp tap takes the not-installed path and shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.whatsapp_view).performClick();
        assertEquals(activity.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());
    }
}
