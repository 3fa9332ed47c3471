/*
 * Bus event with no payload, so only its class matters to listeners.
 */
package mirror;

public class VerticalEvent extends bus.BusEvent {
}
