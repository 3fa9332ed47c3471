// Stands in for the flying-sticker library's ZoomIconEvent: dragging scales and rotates about the centre.
package com.xiaopo.flying.sticker;

import stickers.IconEvent;

public class ZoomIconEvent implements IconEvent {
    @Override
    public void onDrag(StickerView view, float fromX, float fromY, float toX, float toY) {
        Sticker sticker = view.getCurrentSticker();
        float[] p = sticker.getMappedCorners();
        float cx = (p[0] + p[6]) / 2, cy = (p[1] + p[7]) / 2;
        double from = Math.hypot(fromX - cx, fromY - cy);
        if (from < 1) {
            return;
        }
        float scale = (float) (Math.hypot(toX - cx, toY - cy) / from);
        double degrees = Math.toDegrees(Math.atan2(toY - cy, toX - cx) - Math.atan2(fromY - cy, fromX - cx));
        sticker.getMatrix().postScale(scale, scale, cx, cy);
        sticker.getMatrix().postRotate((float) degrees, cx, cy);
        view.invalidate();
    }
}
