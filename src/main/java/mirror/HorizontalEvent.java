/*
 * Bus event without fields, so receivers tell it apart by type alone.
 */
package mirror;

public class HorizontalEvent extends bus.BusEvent {
}
