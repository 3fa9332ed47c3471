/*
 * A field-less event posted after CollageConfig's background type and color are set.
 */
package background;

public class SelectColorEvent extends bus.BusEvent {
}
