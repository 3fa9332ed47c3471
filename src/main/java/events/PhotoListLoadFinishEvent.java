/*
 * Bus event without a payload, so listeners act on its type alone.
 */
package events;

public class PhotoListLoadFinishEvent extends bus.BusEvent {
}
