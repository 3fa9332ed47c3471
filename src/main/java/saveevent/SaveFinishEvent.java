package saveevent;

public class SaveFinishEvent extends bus.BusEvent {
    private final String filePath;

    public SaveFinishEvent(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
