/*
 * A bus event without fields, so subscribers go by its type alone.
 */
package appevents;

public class PhotoListRefreshFinishEvent extends bus.BusEvent {
}
