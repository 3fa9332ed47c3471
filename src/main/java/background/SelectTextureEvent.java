/*
 * A field-less event posted once CollageConfig holds the texture type and its file path.
 */
package background;

public class SelectTextureEvent extends bus.BusEvent {
}
