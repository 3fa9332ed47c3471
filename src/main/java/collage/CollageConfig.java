package collage;

public class CollageConfig {
    private static final CollageConfig INSTANCE = new CollageConfig();
    private int mode;

    public static CollageConfig getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
