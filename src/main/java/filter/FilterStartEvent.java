/*
 * Bus event with no payload, so its type is the only signal.
 */
package filter;

public class FilterStartEvent extends bus.BusEvent {
}
