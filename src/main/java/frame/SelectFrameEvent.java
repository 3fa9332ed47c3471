/*
 * Bus event carrying a frame image path, which DisplayPresenter loads as the cover image.
 */
package frame;

public class SelectFrameEvent extends bus.BusEvent {
    private final String path;

    public SelectFrameEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
