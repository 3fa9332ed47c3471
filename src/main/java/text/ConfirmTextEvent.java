/*
 * Bus event with no data; in the editor test, text style events after it leave the text unchanged.
 */
package text;

public class ConfirmTextEvent extends bus.BusEvent {
}
