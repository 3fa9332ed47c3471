/*
 * Carries the file path of an image that the editor adds as a new sticker.
 */
package sticker;

public class SelectStickerEvent extends bus.BusEvent {
    private final String path;

    public SelectStickerEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
