/*
 * Event with no payload; PickPhotosPresenter posts it after restoring a saved selection.
 */
package events;

public class PhotoSelectedEvent extends bus.BusEvent {
}
