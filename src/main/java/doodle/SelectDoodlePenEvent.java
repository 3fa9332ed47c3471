/*
 * Bus event carrying no data, so it is matched by class alone.
 */
package doodle;

public class SelectDoodlePenEvent extends bus.BusEvent {
}
