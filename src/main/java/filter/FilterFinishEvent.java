/*
 * Bus event carrying no data, so receivers match it by class alone.
 */
package filter;

public class FilterFinishEvent extends bus.BusEvent {
}
