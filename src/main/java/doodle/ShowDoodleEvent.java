/*
 * Bus event with no data, so its class alone is the signal.
 */
package doodle;

public class ShowDoodleEvent extends bus.BusEvent {
}
