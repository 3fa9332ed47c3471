/*
 * A field-less event posted after CollageConfig's background type is set to white.
 */
package background;

public class SelectWhiteEvent extends bus.BusEvent {
}
