package saveevent;

import org.greenrobot.eventbus.EventBus;

public class SaveFinishEvent extends bus.BusEvent {
    private final String filePath;

    public SaveFinishEvent(String filePath) {
        this.filePath = filePath;
    }

    // Sticky, as the editor posts it right after launching SaveActivity, before that registers.
    @Override
    public void post() {
        EventBus.getDefault().postSticky(this);
    }

    public String getFilePath() {
        return filePath;
    }
}
