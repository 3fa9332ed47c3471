package text;

/**
 * Carries one float outline thickness for the selected text; the editor test sends 3 and expects
 * the drawing to change.
 */
public class SelectTextOutlineThicknessEvent extends bus.BusEvent {
    private final float thickness;

    public SelectTextOutlineThicknessEvent(float thickness) {
        this.thickness = thickness;
    }

    public float getThickness() {
        return thickness;
    }
}
