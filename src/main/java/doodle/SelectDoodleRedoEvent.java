/*
 * Bus event with nothing inside, so receivers react to its type alone.
 */
package doodle;

public class SelectDoodleRedoEvent extends bus.BusEvent {
}
