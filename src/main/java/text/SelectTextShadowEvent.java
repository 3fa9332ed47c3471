package text;

/**
 * Carries one color int for the shadow of the selected text.
 */
public class SelectTextShadowEvent extends bus.BusEvent {
    private final int color;

    public SelectTextShadowEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
