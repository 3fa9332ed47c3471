package storeevent;

public class UseStoreBackgroundEvent extends bus.BusEvent {
}
