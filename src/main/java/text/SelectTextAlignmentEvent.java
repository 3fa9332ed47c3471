package text;

import android.text.Layout;

/**
 * Carries a Layout.Alignment for the selected text sticker: the platform's normal, opposite or
 * center alignment.
 */
public class SelectTextAlignmentEvent extends bus.BusEvent {
    private final Layout.Alignment alignment;

    public SelectTextAlignmentEvent(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }
}
