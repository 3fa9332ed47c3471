package storeevent;

public class UseStoreFrameEvent extends bus.BusEvent {
}
