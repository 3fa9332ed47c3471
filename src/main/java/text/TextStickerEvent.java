/*
 * Bus event with no data; the editor posts it for certain text sticker taps, as its test checks.
 */
package text;

public class TextStickerEvent extends bus.BusEvent {
}
