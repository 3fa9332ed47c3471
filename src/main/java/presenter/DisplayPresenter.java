/*
 * Drives the freestyle collage editor. It sizes a stage to the configured aspect ratio, decodes
 * the picked photos off the main thread into photo views spread across the stage, and then adds
 * the store pack's first sticker. Each on method reacts to one editing action by changing the
 * view, reading CollageConfig or DoodleConfig, or changing the selection. At most one photo view
 * is selected at a time. Selecting a photo clears the sticker selection, and a sticker click
 * clears the photo selection. init must run first, because photo sizes and offsets depend on the
 * stage size set by layoutStage.
 */
package presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrazo.photogrid.photocollagemaker.freestyle.view.FreestyleView;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.PhotoRepository;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Photo;
import com.jalrazo.photogrid.photocollagemaker.save.SaveActivity;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreSticker;
import com.xiaopo.flying.sticker.Sticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import collage.CollageConfig;
import config.DoodleConfig;
import display.DisplayView;
import saveevent.SaveFinishEvent;
import sticker.StickerSelection;
import stickers.ImageSticker;
import stickers.TextSticker;
import text.TextStickerEvent;
import text.UnSelectTextStickerEvent;
import util.SizeUtils;

public class DisplayPresenter {
    private final DisplayView view;
    /**
     * Every photo view added to the stage, in the order added; the first one also feeds the blur
     * background.
     */
    private final List<FreestyleView> freestyleViews = new ArrayList<>();
    /**
     * The single highlighted photo, or null. Flipping, crop refresh and deselect act on it.
     */
    private FreestyleView selectedView;
    /**
     * Turned off between the start and finish of filter, adjust and data edits; each change
     * redraws every photo view.
     */
    private boolean overlayEnabled = true;
    /**
     * Stage size in pixels, set by layoutStage and zero until the first layout pass.
     */
    private int stageWidth;
    private int stageHeight;

    /**
     * One styling change applied to the selected text sticker through styleText.
     */
    private interface TextStyle {
        void apply(TextSticker sticker);
    }

    public DisplayPresenter(DisplayView view) {
        this.view = view;
    }

    private Context getContext() {
        return view.getStageLayout().getContext();
    }

    public void init() {
        // White shows until a background is chosen through onBackgroundChanged.
        view.setBackgroundColor(Color.WHITE);
        // After the first layout, when the room for the stage is known.
        view.getStageLayout().post(() -> {
            layoutStage();
            loadPhotos();
        });
    }

    public void destroy() {
        freestyleViews.clear();
        selectedView = null;
    }

    /**
     * Fits the largest stage with the configured width-to-height ratio inside the parent. It tries
     * full width first, then full height if that is too tall. Example: a parent of 1080x1500 with
     * ratio 0.5 gives height 2160, which is too tall, so the height becomes 1500 and the width
     * round(1500*0.5) = 750. The sketch layer gets the same size.
     */
    private void layoutStage() {
        View parent = (View) view.getStageLayout().getParent();
        float ratio = CollageConfig.getInstance().getRatio();
        stageWidth = parent.getWidth();
        stageHeight = Math.round(stageWidth / ratio);
        if (stageHeight > parent.getHeight()) {
            stageHeight = parent.getHeight();
            stageWidth = Math.round(stageHeight * ratio);
        }
        view.setStageSize(stageWidth, stageHeight);
        view.setSketchSize(stageWidth, stageHeight);
    }

    /**
     * Decodes every selected photo on a plain thread, then adds the views on the UI thread in
     * selection order. A photo that fails to decode is skipped but keeps its slot in the spacing.
     */
    private void loadPhotos() {
        // A snapshot, so picks made during the load cannot change the list the worker walks.
        List<Photo> photos = new ArrayList<>(PhotoRepository.getInstance().getSelectedPhotos());
        view.showLoading();
        new Thread(() -> {
            List<Bitmap> bitmaps = new ArrayList<>();
            for (Photo photo : photos) {
                bitmaps.add(decode(photo.getPath()));
            }
            // Never runs once the stage is gone.
            view.getStageLayout().post(() -> {
                view.hideLoading();
                for (int i = 0; i < photos.size(); i++) {
                    if (bitmaps.get(i) != null) {
                        // Photo i of n sits at (i+1)/(n+1) along the diagonal, so three photos
                        // land at 0.25, 0.5 and 0.75 and none touches a corner.
                        addFreestyleView(photos.get(i).getPath(), bitmaps.get(i), (i + 1f) / (photos.size() + 1));
                    }
                }
                addPackSticker();
            });
        }).start();
    }

    /**
     * Reads the bounds first, then picks the smallest power-of-two sample size that brings the
     * longer side to at most SizeUtils.getMaxImageSize(). Example: a 4000x3000 file with a limit
     * of 1024 tries 4000, then 2000, then 1000, and decodes at sample 4 to about 1000x750. An
     * unreadable file keeps bounds of -1, skips the loop, and returns null.
     */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > SizeUtils.getMaxImageSize()) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Photos are spread along the stage's diagonal, position = 0..1 along it.
     */
    private void addFreestyleView(String path, Bitmap bitmap, float position) {
        FreestyleView freestyleView = new FreestyleView(getContext(), view, path);
        freestyleView.setImageBitmap(bitmap);
        // Tapping a photo makes it the one selected photo.
        freestyleView.setOnClickListener(v -> select(freestyleView));
        // fit sets the layout params read on the next line, so it must run first.
        fit(freestyleView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) freestyleView.getLayoutParams();
        // Offsets span only the room left beside the view, so position 1 would put it flush with
        // the bottom-right corner.
        freestyleView.setTranslationX((stageWidth - params.width) * position);
        freestyleView.setTranslationY((stageHeight - params.height) * position);
        freestyleViews.add(freestyleView);
        view.addFreestyleView(freestyleView);
    }

    /**
     * Sizes a photo to half the stage at most each way, plus the border.
     */
    private void fit(FreestyleView freestyleView) {
        Drawable drawable = freestyleView.getDrawable();
        int border = CollageConfig.getInstance().getBorderSize();
        // Uniform scale into the half-stage box, which also enlarges small photos. Example: a
        // 4000x3000 image on a 1000x800 stage gives min(500/4000, 400/3000) = 0.125, so the image
        // is 500x375 and each side then gains 2*border.
        float scale = Math.min(stageWidth / 2f / drawable.getIntrinsicWidth(), stageHeight / 2f / drawable.getIntrinsicHeight());
        // The border is padding, so the image keeps its scaled size inside the larger view.
        freestyleView.setPadding(border, border, border, border);
        freestyleView.setLayoutParams(new FrameLayout.LayoutParams(Math.round(drawable.getIntrinsicWidth() * scale) + 2 * border,
                Math.round(drawable.getIntrinsicHeight() * scale) + 2 * border));
    }

    /**
     * Only in mode 1 with a store pack chosen, this puts the pack's 1.png on the stage, and only
     * if that file exists.
     */
    private void addPackSticker() {
        StoreSticker pack = StickerSelection.getInstance().getStoreSticker();
        if (CollageConfig.getInstance().getMode() == 1 && pack != null) {
            File first = new File(pack.getLocalPath(), "1.png");
            if (first.exists()) {
                addImageSticker(first.getPath());
            }
        }
    }

    private void addImageSticker(String path) {
        // The sticker image is downsampled by the same rule as the photos.
        view.addImageSticker(new ImageSticker(new BitmapDrawable(getContext().getResources(), decode(path))));
    }

    /**
     * Clears the previous photo, raises the new one above its sibling photos, and drops any
     * sticker selection, so only one item stays selected across both layers.
     */
    private void select(FreestyleView freestyleView) {
        deselect();
        selectedView = freestyleView;
        freestyleView.setSelected(true);
        freestyleView.bringToFront();
        view.getStickerView().clearSelection();
    }

    private void deselect() {
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
        }
    }

    public boolean isOverlayEnabled() {
        return overlayEnabled;
    }

    /**
     * Invalidates every photo view so each redraws after the flag changes.
     */
    private void setOverlayEnabled(boolean enabled) {
        overlayEnabled = enabled;
        for (FreestyleView freestyleView : freestyleViews) {
            freestyleView.invalidate();
        }
    }

    /**
     * Deleting a sticker posts UnSelectTextStickerEvent.
     */
    public void onStickerDeleted() {
        new UnSelectTextStickerEvent().post();
    }

    /**
     * A sticker tap takes the selection away from any photo.
     */
    public void onStickerClicked(Sticker sticker) {
        deselect();
    }

    /**
     * Only a double tap on a text sticker posts TextStickerEvent; other stickers are ignored.
     */
    public void onStickerDoubleTapped(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            new TextStickerEvent().post();
        }
    }

    /**
     * Renders the stage without selection marks; a failure posts the path that was not written.
     */
    public void onSave() {
        deselect();
        view.getStickerView().clearSelection();
        File dir = new File(getContext().getFilesDir(), "collages");
        // Named by the current time in milliseconds, inside the app's private collages folder.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try {
            FrameLayout stage = view.getStageLayout();
            // Matches the stage's current pixel size. An unlaid stage has size 0, so createBitmap
            // throws, and the catch below handles it.
            Bitmap bitmap = Bitmap.createBitmap(stage.getWidth(), stage.getHeight(), Bitmap.Config.ARGB_8888);
            // draw() renders the stage and all of its child views into the bitmap.
            stage.draw(new Canvas(bitmap));
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            // A half-written file would pass for a saved picture.
            file.delete();
        }
        SaveActivity.launch(getContext());
        new SaveFinishEvent(file.getPath()).post();
    }

    /**
     * Lays out the stage again for the new ratio and refits every photo to the new half-stage box.
     * It then scales each offset by the change in stage size. Example: a photo at x 300 on a
     * 1000-wide stage moves to x 225 when the stage becomes 750 wide.
     */
    public void onChangeRatio() {
        // Saved before layoutStage overwrites the stage size.
        int oldWidth = stageWidth;
        int oldHeight = stageHeight;
        layoutStage();
        onBorderChanged();
        // Each photo keeps its place relative to the stage.
        for (FreestyleView freestyleView : freestyleViews) {
            freestyleView.setTranslationX(freestyleView.getTranslationX() * stageWidth / oldWidth);
            freestyleView.setTranslationY(freestyleView.getTranslationY() * stageHeight / oldHeight);
        }
    }

    /**
     * Filter, adjust and data edits each switch overlays off at their start and back on at their
     * finish, all through the same flag.
     */
    public void onFilterStart() {
        setOverlayEnabled(false);
    }

    public void onFilterFinish() {
        setOverlayEnabled(true);
    }

    public void onAdjustStart() {
        setOverlayEnabled(false);
    }

    public void onAdjustFinish() {
        setOverlayEnabled(true);
    }

    public void onDataStart() {
        setOverlayEnabled(false);
    }

    public void onDataFinish() {
        setOverlayEnabled(true);
    }

    // The crop panel writes the cropped photo over the selected one's file.
    public void onCropFinish() {
        if (selectedView != null) {
            // fit then resizes the view for the cropped image's dimensions, and its offset is
            // kept.
            selectedView.setImageBitmap(decode(selectedView.getPath()));
            fit(selectedView);
        }
    }

    /**
     * Refits every photo so its size includes the new border width; offsets stay as they are.
     */
    public void onBorderChanged() {
        for (FreestyleView freestyleView : freestyleViews) {
            fit(freestyleView);
        }
    }

    /**
     * Applies the background kind chosen in CollageConfig; any other kind falls back to white.
     */
    public void onBackgroundChanged() {
        CollageConfig config = CollageConfig.getInstance();
        switch (config.getBackgroundType()) {
            case CollageConfig.BACKGROUND_COLOR:
                view.setBackgroundColor(config.getBackgroundColor());
                break;
            case CollageConfig.BACKGROUND_GRADIENT:
                // The gradient runs top to bottom through the configured colors.
                view.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, config.getGradientColors()));
                break;
            case CollageConfig.BACKGROUND_TEXTURE:
                // The texture file repeats in both directions to fill the stage.
                BitmapDrawable texture = new BitmapDrawable(getContext().getResources(), config.getTexturePath());
                texture.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                view.setBackgroundDrawable(texture);
                break;
            case CollageConfig.BACKGROUND_BLUR:
                // Blur uses the first added photo's bitmap; with no photos the background stays as
                // it was.
                if (!freestyleViews.isEmpty()) {
                    view.setBlurBackground(((BitmapDrawable) freestyleViews.get(0).getDrawable()).getBitmap(), config.getBlurSampling());
                }
                break;
            default:
                view.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Adds the chosen sticker image, downsampled like the photos.
     */
    public void onSelectSticker(sticker.SelectStickerEvent event) {
        addImageSticker(event.getPath());
    }

    public void onHideSingleLayout() {
        deselect();
    }

    /**
     * Styles the selected sticker when it is a text sticker; false when there is none.
     */
    private boolean styleText(TextStyle style) {
        Sticker sticker = view.getStickerView().getCurrentSticker();
        if (!(sticker instanceof TextSticker)) {
            return false;
        }
        style.apply((TextSticker) sticker);
        // Redraws the sticker view so the change shows at once.
        view.getStickerView().invalidate();
        return true;
    }

    /**
     * Changes the text of the selected text sticker, or adds a new text sticker when none is
     * selected.
     */
    public void onInputText(text.InputTextEvent event) {
        if (!styleText(sticker -> sticker.setText(event.getText()))) {
            TextSticker sticker = new TextSticker(getContext());
            sticker.setText(event.getText());
            view.addTextSticker(sticker);
        }
    }

    /**
     * Each onSelectText method applies one event value to the selected text sticker and does
     * nothing when no text sticker is selected.
     */
    public void onSelectTextFont(text.SelectTextFontEvent event) {
        styleText(sticker -> sticker.setTypeface(Typeface.createFromFile(event.getFontPath())));
    }

    public void onSelectTextDegree(text.SelectTextDegreeEvent event) {
        styleText(sticker -> sticker.setRotation(event.getDegree()));
    }

    public void onSelectTextColor(text.SelectTextColorEvent event) {
        styleText(sticker -> sticker.setTextColor(event.getColor()));
    }

    public void onSelectTextGradient(text.SelectTextGradientEvent event) {
        styleText(sticker -> sticker.setGradient(event.getColors()));
    }

    public void onSelectTextShadow(text.SelectTextShadowEvent event) {
        styleText(sticker -> sticker.setShadowColor(event.getColor()));
    }

    public void onSelectTextOutlineColor(text.SelectTextOutlineColorEvent event) {
        styleText(sticker -> sticker.setOutlineColor(event.getColor()));
    }

    public void onSelectTextOutlineGradient(text.SelectTextOutlineGradientEvent event) {
        styleText(sticker -> sticker.setOutlineGradient(event.getColors()));
    }

    public void onSelectTextOutlineThickness(text.SelectTextOutlineThicknessEvent event) {
        styleText(sticker -> sticker.setOutlineThickness(event.getThickness()));
    }

    public void onSelectTextTransparency(text.SelectTextTransparencyEvent event) {
        styleText(sticker -> sticker.setAlpha(event.getAlpha()));
    }

    public void onSelectTextAlignment(text.SelectTextAlignmentEvent event) {
        styleText(sticker -> sticker.setAlignment(event.getAlignment()));
    }

    public void onSelectTextLineSpacing(text.SelectTextLineSpacingEvent event) {
        styleText(sticker -> sticker.setLineSpacing(event.getSpacing()));
    }

    public void onSelectTextLetterSpacing(text.SelectTextLetterSpacingEvent event) {
        styleText(sticker -> sticker.setLetterSpacing(event.getSpacing()));
    }

    /**
     * Mirrors the selected photo by negating its horizontal scale, so a second call restores it;
     * with no selection nothing happens.
     */
    public void onHorizontal() {
        if (selectedView != null) {
            selectedView.setScaleX(-selectedView.getScaleX());
        }
    }

    /**
     * Same as onHorizontal, on the vertical axis.
     */
    public void onVertical() {
        if (selectedView != null) {
            selectedView.setScaleY(-selectedView.getScaleY());
        }
    }

    public void onSelectFrame(frame.SelectFrameEvent event) {
        view.loadCoverImage(event.getPath());
    }

    public void onHideDoodle() {
        view.setDoodleTouchEnabled(false);
    }

    /**
     * Drawing takes every touch on the stage, so nothing stays selected meanwhile.
     */
    public void onShowDoodle() {
        deselect();
        view.getStickerView().clearSelection();
        view.setDoodleTouchEnabled(true);
    }

    /**
     * These three methods push the current DoodleConfig value to the view, so the config must be
     * updated before they run.
     */
    public void onSelectDoodlePen() {
        view.setDoodleStrokeType(DoodleConfig.getInstance().getStrokeType());
    }

    public void onSelectDoodleColor() {
        view.setDoodleStrokeColor(DoodleConfig.getInstance().getStrokeColor());
    }

    public void onSelectDoodleSize() {
        view.setDoodleSize(DoodleConfig.getInstance().getStrokeSize());
    }
}
