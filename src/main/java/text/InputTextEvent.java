/*
 * Carries typed text; the editor adds a text sticker or replaces the selected one's text.
 */
package text;

public class InputTextEvent extends bus.BusEvent {
    private final String text;

    public InputTextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
