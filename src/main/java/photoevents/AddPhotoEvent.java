/*
 * Event with no payload, posted when a photo joins the shared selection.
 */
package photoevents;

public class AddPhotoEvent extends bus.BusEvent {
}
