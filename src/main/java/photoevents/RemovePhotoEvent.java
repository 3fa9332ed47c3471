/*
 * Event with no payload, posted when a photo leaves the shared selection.
 */
package photoevents;

public class RemovePhotoEvent extends bus.BusEvent {
}
