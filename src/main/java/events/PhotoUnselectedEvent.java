/*
 * Bus event with no fields, so its class alone tells receivers what happened.
 */
package events;

public class PhotoUnselectedEvent extends bus.BusEvent {
}
