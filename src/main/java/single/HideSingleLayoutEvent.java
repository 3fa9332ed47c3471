/*
 * Bus event with no data; in the editor test it deselects the selected photo.
 */
package single;

public class HideSingleLayoutEvent extends bus.BusEvent {
}
