package events;

public class StoreTemplateSelectedEvent extends bus.BusEvent {
}
