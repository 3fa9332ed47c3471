/*
 * A field-less event that FreestyleActivity posts after setting CollageConfig's background type to
 * blur.
 */
package background;

public class SelectBlurEvent extends bus.BusEvent {
}
