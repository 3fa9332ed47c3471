package text;

/**
 * Carries one float letter spacing for the selected text sticker; the editor test sends 0.3.
 */
public class SelectTextLetterSpacingEvent extends bus.BusEvent {
    private final float spacing;

    public SelectTextLetterSpacingEvent(float spacing) {
        this.spacing = spacing;
    }

    public float getSpacing() {
        return spacing;
    }
}
