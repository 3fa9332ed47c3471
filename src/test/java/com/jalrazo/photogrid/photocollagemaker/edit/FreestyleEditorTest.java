/*
 * Drives the freestyle collage editor through Robolectric. Each test starts FreestyleActivity with
 * PNG photos in the shared photo repository, posts bus events or sends touches through the window,
 * and checks view state or pixels drawn into bitmaps. The test subscribes to every BusEvent, so it
 * can find the last event of a type that the editor posted. setUp resets the shared singletons the
 * editor reads at start. tearDown destroys the controller, so every test must call start before it
 * ends.
 */
package com.jalrazo.photogrid.photocollagemaker.edit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.Looper;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.common.view.ExitEditDialog;
import com.jalrazo.photogrid.photocollagemaker.freestyle.FreestyleActivity;
import com.jalrazo.photogrid.photocollagemaker.freestyle.view.FreestyleView;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.PhotoRepository;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Photo;
import com.jalrazo.photogrid.photocollagemaker.save.SaveActivity;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.Sticker;
import com.yinghe.whiteboardlib.view.SketchView;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import background.*;
import bus.BusEvent;
import collage.CollageConfig;
import config.DoodleConfig;
import doodle.*;
import saveevent.SaveFinishEvent;
import sticker.StickerSelection;
import stickers.TextSticker;
import text.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreestyleEditorTest {
    /**
     * Color expected at pixel (1, 1) of a selected photo, where the unselected photo shows its own
     * green.
     */
    private static final int OVERLAY = 0xFF1E88E5;
    /**
     * JUnit creates a new instance per test, so this list starts empty each time and fills in
     * posting order.
     */
    private final List<BusEvent> events = new ArrayList<>();
    private ActivityController<FreestyleActivity> controller;
    private FreestyleActivity activity;
    /**
     * Timestamp for synthetic touches; each touch adds 50 ms, so a gesture's events have
     * increasing times.
     */
    private long time;

    @Before
    public void setUp() throws Exception {
        // Singletons outlive each test, so mode, ratio and sticker pack are reset before the
        // editor reads them.
        CollageConfig.getInstance().setMode(0);
        CollageConfig.getInstance().setRatio(1);
        StickerSelection.getInstance().setStoreSticker(null);
        // Filled in place; the editor takes its photos from this list when it starts.
        List<Photo> photos = PhotoRepository.getInstance().getSelectedPhotos();
        photos.clear();
        // a.png is 700×350 red and gets scaled down by the editor; b.png is a 40×40 green square
        // used for the touch and pixel checks.
        photos.add(new Photo(1, png("a.png", 700, 350, Color.RED)));
        photos.add(new Photo(2, png("b.png", 40, 40, Color.GREEN)));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
    }

    /**
     * EventBus delivers every subtype to this BusEvent subscriber, including sticky posts such as
     * SaveFinishEvent, because postSticky also reaches current subscribers.
     */
    @Subscribe
    public void onEvent(BusEvent event) {
        events.add(event);
    }

    /**
     * Walks the whole list and keeps the latest match, so the newest event of the type wins;
     * returns null if none was posted.
     */
    private <T> T last(Class<T> type) {
        T found = null;
        for (BusEvent event : events) {
            found = type.isInstance(event) ? type.cast(event) : found;
        }
        return found;
    }

    /**
     * A single color fills the bitmap. Several colors form a row-major pixel array that must hold
     * width×height entries; for example, 1×3 with {BLUE, 0, 0} gives a blue top pixel over two
     * transparent ones. Files of the same name are overwritten.
     */
    private static String png(String name, int width, int height, int... colors) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (colors.length == 1) {
            bitmap.eraseColor(colors[0]);
        } else {
            bitmap.setPixels(colors, 0, width, 0, 0, width, height);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Builds size×size pixels, red where the column i % size is below size/2 and transparent
     * elsewhere; for size 4, columns 0 and 1 are red.
     */
    private static int[] leftHalfRed(int size) {
        int[] colors = new int[size * size];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = i % size < size / 2 ? Color.RED : 0;
        }
        return colors;
    }

    private void start() throws Exception {
        // setup runs the activity through create, start, resume and visible before settle lets
        // posted work finish.
        controller = Robolectric.buildActivity(FreestyleActivity.class).setup();
        activity = controller.get();
        settle();
    }

    /**
     * Advances the paused main looper 50 ms per round, 750 ms in all, and sleeps so background
     * threads can post back.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Photos are children of freestyle_container in the order they were added.
     */
    private FreestyleView photo(int index) {
        return (FreestyleView) ((ViewGroup) view(R.id.freestyle_container)).getChildAt(index);
    }

    /**
     * Renders the view alone at its laid-out size, so pixel coordinates are local to the view.
     */
    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void touch(int action, float x, float y) {
        // Sent through the decor view, so the editor's real touch routing decides which view
        // handles it; x and y are window coordinates.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, time += 50, action, x, y, 0));
    }

    // Through the window, from (x, y) in the view by (dx, dy); no move is a tap.
    private void drag(View view, float x, float y, float dx, float dy) {
        // View-local points become window points through getLocationInWindow. The two moves split
        // the offset in half; when dx and dy are 0, both moves stay on the down point.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        x += at[0];
        y += at[1];
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    @Test
    public void hostAsksBeforeLeavingAndClosesOnHome() throws Exception {
        start();
        // Back opens ExitEditDialog instead of leaving.
        view(R.id.back_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitEditDialog && dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        // After Cancel, system back shows the dialog again, which is why it is fetched anew below.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(activity.isFinishing());
        // The first activity is destroyed here, so start can build a fresh one for tearDown to
        // destroy.
        controller.pause().stop().destroy();
        start();
        // HomeEvent alone, without any dialog, finishes the editor.
        new appevents.HomeEvent().post();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void initSizesStageAddsPhotosInOrderAndPackSticker() throws Exception {
        // A ratio of 2 means the width is twice the height. With mode 1 and a pack selected, the
        // test expects one sticker from the pack.
        CollageConfig.getInstance().setRatio(2);
        CollageConfig.getInstance().setMode(1);
        StoreSticker pack = new StoreSticker();
        // The pack's local path is the cache folder that holds 1.png.
        pack.setLocalPath(new File(png("1.png", 20, 20, Color.BLACK)).getParent());
        StickerSelection.getInstance().setStoreSticker(pack);
        start();
        View stage = view(R.id.stage_layout);
        // The stage fills its parent's width, its height is width / ratio within 1 px, and the
        // sketch layer matches that height.
        assertEquals(((View) stage.getParent()).getWidth(), stage.getWidth());
        assertEquals(stage.getWidth(), stage.getHeight() * 2, 1);
        assertEquals(stage.getHeight(), view(R.id.sketch_view).getHeight());
        assertTrue(photo(0).getPath().endsWith("a.png") && photo(1).getPath().endsWith("b.png"));
        // 700 px wide: a quarter is within the 320 px screen.
        assertEquals(175, ((BitmapDrawable) photo(0).getDrawable()).getBitmap().getWidth());
        // With no background chosen, the background view is plain white.
        assertEquals(Color.WHITE, ((ColorDrawable) view(R.id.background_image).getBackground()).getColor());
        assertEquals(1, ((StickerView) view(R.id.image_stage_view)).getStickers().size());
    }

    @Test
    public void photoMovesByDragSelectsByTapAndMirrors() throws Exception {
        start();
        // photo(1) is b.png, the 40×40 green square.
        FreestyleView photo = photo(1);
        float x = photo.getTranslationX(), y = photo.getTranslationY();
        // A drag from inside the photo shifts its translation by exactly (30, 20), within 0.5 px.
        drag(photo, 5, 5, 30, 20);
        assertEquals(x + 30, photo.getTranslationX(), 0.5);
        assertEquals(y + 20, photo.getTranslationY(), 0.5);
        // Dragging moves the photo without selecting it; the tap that follows selects it and
        // brings up OVERLAY.
        assertEquals(Color.GREEN, render(photo).getPixel(1, 1));
        drag(photo, 5, 5, 0, 0);
        assertEquals(OVERLAY, render(photo).getPixel(1, 1));
        // Filter start hides the selection overlay, and filter finish restores it.
        new filter.FilterStartEvent().post();
        assertEquals(Color.GREEN, render(photo).getPixel(1, 1));
        new filter.FilterFinishEvent().post();
        assertEquals(OVERLAY, render(photo).getPixel(1, 1));
        // The horizontal mirror sets scaleX to -1 and the vertical one sets scaleY to -1.
        new mirror.HorizontalEvent().post();
        new mirror.VerticalEvent().post();
        assertEquals(-1, photo.getScaleY(), 0);
        // Once deselected, the photo ignores the second horizontal mirror, so scaleX keeps the -1
        // from the first.
        new single.HideSingleLayoutEvent().post();
        new mirror.HorizontalEvent().post();
        assertFalse(photo.isSelected());
        assertEquals(-1, photo.getScaleX(), 0);
    }

    @Test
    public void borderRatioAndCropReapply() throws Exception {
        start();
        FreestyleView photo = photo(1);
        // Layout width before any border is applied.
        int width = photo.getLayoutParams().width;
        CollageConfig.getInstance().setBorderSize(6);
        // Delivery runs synchronously, so the border of 6 is applied before the size is reset to
        // 0, and it stays.
        new border.BorderChangedEvent().post();
        CollageConfig.getInstance().setBorderSize(0);
        assertEquals(6, photo.getPaddingLeft());
        // 6 px of padding on each side widens the layout by 2 × 6 = 12.
        assertEquals(width + 12, photo.getLayoutParams().width);
        // A ratio of 0.5 makes the height twice the width; settle lets the relayout run.
        CollageConfig.getInstance().setRatio(0.5f);
        new ratio.ChangeRatioEvent().post();
        settle();
        View stage = view(R.id.stage_layout);
        assertEquals(stage.getHeight(), stage.getWidth() * 2, 1);
        // The tap selects photo(1), so the crop result applies to it.
        drag(photo, 8, 8, 0, 0);
        // Overwrites b.png at the same path with a 20×40 image; after CropFinishEvent, the photo
        // shows the new size.
        png("b.png", 20, 40, Color.GREEN);
        new crop.CropFinishEvent().post();
        assertEquals(20, photo.getDrawable().getIntrinsicWidth());
        assertEquals(40, photo.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void backgroundAppliesTheKindTheConfigHolds() throws Exception {
        // c.png, with its left half red and right half transparent, goes first in the list; the
        // blur check reads pixel (32, 32) on its edge.
        PhotoRepository.getInstance().getSelectedPhotos().add(0, new Photo(3, png("c.png", 64, 64, leftHalfRed(64))));
        start();
        ImageView background = view(R.id.background_image);
        CollageConfig config = CollageConfig.getInstance();
        // Each background kind is chosen by setting the config first and then posting its event.
        config.setBackgroundType(CollageConfig.BACKGROUND_COLOR);
        config.setBackgroundColor(Color.RED);
        new SelectColorEvent().post();
        assertEquals(Color.RED, ((ColorDrawable) background.getBackground()).getColor());
        config.setBackgroundType(CollageConfig.BACKGROUND_GRADIENT);
        config.setGradientColors(new int[]{Color.RED, Color.BLUE});
        new SelectGradientEvent().post();
        assertTrue(background.getBackground() instanceof GradientDrawable);
        config.setBackgroundType(CollageConfig.BACKGROUND_TEXTURE);
        config.setTexturePath(png("t.png", 8, 8, Color.RED));
        new SelectTextureEvent().post();
        // A texture is tiled with REPEAT along x.
        assertEquals(Shader.TileMode.REPEAT, ((BitmapDrawable) background.getBackground()).getTileModeX());
        config.setBackgroundType(CollageConfig.BACKGROUND_BLUR);
        config.setBlurSampling(2);
        new SelectBlurEvent().post();
        int middle = ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(32, 32);
        // At the red/transparent edge, the blur mixes both: some red, with alpha below 255.
        assertTrue(Color.red(middle) > 0 && Color.alpha(middle) < 255);
        config.setBackgroundType(CollageConfig.BACKGROUND_WHITE);
        new SelectWhiteEvent().post();
        // White clears the image bitmap and sets a white background color.
        assertNull(((BitmapDrawable) background.getDrawable()).getBitmap());
        assertEquals(Color.WHITE, ((ColorDrawable) background.getBackground()).getColor());
    }

    @Test
    public void stickersAddSelectAndTheirIconsWork() throws Exception {
        start();
        // The new sticker becomes the current one.
        new sticker.SelectStickerEvent(png("s.png", 40, 40, leftHalfRed(40))).post();
        StickerView stickers = view(R.id.image_stage_view);
        Sticker sticker = stickers.getCurrentSticker();
        // Tapping a photo clears the sticker selection.
        drag(photo(1), 2, 2, 0, 0);
        assertNull(stickers.getCurrentSticker());
        // Eight floats, x,y pairs for the corners; pairs 0 and 3 are opposite corners, since the
        // width check and the midpoint taps below rely on that.
        float[] p = sticker.getMappedCorners();
        // A tap 20 px inside the first corner hits the sticker's body and reselects it, taking the
        // selection away from the photo.
        drag(stickers, p[0] + 20, p[1] + 20, 0, 0);
        assertSame(sticker, stickers.getCurrentSticker());
        assertFalse(photo(1).isSelected());
        Bitmap before = render(stickers);
        // A tap on corner pair 1 changes how the sticker is drawn.
        drag(stickers, p[2], p[3], 0, 0);
        assertFalse(before.sameAs(render(stickers)));
        // Dragging corner pair 3 by (20, 20) resizes the 40 px sticker, and the test expects an x
        // span of 80 ± 2 px afterwards.
        drag(stickers, p[6], p[7], 20, 20);
        p = sticker.getMappedCorners();
        assertEquals(80, p[6] - p[0], 2);
        // A tap on corner pair 0 deletes the sticker, and the editor then posts
        // UnSelectTextStickerEvent.
        drag(stickers, p[0], p[1], 0, 0);
        assertTrue(stickers.getStickers().isEmpty());
        assertNotNull(last(UnSelectTextStickerEvent.class));
        // Text input adds a text sticker that becomes current, so p is refreshed from it.
        new InputTextEvent("Hi").post();
        p = stickers.getCurrentSticker().getMappedCorners();
        drag(stickers, p[4], p[5], 0, 0);
        assertNotNull(last(TextStickerEvent.class));
        // Cleared so that only events from the following taps count.
        events.clear();
        // The first tap on the text's center posts no TextStickerEvent; the second tap does.
        drag(stickers, (p[0] + p[6]) / 2, (p[1] + p[7]) / 2, 0, 0);
        assertNull(last(TextStickerEvent.class));
        drag(stickers, (p[0] + p[6]) / 2, (p[1] + p[7]) / 2, 0, 0);
        assertNotNull(last(TextStickerEvent.class));
    }

    @Test
    public void textStylesChangeTheSelectedTextAsDrawn() throws Exception {
        File font = new File(RuntimeEnvironment.getApplication().getCacheDir(), "f.ttf");
        // Deleted first, because Files.copy without REPLACE_EXISTING throws if the target exists.
        font.delete();
        try (InputStream in = getClass().getResourceAsStream("/fonts/CutiveMono.ttf")) {
            Files.copy(in, font.toPath());
        }
        start();
        new InputTextEvent("Hi").post();
        // A second input while the text is selected replaces its text, so the count stays at 1.
        new InputTextEvent("Hi\nthere").post();
        StickerView stickers = view(R.id.image_stage_view);
        assertEquals(1, stickers.getStickers().size());
        int[] colors = {Color.RED, Color.BLUE};
        // Each style must change the drawn view, and the event's class name labels any failure.
        for (BusEvent event : new BusEvent[]{new SelectTextFontEvent(font.getPath()), new SelectTextDegreeEvent(20),
                new SelectTextColorEvent(Color.RED), new SelectTextGradientEvent(colors), new SelectTextShadowEvent(Color.GRAY),
                new SelectTextOutlineThicknessEvent(3), new SelectTextOutlineColorEvent(Color.GREEN),
                new SelectTextOutlineGradientEvent(colors), new SelectTextTransparencyEvent(128),
                new SelectTextAlignmentEvent(Layout.Alignment.ALIGN_CENTER), new SelectTextLineSpacingEvent(2),
                new SelectTextLetterSpacingEvent(0.3f)}) {
            Bitmap before = render(stickers);
            event.post();
            assertFalse(event.getClass().getSimpleName(), before.sameAs(render(stickers)));
        }
        // After confirm, a new color leaves the drawing unchanged and new input adds a second
        // sticker.
        new ConfirmTextEvent().post();
        Bitmap before = render(stickers);
        new SelectTextColorEvent(Color.BLUE).post();
        assertTrue(before.sameAs(render(stickers)));
        new InputTextEvent("New").post();
        assertEquals(2, stickers.getStickers().size());
        new UnSelectTextStickerEvent().post();
        assertNull(stickers.getCurrentSticker());
    }

    @Test
    public void doodleDrawsWithConfigUndoesRedoesAndErases() throws Exception {
        start();
        SketchView sketch = view(R.id.sketch_view);
        // Show enables drawing; the color and size events read the values just stored in
        // DoodleConfig.
        new ShowDoodleEvent().post();
        DoodleConfig config = DoodleConfig.getInstance();
        config.setStrokeColor(Color.RED);
        config.setStrokeSize(20);
        new SelectDoodleColorEvent().post();
        new SelectDoodleSizeEvent().post();
        // A 100 px stroke along y = 10; at width 20 it also covers (60, 18), 8 px off the line.
        drag(sketch, 10, 10, 100, 0);
        assertEquals(Color.RED, render(sketch).getPixel(60, 18));
        // The test expects the line gone after two undos, and one redo brings it back.
        new SelectDoodleUndoEvent().post();
        new SelectDoodleUndoEvent().post();
        assertEquals(0, render(sketch).getPixel(60, 10));
        new SelectDoodleRedoEvent().post();
        assertEquals(Color.RED, render(sketch).getPixel(60, 10));
        // With the doodle hidden, the drag draws nothing, so (60, 40) stays transparent.
        new HideDoodleEvent().post();
        drag(sketch, 10, 40, 100, 0);
        assertEquals(0, render(sketch).getPixel(60, 40));
        new ShowDoodleEvent().post();
        // The eraser is chosen through the pen event, and resetting the type to 0 afterwards does
        // not undo it; the erasing stroke clears the red line at (60, 10).
        config.setStrokeType(SketchView.STROKE_TYPE_ERASER);
        new SelectDoodlePenEvent().post();
        config.setStrokeType(0);
        drag(sketch, 10, 10, 100, 0);
        assertEquals(0, render(sketch).getPixel(60, 10));
    }

    @Test
    public void frameCoversTheStageAndSaveRendersItAll() throws Exception {
        // Removes a.png, leaving only the green b.png.
        PhotoRepository.getInstance().getSelectedPhotos().remove(0);
        start();
        CollageConfig.getInstance().setBackgroundType(CollageConfig.BACKGROUND_COLOR);
        CollageConfig.getInstance().setBackgroundColor(Color.RED);
        new SelectColorEvent().post();
        // A 1×3 frame with a blue top pixel over two transparent ones; stretched over the stage,
        // only the top is blue.
        new frame.SelectFrameEvent(png("frame.png", 1, 3, Color.BLUE, 0, 0)).post();
        ImageView cover = view(R.id.cover_image);
        // The cover loads asynchronously, so settle repeats up to 50 times until a drawable
        // arrives.
        for (int i = 0; i < 50 && cover.getDrawable() == null; i++) {
            settle();
        }
        // Save starts SaveActivity and posts SaveFinishEvent with the written file's path.
        view(R.id.save_view).performClick();
        assertEquals(SaveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(last(SaveFinishEvent.class).getFilePath());
        // The saved image matches the stage width and stacks the blue frame top, the green photo
        // in the middle and the red background at bottom-left.
        assertEquals(view(R.id.stage_layout).getWidth(), saved.getWidth());
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, 0));
        assertEquals(Color.GREEN, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertEquals(Color.RED, saved.getPixel(0, saved.getHeight() - 1));
    }

    @Test
    public void saveFailureOpensTheSaveScreenWithTheUnwrittenPath() throws Exception {
        start();
        // A plain file named collages takes that name in the files directory, so the save cannot
        // write the image there.
        assertTrue(new File(activity.getFilesDir(), "collages").createNewFile());
        new save.SaveEvent().post();
        // Even on failure the save screen opens, with a .png path that does not exist;
        // SavePresenter.onSaveFinish treats that as an error.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        String path = last(SaveFinishEvent.class).getFilePath();
        assertTrue(path.endsWith(".png") && !new File(path).exists());
    }

    @Test
    public void toolRowRunsTheStageJobs() throws Exception {
        start();
        // With mode 0 and no pack left by setUp, the sticker tool is hidden.
        assertEquals(View.GONE, view(R.id.tool_sticker).getVisibility());
        view(R.id.tool_color).performClick();
        assertEquals(Color.RED, ((ColorDrawable) view(R.id.background_image).getBackground()).getColor());
        StickerView stickers = view(R.id.image_stage_view);
        // Text made only of whitespace adds no sticker.
        typeText("  ");
        assertTrue(stickers.getStickers().isEmpty());
        typeText("Hi");
        assertEquals("Hi", ((TextSticker) stickers.getCurrentSticker()).getText());
        // Done clears the current sticker.
        view(R.id.tool_done).performClick();
        assertNull(stickers.getCurrentSticker());
        SketchView sketch = view(R.id.sketch_view);
        // Draw enables the doodle, and undo removes the single stroke.
        view(R.id.tool_draw).performClick();
        drag(sketch, 10, 10, 100, 0);
        assertNotEquals(0, render(sketch).getPixel(60, 10));
        view(R.id.tool_undo).performClick();
        assertEquals(0, render(sketch).getPixel(60, 10));
        // Stop ends drawing, then a tap selects photo(1) so the flip acts on it.
        view(R.id.tool_stop).performClick();
        drag(photo(1), 5, 5, 0, 0);
        view(R.id.tool_flip_h).performClick();
        assertEquals(-1, photo(1).getScaleX(), 0);
        // Through 3:4, 4:3 and 9:16 to 16:9.
        for (int i = 0; i < 4; i++) {
            view(R.id.tool_ratio).performClick();
        }
        settle();
        View stage = view(R.id.stage_layout);
        // After the ratio changes and settle, each photo must lie fully inside the stage's right
        // and bottom edges.
        for (int i = 0; i < 2; i++) {
            assertTrue(photo(i).getTranslationY() + photo(i).getHeight() <= stage.getHeight());
            assertTrue(photo(i).getTranslationX() + photo(i).getWidth() <= stage.getWidth());
        }
    }

    /**
     * Opens the text tool's AlertDialog, fills its android.R.id.edit field and presses the
     * positive button, then idles the looper so the result is applied.
     */
    private void typeText(String text) {
        view(R.id.tool_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
