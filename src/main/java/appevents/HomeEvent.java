/*
 * A field-less bus event; FreestyleActivity finishes itself when it receives one.
 */
package appevents;

public class HomeEvent extends bus.BusEvent {
}
