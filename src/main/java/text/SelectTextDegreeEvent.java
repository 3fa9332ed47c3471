package text;

/**
 * Carries one float degree value that changes how the selected text sticker is drawn.
 */
public class SelectTextDegreeEvent extends bus.BusEvent {
    private final float degree;

    public SelectTextDegreeEvent(float degree) {
        this.degree = degree;
    }

    public float getDegree() {
        return degree;
    }
}
