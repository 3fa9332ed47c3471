/*
 * Bus event without a payload, so it is identified only by type.
 */
package doodle;

public class SelectDoodleColorEvent extends bus.BusEvent {
}
