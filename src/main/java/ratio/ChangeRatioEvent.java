/*
 * Bus event with no data; the editor test posts it after setting a new collage ratio.
 */
package ratio;

public class ChangeRatioEvent extends bus.BusEvent {
}
