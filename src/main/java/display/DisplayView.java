/*
 * Contract between DisplayPresenter and the collage editing screen. Through it the presenter sizes
 * the stage and its sketch layer, adds photo views and stickers, swaps the background and drives
 * the doodle pen. The presenter also reads back the stage layout and sticker view, both to render
 * the saved picture and to clear selections.
 */
package display;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalrazo.photogrid.photocollagemaker.freestyle.view.FreestyleView;
import com.xiaopo.flying.sticker.StickerView;

import stickers.ImageSticker;
import stickers.TextSticker;

public interface DisplayView {
    FrameLayout getStageLayout();

    void setStageSize(int width, int height);

    void addFreestyleView(FreestyleView freestyleView);

    void removeFreestyleViews();

    ImageView getCoverImage();

    void loadCoverImage(String url);

    StickerView getStickerView();

    void addTextSticker(TextSticker sticker);

    void addImageSticker(ImageSticker sticker);

    boolean isOverlayEnabled();

    void showLoading();

    void hideLoading();

    void setBackgroundBitmap(Bitmap bitmap);

    /**
     * sampling is passed through unchanged from CollageConfig's blur sampling value.
     */
    void setBlurBackground(Bitmap bitmap, int sampling);

    void setBackgroundColor(int color);

    void setBackgroundDrawable(Drawable drawable);

    void setSketchSize(int width, int height);

    void setSketchPosition(int left, int top);

    void setDoodleStrokeColor(int color);

    void setDoodleSize(int size);

    void setDoodleStrokeType(int type);

    /**
     * DisplayPresenter turns this on in onShowDoodle and off in onHideDoodle.
     */
    void setDoodleTouchEnabled(boolean enable);
}
