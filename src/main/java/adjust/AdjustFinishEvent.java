/*
 * A bus event with no fields; subscribers act on its type alone when BusEvent.post() sends it.
 */
package adjust;

public class AdjustFinishEvent extends bus.BusEvent {
}
