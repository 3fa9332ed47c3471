/*
 * Bus event with no data; posting it makes the editor save the collage.
 */
package save;

public class SaveEvent extends bus.BusEvent {
}
