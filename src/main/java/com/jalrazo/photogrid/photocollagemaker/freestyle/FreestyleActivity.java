/*
 * Runs the freestyle editor screen. On first creation it puts a DisplayFragment in the display
 * container, wires back (through an ExitEditDialog), save and every child of the tool row, and
 * stays on EventBus until destroyed. Each tool either writes a value into the CollageConfig or
 * DoodleConfig singletons and then posts a field-less event telling the stage to read it, or posts
 * an event that carries the value. Cycling tools keep a tap index per tool id, so repeated taps
 * walk through fixed value lists and wrap around. Store picks arrive as events: a background is
 * downloaded first, while a frame is forwarded by URL.
 */
package com.jalrazo.photogrid.photocollagemaker.freestyle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseActivity;
import com.jalrazo.photogrid.photocollagemaker.common.view.ExitEditDialog;
import com.jalrazo.photogrid.photocollagemaker.store.StoreBackgroundActivity;
import com.jalrazo.photogrid.photocollagemaker.store.StoreFrameActivity;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.Sticker;
import com.yinghe.whiteboardlib.view.SketchView;

import appevents.HomeEvent;
import background.SelectBlurEvent;
import background.SelectColorEvent;
import background.SelectGradientEvent;
import background.SelectTextureEvent;
import background.SelectWhiteEvent;
import border.BorderChangedEvent;
import bus.EventBusUtil;
import collage.CollageConfig;
import config.DoodleConfig;
import doodle.HideDoodleEvent;
import doodle.SelectDoodleColorEvent;
import doodle.SelectDoodlePenEvent;
import doodle.SelectDoodleRedoEvent;
import doodle.SelectDoodleSizeEvent;
import doodle.SelectDoodleUndoEvent;
import doodle.ShowDoodleEvent;
import download.FileDownloadTask;
import frame.SelectFrameEvent;
import mirror.HorizontalEvent;
import mirror.VerticalEvent;
import ratio.ChangeRatioEvent;
import save.SaveEvent;
import single.HideSingleLayoutEvent;
import sticker.SelectStickerEvent;
import sticker.StickerSelection;
import stickers.TextSticker;
import storeevent.UseStoreBackgroundEvent;
import storeevent.UseStoreFrameEvent;
import text.ConfirmTextEvent;
import text.InputTextEvent;
import text.SelectTextAlignmentEvent;
import text.SelectTextColorEvent;
import text.SelectTextDegreeEvent;
import text.SelectTextFontEvent;
import text.SelectTextGradientEvent;
import text.SelectTextLetterSpacingEvent;
import text.SelectTextLineSpacingEvent;
import text.SelectTextOutlineColorEvent;
import text.SelectTextOutlineGradientEvent;
import text.SelectTextOutlineThicknessEvent;
import text.SelectTextShadowEvent;
import text.SelectTextTransparencyEvent;
import text.TextStickerEvent;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the freestyle editing stage, with back (asking first), save and the row of tools that
 * post the stage's events.
 */
public class FreestyleActivity extends BaseActivity {
    // The values that the tools step through, one more on each tap.
    private static final float[] RATIOS = {1, 3 / 4f, 4 / 3f, 9 / 16f, 16 / 9f};
    /**
     * Starts at 0, which matches CollageConfig's default border size, so the first tap gives 4.
     */
    private static final int[] BORDERS = {0, 4, 8, 16};
    /**
     * Shared by the background, text color, shadow, outline and pen color tools, each with its own
     * counter, so they advance independently.
     */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};
    /**
     * Each row is passed on as the array itself, either to CollageConfig or inside a text event.
     */
    private static final int[][] GRADIENTS = {{Color.RED, Color.BLUE}, {Color.YELLOW, Color.GREEN}, {Color.WHITE, Color.BLACK}};
    private static final float[] DEGREES = {0, 15, 45, 90};
    private static final float[] THICKNESSES = {0, 2, 4, 8};
    /**
     * Alpha on the 0 to 255 scale, going from opaque to more transparent.
     */
    private static final int[] ALPHAS = {255, 160, 80};
    /**
     * Start, center and end alignment for the text layout.
     */
    private static final Layout.Alignment[] ALIGNMENTS = {Layout.Alignment.ALIGN_NORMAL, Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE};
    private static final float[] LINE_SPACINGS = {1, 1.5f, 2};
    private static final float[] LETTER_SPACINGS = {0, 0.1f, 0.3f};
    private static final int[] PEN_SIZES = {10, 20, 40};

    /**
     * Tap position per tool view id; an id never tapped reads as 0.
     */
    private final SparseIntArray taps = new SparseIntArray();

    public static void start(Context context) {
        context.startActivity(new Intent(context, FreestyleActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freestyle);
        // The back button goes through the same confirmation dialog as the system back registered
        // below.
        findViewById(R.id.back_view).setOnClickListener(v -> showExitDialog());
        // The save itself is left to whichever subscriber handles SaveEvent.
        findViewById(R.id.save_view).setOnClickListener(v -> new SaveEvent().post());
        ViewGroup tools = findViewById(R.id.tool_row);
        // Every child of the tool row gets the same handler, which switches on the child's id; a
        // child whose id has no case does nothing.
        for (int i = 0; i < tools.getChildCount(); i++) {
            tools.getChildAt(i).setOnClickListener(this::onToolClick);
        }
        // Stickers come only from a pack chosen, and so unlocked, on the main screen.
        findViewById(R.id.tool_sticker).setVisibility(StickerSelection.getInstance().getStoreSticker() == null ? View.GONE : View.VISIBLE);
        // On recreation the fragment manager restores the DisplayFragment itself, so adding it
        // again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.display_container, DisplayFragment.newInstance())
                    .commit();
        }
        runOnBackPressed(this::showExitDialog);
        // Registered for the whole lifetime, not only while visible, so events posted while a
        // store screen is on top still reach the handlers below.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void showExitDialog() {
        // The editor closes only when the dialog's confirm is pressed.
        new ExitEditDialog(this).setConfirmListener(this::finish).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseStoreBackgroundEvent(UseStoreBackgroundEvent event) {
        // The same cache file name is used for every store background.
        String path = new File(getCacheDir(), "background.png").getPath();
        // The thumbnail URL is what gets downloaded; onSuccess receives the path that the task
        // reports.
        new FileDownloadTask(event.getBackground().getThumbnailUrl(), path, new FileDownloadTask.DownloadCallback() {
            @Override
            public void onFailed() {
                // The background settings are left as they were.
                Toast.makeText(FreestyleActivity.this, R.string.download_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String path) {
                // Type and path go into CollageConfig first, because SelectTextureEvent carries
                // nothing.
                CollageConfig.getInstance().setBackgroundType(CollageConfig.BACKGROUND_TEXTURE);
                CollageConfig.getInstance().setTexturePath(path);
                new SelectTextureEvent().post();
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseStoreFrameEvent(UseStoreFrameEvent event) {
        // The frame is forwarded as its thumbnail URL only.
        new SelectFrameEvent(event.getFrame().getThumbnailUrl()).post();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextStickerEvent(TextStickerEvent event) {
        // Opens the same input dialog as the text tool.
        showTextDialog();
    }

    /**
     * Opens the text input holding the selected text sticker's text, if one is selected.
     */
    private void showTextDialog() {
        // getCurrentSticker may return null or a non-text sticker; in both cases the field starts
        // empty.
        Sticker selected = ((StickerView) findViewById(R.id.image_stage_view)).getCurrentSticker();
        EditText input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setText(selected instanceof TextSticker ? ((TextSticker) selected).getText() : "");
        new AlertDialog.Builder(this)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String text = input.getText().toString();
                    // Blank or whitespace-only input posts nothing; any other text is posted
                    // untrimmed.
                    if (!text.trim().isEmpty()) {
                        new InputTextEvent(text).post();
                    }
                })
                .show();
    }

    // The index of the next value in a list of the given size for this tool.
    private int next(int toolId, int size) {
        // Example with five ratios: taps give indexes 1, 2, 3, 4, 0, 1, so the first tap moves
        // past the value at index 0.
        int index = (taps.get(toolId) + 1) % size;
        taps.put(toolId, index);
        return index;
    }

    // The next of the folder's files in name order, or null when it has none.
    private String nextFile(int toolId, File folder, FilenameFilter filter) {
        // listFiles returns null when the folder is missing or is not a directory.
        File[] files = folder.listFiles(filter);
        if (files == null || files.length == 0) {
            return null;
        }
        // Sorted because listFiles gives no fixed order, which would make the cycle skip or repeat
        // files between taps.
        Arrays.sort(files);
        // next() wraps by the current count, so three files step 1, 2, 0. If files appear or
        // vanish between taps, the cycle only shifts and stays in range.
        return files[next(toolId, files.length)].getPath();
    }

    private void onToolClick(View tool) {
        int id = tool.getId();
        CollageConfig collage = CollageConfig.getInstance();
        DoodleConfig doodle = DoodleConfig.getInstance();
        switch (id) {
            case R.id.tool_ratio:
                // The stage reads the new width to height value from CollageConfig when
                // ChangeRatioEvent arrives.
                collage.setRatio(RATIOS[next(id, RATIOS.length)]);
                new ChangeRatioEvent().post();
                break;
            case R.id.tool_border:
                collage.setBorderSize(BORDERS[next(id, BORDERS.length)]);
                new BorderChangedEvent().post();
                break;
            case R.id.tool_white:
                // White has no values to cycle; only the type changes.
                collage.setBackgroundType(CollageConfig.BACKGROUND_WHITE);
                new SelectWhiteEvent().post();
                break;
            case R.id.tool_color:
                collage.setBackgroundType(CollageConfig.BACKGROUND_COLOR);
                // Type and color are both written before the event, which carries neither.
                collage.setBackgroundColor(COLORS[next(id, COLORS.length)]);
                new SelectColorEvent().post();
                break;
            case R.id.tool_gradient:
                collage.setBackgroundType(CollageConfig.BACKGROUND_GRADIENT);
                collage.setGradientColors(GRADIENTS[next(id, GRADIENTS.length)]);
                new SelectGradientEvent().post();
                break;
            case R.id.tool_blur:
                // Blur keeps CollageConfig's current sampling value.
                collage.setBackgroundType(CollageConfig.BACKGROUND_BLUR);
                new SelectBlurEvent().post();
                break;
            case R.id.tool_backgrounds:
                // Only opens the store screens; the handlers above react to
                // UseStoreBackgroundEvent and UseStoreFrameEvent.
                StoreBackgroundActivity.launch(this);
                break;
            case R.id.tool_frames:
                StoreFrameActivity.launch(this);
                break;
            case R.id.tool_sticker: {
                // getStoreSticker is not null here, because the button is hidden otherwise. Zip
                // files in the pack folder are skipped.
                String path = nextFile(id, new File(StickerSelection.getInstance().getStoreSticker().getLocalPath()), (dir, name) -> !name.endsWith(".zip"));
                // An empty or missing pack folder posts nothing.
                if (path != null) {
                    new SelectStickerEvent(path).post();
                }
                break;
            }
            case R.id.tool_text:
                showTextDialog();
                break;
            case R.id.tool_font: {
                // Environment.getRootDirectory() is the system partition, so this steps through
                // the device's built-in fonts; only .ttf files count.
                String path = nextFile(id, new File(Environment.getRootDirectory(), "fonts"), (dir, name) -> name.endsWith(".ttf"));
                if (path != null) {
                    new SelectTextFontEvent(path).post();
                }
                break;
            }
            case R.id.tool_rotate:
                // The angle travels in the event itself, unlike the background tools.
                new SelectTextDegreeEvent(DEGREES[next(id, DEGREES.length)]).post();
                break;
            case R.id.tool_text_color:
                // Uses COLORS with this tool's own counter, separate from the background color
                // counter.
                new SelectTextColorEvent(COLORS[next(id, COLORS.length)]).post();
                break;
            case R.id.tool_text_gradient:
                new SelectTextGradientEvent(GRADIENTS[next(id, GRADIENTS.length)]).post();
                break;
            case R.id.tool_shadow:
                new SelectTextShadowEvent(COLORS[next(id, COLORS.length)]).post();
                break;
            case R.id.tool_outline:
                new SelectTextOutlineColorEvent(COLORS[next(id, COLORS.length)]).post();
                break;
            case R.id.tool_outline_gradient:
                new SelectTextOutlineGradientEvent(GRADIENTS[next(id, GRADIENTS.length)]).post();
                break;
            case R.id.tool_thickness:
                new SelectTextOutlineThicknessEvent(THICKNESSES[next(id, THICKNESSES.length)]).post();
                break;
            case R.id.tool_transparency:
                // Sends the alpha value for the text sticker; the first tap gives 160.
                new SelectTextTransparencyEvent(ALPHAS[next(id, ALPHAS.length)]).post();
                break;
            case R.id.tool_align:
                new SelectTextAlignmentEvent(ALIGNMENTS[next(id, ALIGNMENTS.length)]).post();
                break;
            case R.id.tool_line_spacing:
                new SelectTextLineSpacingEvent(LINE_SPACINGS[next(id, LINE_SPACINGS.length)]).post();
                break;
            case R.id.tool_letter_spacing:
                new SelectTextLetterSpacingEvent(LETTER_SPACINGS[next(id, LETTER_SPACINGS.length)]).post();
                break;
            case R.id.tool_done:
                // The text is confirmed before the single layout is hidden.
                new ConfirmTextEvent().post();
                new HideSingleLayoutEvent().post();
                break;
            case R.id.tool_draw:
                new ShowDoodleEvent().post();
                break;
            case R.id.tool_stop:
                new HideDoodleEvent().post();
                break;
            case R.id.tool_pen:
                // Toggles between the eraser and stroke type 0; any other type also switches to
                // the eraser. Example: 0, then eraser, then 0.
                doodle.setStrokeType(doodle.getStrokeType() == SketchView.STROKE_TYPE_ERASER ? 0 : SketchView.STROKE_TYPE_ERASER);
                new SelectDoodlePenEvent().post();
                break;
            case R.id.tool_pen_color:
                // DoodleConfig is written before the field-less event, the same pattern as
                // CollageConfig.
                doodle.setStrokeColor(COLORS[next(id, COLORS.length)]);
                new SelectDoodleColorEvent().post();
                break;
            case R.id.tool_pen_size:
                doodle.setStrokeSize(PEN_SIZES[next(id, PEN_SIZES.length)]);
                new SelectDoodleSizeEvent().post();
                break;
            case R.id.tool_undo:
                // Undo and redo carry no value; the doodle subscriber acts on its own history.
                new SelectDoodleUndoEvent().post();
                break;
            case R.id.tool_redo:
                new SelectDoodleRedoEvent().post();
                break;
            case R.id.tool_flip_h:
                new HorizontalEvent().post();
                break;
            case R.id.tool_flip_v:
                new VerticalEvent().post();
                break;
        }
    }
}
