package text;

/**
 * Carries one color int that the editor applies as the selected text's fill.
 */
public class SelectTextColorEvent extends bus.BusEvent {
    private final int color;

    public SelectTextColorEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
