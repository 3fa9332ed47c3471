package text;

/**
 * Carries one float line spacing for the selected text sticker; the editor test sends 2.
 */
public class SelectTextLineSpacingEvent extends bus.BusEvent {
    private final float spacing;

    public SelectTextLineSpacingEvent(float spacing) {
        this.spacing = spacing;
    }

    public float getSpacing() {
        return spacing;
    }
}
