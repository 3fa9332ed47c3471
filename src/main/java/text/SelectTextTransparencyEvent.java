package text;

/**
 * Carries one int alpha for the selected text sticker; the editor test sends 128.
 */
public class SelectTextTransparencyEvent extends bus.BusEvent {
    private final int alpha;

    public SelectTextTransparencyEvent(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }
}
