/*
 * Event with no payload; PhotoListPresenter posts it when the camera returns a photo.
 */
package events;

public class TakePhotoFinishEvent extends bus.BusEvent {
}
