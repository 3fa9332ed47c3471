/*
 * Exercises PickPhotosActivity against FakeMediaStore, which setUp installs in a temporary folder
 * and fills with three pictures: a and c in Trips, b in Pets, with ids rising in that order. Rows
 * come back newest first, so the grid reads camera cell, c, b, a, and taps address those
 * positions. Loading and image work run off the main thread, so open and the tests poll with
 * waitFor, which idles the main looper between real sleeps. Selection is read from the
 * PhotoRepository singleton in its kept order, and the title, the selected-photo strip and the
 * grid marks are checked against it.
 */
package com.jalrazo.photogrid.photocollagemaker.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.freestyle.FreestyleActivity;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.PhotoActivity;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.PhotoRepository;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.PickPhotosActivity;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Photo;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickPhotosTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FakeMediaStore store;
    /**
     * MediaStore ids from setUp; FakeMediaStore numbers them 1, 2 and 3 in insertion order.
     */
    private long a, b, c;
    private ActivityController<PickPhotosActivity> controller;
    private PickPhotosActivity activity;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        store = FakeMediaStore.install(folder.getRoot());
        a = store.add("Trips");
        b = store.add("Pets");
        c = store.add("Trips");
        open();
    }

    private void open() throws Exception {
        // Also called again after MediaStore changes, so a new activity loads from the current
        // store.
        activity = (controller = Robolectric.buildActivity(PickPhotosActivity.class).setup()).get();
        grid = activity.findViewById(R.id.photo_list);
        // The progress view turning GONE marks the end of the photo load.
        waitFor(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    // The load and Glide work on real threads.
    private static void waitFor(BooleanSupplier done) throws Exception {
        // Returns as soon as the condition holds, else gives up after 200 rounds of 20 ms sleeps
        // without asserting, so callers check the outcome themselves.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // One last idle runs any main-thread work posted after the final check.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int... positions) {
        for (int position : positions) {
            // Clicks by adapter position with no child view; position 0 is the camera cell.
            grid.performItemClick(null, position, 0);
        }
        // A single idle after all taps lets selection updates and rebinds settle before
        // assertions.
        idle();
    }

    private long photoAt(int position) {
        // Only for photo positions, since the camera cell's item is null.
        return ((Photo) grid.getItemAtPosition(position)).getId();
    }

    private static List<Long> selected() {
        // Ids in the order PhotoRepository keeps the selection, which tests expect to follow tap
        // order or drag order.
        return PhotoRepository.getInstance().getSelectedPhotos().stream().map(Photo::getId).collect(Collectors.toList());
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    private RecyclerView strip() {
        return activity.findViewById(R.id.selected_photo_list);
    }

    // Pressed a second ago, so the long press is due. While a drag lasts frames never stop, so only a few tasks run.
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now - 1000, now, action, x, 40, 0));
        // Five tasks let the long-press and drag callbacks run without waiting for an idle looper
        // that never comes.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void loadFillsGridAfterCameraCellAndTitle() {
        // Camera cell plus three photos, newest c first after it and oldest a last.
        assertEquals(4, grid.getCount());
        assertNull(grid.getItemAtPosition(0));
        assertEquals(c, photoAt(1));
        assertEquals(a, photoAt(3));
        assertEquals("All photos · 0 selected", title());
    }

    @Test
    public void titleTogglesAlbumListAndAlbumTapShowsItsPhotos() {
        TextView title = activity.findViewById(R.id.title);
        View albums = activity.findViewById(R.id.album_list_container);
        // Opening the album list switches the title to the selected color, and choosing an album
        // closes the list and restores the normal color.
        title.performClick();
        idle();
        assertEquals(View.VISIBLE, albums.getVisibility());
        assertEquals(activity.getColor(R.color.text_color_select), title.getCurrentTextColor());
        ListView list = activity.findViewById(R.id.album_list);
        // Album rows show name and count; Trips holds a and c, hence Trips (2).
        assertEquals("Trips (2)", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // Row 2 is Pets, whose grid has only the camera cell and b.
        list.performItemClick(null, 2, 0);
        assertEquals(View.GONE, albums.getVisibility());
        assertEquals(activity.getColor(R.color.text_color), title.getCurrentTextColor());
        assertEquals("Pets · 0 selected", title());
        assertEquals(2, grid.getCount());
        assertEquals(b, photoAt(1));
    }

    @Test
    public void gridTapSelectsOnceAndTapOrStripRemoveUnselects() {
        // c then b: selection follows tap order, not id order.
        tap(1, 2);
        assertEquals(List.of(c, b), selected());
        assertEquals("All photos · 2 selected", title());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.mark).getVisibility());
        // Tapping a selected photo again unselects it instead of adding a duplicate, clearing its
        // mark and strip entry.
        tap(1);
        assertEquals(List.of(b), selected());
        assertEquals(1, strip().getChildCount());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.mark).getVisibility());
        // Removing from the strip also clears b's grid mark and the title count.
        strip().getChildAt(0).findViewById(R.id.remove).performClick();
        idle();
        assertEquals(List.of(), selected());
        assertEquals(0, strip().getChildCount());
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.mark).getVisibility());
        assertEquals("All photos · 0 selected", title());
    }

    @Test
    public void stripKeepsTapOrderAndLongPressDragReordersIt() {
        tap(3, 1, 2);
        assertEquals(List.of(a, c, b), selected());
        assertEquals(a, strip().getAdapter().getItemId(0));
        // A long press at x=40 on the first strip item, nine 20 px moves to x=220 and a release
        // drag a past the other two: [a, c, b] becomes [c, b, a].
        touch(strip(), MotionEvent.ACTION_DOWN, 40);
        for (int x = 60; x <= 220; x += 20) {
            touch(strip(), MotionEvent.ACTION_MOVE, x);
        }
        touch(strip(), MotionEvent.ACTION_UP, 220);
        assertEquals(List.of(c, b, a), selected());
    }

    @Test
    public void cameraCellAsksPermissionThenSelectsTakenPictureOrDropsCancelledRow() throws Exception {
        // Without CAMERA permission the camera cell only requests it.
        tap(0);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Clears earlier started intents so the next one read comes from the second tap.
        shadowOf(activity).clearNextStartedActivities();
        tap(0);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture request first inserts a MediaStore row whose uri goes out as EXTRA_OUTPUT; a
        // cancelled capture deletes it again, back to three rows.
        assertEquals(4, store.rows.size());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals(3, store.rows.size());

        tap(0);
        capture = shadowOf(activity).getNextStartedActivity();
        // Writes an 8×8 PNG into that row's file, as the camera app would, before the OK result
        // arrives.
        long taken = store.write(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // The new picture is newest, so it lands at position 1, and it is selected and put in the
        // strip on its own.
        waitFor(() -> grid.getCount() == 5);
        assertEquals(taken, photoAt(1));
        assertEquals(List.of(taken), selected());
        assertEquals(1, strip().getAdapter().getItemCount());
    }

    @Test
    public void selectionSurvivesRecreationLessDeletedPhotosAndBackCloses() throws Exception {
        // Selection is b, c, a; a is then deleted from MediaStore before recreation.
        tap(2, 1, 3);
        activity.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, a), null, null);
        controller.recreate();
        activity = controller.get();
        // Recreation reloads from MediaStore, drops the deleted a and keeps b and c in selected
        // order.
        waitFor(() -> selected().size() == 2);
        assertEquals(List.of(b, c), selected());
        assertEquals("All photos · 2 selected", title());
        assertEquals(2, strip().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_container).getVisibility());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextOpensEditorWithSelectionOrSaysToPickFirst() {
        View next = activity.findViewById(R.id.next);
        // With nothing selected, next shows a toast and starts nothing.
        next.performClick();
        assertEquals("Pick some photos first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(1);
        next.performClick();
        assertEquals(FreestyleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewOpensPhotoScreenWhichShowsItAndClosesOnBackOrHome() throws Exception {
        // Grid child 3 holds photo a; the intent its preview starts is used to build two
        // PhotoActivity instances.
        grid.getChildAt(3).findViewById(R.id.preview).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        ImageView image = photo.findViewById(R.id.photo);
        waitFor(() -> image.getDrawable() != null);
        // waitFor does not assert, so the drawable is checked here.
        assertTrue(image.getDrawable() != null);
        assertEquals(View.VISIBLE, photo.findViewById(R.id.ad_placeholder).getVisibility());
        // Back finishes only the photo screen, while home below also finishes the picker.
        photo.findViewById(R.id.back).performClick();
        assertTrue(photo.isFinishing());
        assertFalse(activity.isFinishing());

        photo = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        photo.findViewById(R.id.home).performClick();
        assertTrue(photo.isFinishing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreadableMediaStoreLeavesOnlyTheCameraCell() throws Exception {
        // With no provider under MediaStore's authority, a newly opened screen reads no photos and
        // keeps only the camera cell.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        open();
        assertEquals(1, grid.getCount());
        assertEquals("All photos · 0 selected", title());
    }
}
