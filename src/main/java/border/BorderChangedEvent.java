/*
 * A field-less event posted after CollageConfig's border size has been set.
 */
package border;

public class BorderChangedEvent extends bus.BusEvent {
}
