// Stands in for the flying-sticker library's StickerView.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import stickers.StickerIcon;

/**
 * Keeps stickers in the order they were added and draws them over the child views, with the
 * selected sticker's icons at its corners. It follows one pointer only: a drag moves the sticker
 * or drives the touched icon, and a tap reports a click or a double tap. Unlike the library's
 * StickerView, a second finger does not pinch-zoom or rotate the sticker.
 */
public class StickerView extends FrameLayout {

    /**
     * Drag finished, touched down, zoom finished and flipped are not reported.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onEditIconTapped();

        void onStickerClicked(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final float iconRadius = 14 * getResources().getDisplayMetrics().density;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private List<StickerIcon> icons = new ArrayList<>();
    private OnStickerOperationListener listener;
    private Sticker current;
    private StickerIcon touchedIcon;
    private boolean moved;
    private float downX, downY, lastX, lastY;
    private Sticker lastTapped;
    private long lastTapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public OnStickerOperationListener getListener() {
        return listener;
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    /**
     * Unlike the library, which scales the sticker to fit the view, this centres it at its own
     * size. If the view has not been laid out yet (width 0), the sticker is placed above and to
     * the left of the origin. The listener is called with no null check, unlike in the library, so
     * one must be set before adding.
     */
    public void addSticker(Sticker sticker) {
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        current = sticker;
        invalidate();
        listener.onStickerAdded(sticker);
    }

    /**
     * As in addSticker, the listener is called without the null check that the library makes.
     */
    public void remove(Sticker sticker) {
        stickers.remove(sticker);
        if (current == sticker) {
            current = null;
        }
        invalidate();
        listener.onStickerDeleted(sticker);
    }

    public void clearSelection() {
        current = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current == null) {
            return;
        }
        float[] p = current.getMappedCorners();
        for (StickerIcon icon : icons) {
            if (icon.getIconEvent().appliesTo(current)) {
                float x = p[icon.getGravity() * 2], y = p[icon.getGravity() * 2 + 1];
                icon.getDrawable().setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
                icon.getDrawable().draw(canvas);
            }
        }
    }

    private StickerIcon findIcon(float x, float y) {
        if (current == null) {
            return null;
        }
        float[] p = current.getMappedCorners();
        // Last drawn is on top, so it is the one tapped.
        for (int i = icons.size() - 1; i >= 0; i--) {
            StickerIcon icon = icons.get(i);
            if (icon.getIconEvent().appliesTo(current)
                    && Math.hypot(x - p[icon.getGravity() * 2], y - p[icon.getGravity() * 2 + 1]) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * A touch that hits neither an icon nor a sticker clears the selection and is left to the
     * views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = findIcon(x, y);
                moved = false;
                downX = x;
                downY = y;
                if (touchedIcon == null) {
                    current = findSticker(x, y);
                    invalidate();
                    if (current == null) {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
                    return true;
                }
                moved = true;
                if (touchedIcon != null) {
                    touchedIcon.getIconEvent().onDrag(this, lastX, lastY, x, y);
                } else if (current != null) {
                    current.getMatrix().postTranslate(x - lastX, y - lastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    break;
                }
                if (touchedIcon != null) {
                    touchedIcon.getIconEvent().onTap(this);
                } else if (current != null) {
                    onTap(current, event.getEventTime());
                }
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void onTap(Sticker sticker, long time) {
        listener.onStickerClicked(sticker);
        if (sticker == lastTapped && time - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
            lastTapped = null;
            listener.onStickerDoubleTapped(sticker);
        } else {
            lastTapped = sticker;
            lastTapTime = time;
        }
    }
}
