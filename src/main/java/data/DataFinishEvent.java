/*
 * Bus event without data, so its class is the whole message.
 */
package data;

public class DataFinishEvent extends bus.BusEvent {
}
