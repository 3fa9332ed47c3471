package text;

/**
 * Carries the caller's own array of color ints, not a copy, for a gradient fill on the selected
 * text.
 */
public class SelectTextGradientEvent extends bus.BusEvent {
    private final int[] colors;

    public SelectTextGradientEvent(int[] colors) {
        this.colors = colors;
    }

    public int[] getColors() {
        return colors;
    }
}
