/*
 * A field-less event posted after CollageConfig's background type and gradient colors are set.
 */
package background;

public class SelectGradientEvent extends bus.BusEvent {
}
