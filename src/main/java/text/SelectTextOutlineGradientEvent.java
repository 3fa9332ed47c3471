package text;

/**
 * Carries the caller's own color array, not a copy, for a gradient on the selected text's outline.
 */
public class SelectTextOutlineGradientEvent extends bus.BusEvent {
    private final int[] colors;

    public SelectTextOutlineGradientEvent(int[] colors) {
        this.colors = colors;
    }

    public int[] getColors() {
        return colors;
    }
}
