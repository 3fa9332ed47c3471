package text;

/**
 * Carries a font file's path; the editor test passes a TTF that it copied into the cache.
 */
public class SelectTextFontEvent extends bus.BusEvent {
    private final String fontPath;

    public SelectTextFontEvent(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getFontPath() {
        return fontPath;
    }
}
