package text;

/**
 * Carries one color int for the outline drawn around the selected text.
 */
public class SelectTextOutlineColorEvent extends bus.BusEvent {
    private final int color;

    public SelectTextOutlineColorEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
