/*
 * Bus event carrying nothing, so its type alone is what receivers see.
 */
package data;

public class DataStartEvent extends bus.BusEvent {
}
