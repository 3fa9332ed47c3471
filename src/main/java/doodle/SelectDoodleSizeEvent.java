/*
 * Bus event with no payload, so it is distinguished only by class.
 */
package doodle;

public class SelectDoodleSizeEvent extends bus.BusEvent {
}
