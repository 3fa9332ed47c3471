/*
 * Bus event with no payload, so receivers tell it apart by class alone.
 */
package crop;

public class CropFinishEvent extends bus.BusEvent {
}
