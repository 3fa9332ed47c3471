package text;

/**
 * Bus event with no data; posting it clears the editor's current sticker, and the editor posts it
 * itself when a sticker is deleted.
 */
public class UnSelectTextStickerEvent extends bus.BusEvent {
}
