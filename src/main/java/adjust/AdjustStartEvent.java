/*
 * A field-less bus event; subscribers react only to its type, sent through BusEvent.post().
 */
package adjust;

public class AdjustStartEvent extends bus.BusEvent {
}
