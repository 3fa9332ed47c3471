package events;

public class StoreStickerSelectedEvent extends bus.BusEvent {
}
