package presenter;

import com.xiaopo.flying.sticker.a_2;

import display.DisplayView;

public class DisplayPresenter {

    public DisplayPresenter(DisplayView view) {
    }

    public void init() {
    }

    public void destroy() {
    }

    public boolean isOverlayEnabled() {
        return false;
    }

    public void onStickerDeleted() {
    }

    public void onStickerClicked(a_2 sticker) {
    }

    public void onStickerDoubleTapped(a_2 sticker) {
    }

    public void onSave() {
    }

    public void onChangeRatio() {
    }

    public void onFilterStart() {
    }

    public void onFilterFinish() {
    }

    public void onAdjustStart() {
    }

    public void onAdjustFinish() {
    }

    public void onDataStart() {
    }

    public void onDataFinish() {
    }

    public void onCropFinish() {
    }

    public void onBorderChanged() {
    }

    public void onBackgroundChanged() {
    }

    public void onSelectSticker(sticker.SelectStickerEvent event) {
    }

    public void onHideSingleLayout() {
    }

    public void onInputText(text.InputTextEvent event) {
    }

    public void onSelectTextFont(text.SelectTextFontEvent event) {
    }

    public void onSelectTextDegree(text.SelectTextDegreeEvent event) {
    }

    public void onSelectTextColor(text.SelectTextColorEvent event) {
    }

    public void onSelectTextGradient(text.SelectTextGradientEvent event) {
    }

    public void onSelectTextShadow(text.SelectTextShadowEvent event) {
    }

    public void onSelectTextOutlineColor(text.SelectTextOutlineColorEvent event) {
    }

    public void onSelectTextOutlineGradient(text.SelectTextOutlineGradientEvent event) {
    }

    public void onSelectTextOutlineThickness(text.SelectTextOutlineThicknessEvent event) {
    }

    public void onSelectTextTransparency(text.SelectTextTransparencyEvent event) {
    }

    public void onSelectTextAlignment(text.SelectTextAlignmentEvent event) {
    }

    public void onSelectTextLineSpacing(text.SelectTextLineSpacingEvent event) {
    }

    public void onSelectTextLetterSpacing(text.SelectTextLetterSpacingEvent event) {
    }

    public void onHorizontal() {
    }

    public void onVertical() {
    }

    public void onSelectFrame(frame.SelectFrameEvent event) {
    }

    public void onHideDoodle() {
    }

    public void onShowDoodle() {
    }

    public void onSelectDoodlePen() {
    }

    public void onSelectDoodleColor() {
    }

    public void onSelectDoodleSize() {
    }
}
