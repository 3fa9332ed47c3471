/*
 * Bus event with no fields, so its class is the only message.
 */
package doodle;

public class HideDoodleEvent extends bus.BusEvent {
}
