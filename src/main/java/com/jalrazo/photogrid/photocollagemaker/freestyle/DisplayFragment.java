/*
 * Hosts the editing stage, which holds a background image, a freestyle view container, a cover
 * image, a sticker layer, a doodle sketch layer and a loading animation. It exposes these to a
 * DisplayPresenter through the DisplayView methods. Setup runs in a fixed order: onCreateView
 * registers on the event bus and inflates the layout, onActivityCreated finds the views and then
 * creates and initializes the presenter, and onDestroyView unregisters and destroys the presenter.
 * Bus events from the editing tools arrive on the main thread. Most are forwarded to the
 * presenter, while text confirmation, sticker unselection and doodle undo or redo act on the views
 * directly.
 */
package com.jalrazo.photogrid.photocollagemaker.freestyle;

import background.SelectBlurEvent;

import util.SizeUtils;

import display.DisplayView;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseFragment;
import com.jalrazo.photogrid.photocollagemaker.freestyle.view.FreestyleView;
import com.bumptech.glide.Glide;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.Sticker;
import com.yinghe.whiteboardlib.view.SketchView;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import stickers.DeleteIconEvent;
import stickers.ImageSticker;
import stickers.EditIconEvent;
import stickers.TextSticker;

import text.SelectTextGradientEvent;
import text.SelectTextLineSpacingEvent;
import text.SelectTextOutlineColorEvent;
import text.SelectTextOutlineGradientEvent;
import text.SelectTextOutlineThicknessEvent;
import text.SelectTextShadowEvent;
import text.SelectTextTransparencyEvent;
import text.TextStickerEvent;
import text.UnSelectTextStickerEvent;

public class DisplayFragment extends BaseFragment implements DisplayView {

    private ImageView backgroundImage;
    private FrameLayout freestyleContainer;
    private ImageView coverImage;
    private StickerView stickerView;
    private ImageView loadingImage;
    private SketchView sketchView;
    private FrameLayout stageLayout;
    /**
     * Created in initPresenter and then used by sticker callbacks, bus handlers and onDestroyView;
     * it stays null until onActivityCreated has run.
     */
    private presenter.DisplayPresenter presenter;

    /**
     * findViews must come before initPresenter, so every view field that the DisplayView methods
     * read is set before the presenter is built.
     */
    private void initViews() {
        findViews();
        initPresenter();
    }

    private void initPresenter() {
        // DisplayPresenter receives this fragment as its DisplayView and is initialized
        // immediately after construction.
        presenter = new presenter.DisplayPresenter(this);
        presenter.init();
    }

    private void initSketchView() {
        // The sketch layer starts with touch disabled and a fresh SketchState. It takes its first
        // stroke type, color and size from the shared DoodleConfig instance; setDoodleTouchEnabled
        // and the setDoodle methods change them later.
        sketchView = requireView().findViewById(R.id.sketch_view);
        sketchView.setTouchEnable(false);
        sketchView.setSketchData(new sketch.SketchState());
        sketchView.setEditMode(1);
        sketchView.setStrokeType(config.DoodleConfig.getInstance().getStrokeType());
        sketchView.setStrokeColor(config.DoodleConfig.getInstance().getStrokeColor());
        sketchView.setSize(config.DoodleConfig.getInstance().getStrokeSize());
    }

    private void initStickerView() {
        stickerView = requireView().findViewById(R.id.image_stage_view);
        // A pivot of (0, 0) makes any scale or rotation applied to the sticker view itself happen
        // around its top-left corner.
        stickerView.setPivotX(0);
        stickerView.setPivotY(0);
        stickerView.setOnStickerOperationListener(stickerListener);
        // Four icons are built, each pairing a drawable with the event that handles its touch, and
        // are handed to setIcons in one list.
        stickers.StickerIcon deleteIcon = new stickers.StickerIcon(compat.ResourceHelper.getDrawable(getContext(), R.drawable.icon_delete), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        stickers.StickerIcon zoomIcon = new stickers.StickerIcon(compat.ResourceHelper.getDrawable(getContext(), R.drawable.icon_scale), 3);
        zoomIcon.setIconEvent(new com.xiaopo.flying.sticker.ZoomIconEvent());
        stickers.StickerIcon flipIcon = new stickers.StickerIcon(compat.ResourceHelper.getDrawable(getContext(), R.drawable.icon_rotate), 1);
        flipIcon.setIconEvent(new stickers.FlipIconEvent());
        stickers.StickerIcon editIcon = new stickers.StickerIcon(compat.ResourceHelper.getDrawable(getContext(), R.drawable.icon_edit), 2);
        editIcon.setIconEvent(new EditIconEvent());
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, editIcon));
    }

    private void findViews() {
        // requireView() throws IllegalStateException if no view has been created yet;
        // onActivityCreated runs after onCreateView has returned the inflated layout.
        stageLayout = requireView().findViewById(R.id.stage_layout);
        backgroundImage = requireView().findViewById(R.id.background_image);
        freestyleContainer = requireView().findViewById(R.id.freestyle_container);
        coverImage = requireView().findViewById(R.id.cover_image);
        initStickerView();
        initSketchView();
        loadingImage = requireView().findViewById(R.id.loading_image);
    }

    /**
     * Only deleted, edit icon, clicked and double-tapped do anything; the other callbacks are left
     * empty. This listener is attached in initStickerView, before initPresenter assigns presenter.
     */
    private StickerView.OnStickerOperationListener stickerListener = new StickerView.OnStickerOperationListener() {
        @Override
        public void onStickerAdded(Sticker sticker) {

        }

        @Override
        public void onStickerDragFinished(Sticker sticker) {

        }

        @Override
        public void onStickerTouchedDown(Sticker sticker) {

        }

        @Override
        public void onStickerDeleted(Sticker sticker) {
            presenter.onStickerDeleted();
        }

        @Override
        public void onEditIconTapped() {
            // Posts a TextStickerEvent on the bus instead of calling the presenter.
            new TextStickerEvent().post();
        }

        @Override
        public void onStickerClicked(Sticker sticker) {
            presenter.onStickerClicked(sticker);
        }

        @Override
        public void onStickerZoomFinished(Sticker sticker) {

        }

        @Override
        public void onStickerFlipped(Sticker sticker) {

        }

        @Override
        public void onStickerDoubleTapped(Sticker sticker) {
            presenter.onStickerDoubleTapped(sticker);
        }
    };

    /**
     * The fragment takes no arguments, so newInstance only calls the constructor and sets no
     * Bundle.
     */
    public static DisplayFragment newInstance() {
        return new DisplayFragment();
    }

    /**
     * Views and presenter are set up here, after super.onActivityCreated, rather than in onCreateView, which only inflates
     * the layout.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroyView.
        bus.EventBusUtil.register(this);
        return inflater.inflate(R.layout.fragment_display, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bus.EventBusUtil.unregister(this);
        // Unregistering before presenter.destroy() means no further bus event is forwarded to a
        // presenter that has already been destroyed.
        presenter.destroy();
    }

    @Override
    public void setSketchSize(int width, int height) {
        // The cast requires the sketch view to sit in a FrameLayout. setLayoutParams is called
        // again because changing the fields alone does not request a new layout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sketchView.getLayoutParams();
        params.width = width;
        params.height = height;
        sketchView.setLayoutParams(params);
    }

    @Override
    public FrameLayout getStageLayout() {
        return stageLayout;
    }

    @Override
    public void addFreestyleView(FreestyleView freestyleView) {
        // Each freestyle view is added after the ones already in the container, so it draws on
        // top; removeFreestyleViews clears them all at once.
        freestyleContainer.addView(freestyleView);
    }

    @Override
    public void removeFreestyleViews() {
        freestyleContainer.removeAllViews();
    }

    @Override
    public ImageView getCoverImage() {
        return coverImage;
    }

    @Override
    public void loadCoverImage(String url) {
        // Glide loads the url asynchronously and requests a target size of
        // SizeUtils.getMaxImageSize() in both width and height, which it uses to downsample the
        // decoded image.
        Glide.with(getContext())
                .load(url)
                .override(SizeUtils.getMaxImageSize(), SizeUtils.getMaxImageSize())
                .into(coverImage);
    }

    @Override
    public void addTextSticker(TextSticker sticker) {
        // Text and image stickers both go through the same stickerView.addSticker call.
        stickerView.addSticker(sticker);
    }

    @Override
    public void addImageSticker(ImageSticker sticker) {
        stickerView.addSticker(sticker);
    }

    @Override
    public StickerView getStickerView() {
        return stickerView;
    }

    @Override
    public void setStageSize(int width, int height) {
        // Same cast and re-apply pattern as setSketchSize, so the stage must sit inside a
        // FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stageLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        stageLayout.setLayoutParams(layoutParams);
    }

    @Override
    public boolean isOverlayEnabled() {
        // Delegates to the presenter, so it can only be called after onActivityCreated has created
        // it.
        return presenter.isOverlayEnabled();
    }

    @Override
    public void showLoading() {
        // The loading image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        loadingImage.setVisibility(View.VISIBLE);
        ((AnimationDrawable) loadingImage.getDrawable()).start();
    }

    @Override
    public void hideLoading() {
        // INVISIBLE rather than GONE keeps the loading image's space in the layout while the
        // animation is stopped.
        loadingImage.setVisibility(View.INVISIBLE);
        ((AnimationDrawable) loadingImage.getDrawable()).stop();
    }

    @Override
    public void setBackgroundBitmap(Bitmap bitmap) {
        backgroundImage.setImageBitmap(bitmap);
    }

    @Override
    public void setBlurBackground(Bitmap bitmap, int sampling) {
        // Blurry blurs with a fixed radius of 25 after scaling the bitmap down by the caller's
        // sampling factor, so a larger sampling blurs a smaller copy.
        jp.wasabeef.blurry.Blurry.with(getContext())
                .radius(25)
                .sampling(sampling)
                .from(bitmap)
                .into(backgroundImage);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The bitmap is cleared first because an ImageView draws its image over its background, so
        // a leftover photo or blur would hide the new color.
        backgroundImage.setImageBitmap(null);
        backgroundImage.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // Same clearing step as setBackgroundColor, so the drawable set as background is not
        // covered by an earlier bitmap.
        backgroundImage.setImageBitmap(null);
        backgroundImage.setBackground(drawable);
    }

    @Override
    public void setSketchPosition(int left, int top) {
        // setX and setY place the sketch layer's left and top edges, in pixels, relative to its
        // parent; they move it through translation rather than through layout.
        sketchView.setX(left);
        sketchView.setY(top);
    }

    @Override
    public void setDoodleStrokeColor(int color) {
        sketchView.setStrokeColor(color);
    }

    @Override
    public void setDoodleSize(int size) {
        sketchView.setSize(size);
    }

    @Override
    public void setDoodleStrokeType(int type) {
        sketchView.setStrokeType(type);
    }

    @Override
    public void setDoodleTouchEnabled(boolean enable) {
        sketchView.setTouchEnable(enable);
    }

    /**
     * EventBus delivers every handler below on the main thread, so each one can touch views
     * directly. Handlers only receive events between onCreateView and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveEvent(save.SaveEvent event) {
        presenter.onSave();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeRatioEvent(ratio.ChangeRatioEvent event) {
        presenter.onChangeRatio();
    }

    /**
     * Each start and finish event for filter, adjust and data maps to its own presenter method,
     * with no work done here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterStartEvent(filter.FilterStartEvent event) {
        presenter.onFilterStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjustStartEvent(adjust.AdjustStartEvent event) {
        presenter.onAdjustStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataStartEvent(data.DataStartEvent event) {
        presenter.onDataStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterFinishEvent(filter.FilterFinishEvent event) {
        presenter.onFilterFinish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjustFinishEvent(adjust.AdjustFinishEvent event) {
        presenter.onAdjustFinish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataFinishEvent(data.DataFinishEvent event) {
        presenter.onDataFinish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCropFinishEvent(crop.CropFinishEvent event) {
        presenter.onCropFinish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBorderChangedEvent(border.BorderChangedEvent event) {
        presenter.onBorderChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmTextEvent(text.ConfirmTextEvent event) {
        // Confirming text and unselecting a text sticker both end in stickerView.clearSelection().
        stickerView.clearSelection();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnSelectTextStickerEvent(UnSelectTextStickerEvent event) {
        stickerView.clearSelection();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectWhiteEvent(background.SelectWhiteEvent event) {
        // All five background choices (white, blur, color, gradient and texture) end in the same
        // presenter.onBackgroundChanged() call without reading the event. A new background type
        // needs its own subscriber here.
        presenter.onBackgroundChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBlurEvent(SelectBlurEvent event) {
        presenter.onBackgroundChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectColorEvent(background.SelectColorEvent event) {
        presenter.onBackgroundChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectGradientEvent(background.SelectGradientEvent event) {
        presenter.onBackgroundChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextureEvent(background.SelectTextureEvent event) {
        presenter.onBackgroundChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectStickerEvent(sticker.SelectStickerEvent event) {
        // Sticker, text input and text style events are passed on with the event object, while
        // events such as save, ratio or mirror are forwarded without it.
        presenter.onSelectSticker(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideSingleLayoutEvent(single.HideSingleLayoutEvent event) {
        presenter.onHideSingleLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInputTextEvent(text.InputTextEvent event) {
        presenter.onInputText(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextFontEvent(text.SelectTextFontEvent event) {
        presenter.onSelectTextFont(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextDegreeEvent(text.SelectTextDegreeEvent event) {
        presenter.onSelectTextDegree(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextColorEvent(text.SelectTextColorEvent event) {
        presenter.onSelectTextColor(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextGradientEvent(SelectTextGradientEvent event) {
        presenter.onSelectTextGradient(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextShadowEvent(SelectTextShadowEvent event) {
        presenter.onSelectTextShadow(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextOutlineColorEvent(SelectTextOutlineColorEvent event) {
        presenter.onSelectTextOutlineColor(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextOutlineGradientEvent(SelectTextOutlineGradientEvent event) {
        presenter.onSelectTextOutlineGradient(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextOutlineThicknessEvent(SelectTextOutlineThicknessEvent event) {
        presenter.onSelectTextOutlineThickness(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextTransparencyEvent(SelectTextTransparencyEvent event) {
        presenter.onSelectTextTransparency(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextAlignmentEvent(text.SelectTextAlignmentEvent event) {
        // Alignment, line spacing and letter spacing reach the presenter unchanged, like the other
        // text style events; nothing here checks whether a text sticker is selected.
        presenter.onSelectTextAlignment(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextLineSpacingEvent(SelectTextLineSpacingEvent event) {
        presenter.onSelectTextLineSpacing(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTextLetterSpacingEvent(text.SelectTextLetterSpacingEvent event) {
        presenter.onSelectTextLetterSpacing(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHorizontalEvent(mirror.HorizontalEvent event) {
        // The mirror events carry nothing read here; the event type alone picks the horizontal or
        // vertical presenter method.
        presenter.onHorizontal();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerticalEvent(mirror.VerticalEvent event) {
        presenter.onVertical();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectFrameEvent(frame.SelectFrameEvent event) {
        presenter.onSelectFrame(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideDoodleEvent(doodle.HideDoodleEvent event) {
        // Doodle visibility, pen, color and size changes go to the presenter without their event
        // objects.
        presenter.onHideDoodle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDoodleEvent(doodle.ShowDoodleEvent event) {
        presenter.onShowDoodle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDoodlePenEvent(doodle.SelectDoodlePenEvent event) {
        presenter.onSelectDoodlePen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDoodleUndoEvent(doodle.SelectDoodleUndoEvent event) {
        // Undo and redo act on sketchView's own stroke history directly, with no presenter step.
        sketchView.undo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDoodleRedoEvent(doodle.SelectDoodleRedoEvent event) {
        sketchView.redo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDoodleColorEvent(doodle.SelectDoodleColorEvent event) {
        presenter.onSelectDoodleColor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDoodleSizeEvent(doodle.SelectDoodleSizeEvent event) {
        presenter.onSelectDoodleSize();
    }

}
