/*
 * Bus event with no fields, so only its type matters to receivers.
 */
package doodle;

public class SelectDoodleUndoEvent extends bus.BusEvent {
}
