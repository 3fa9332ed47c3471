/*
 * Bus event with no data, so its class is the whole message.
 */
package language;

public class ChangeLanguageEvent extends bus.BusEvent {
}
