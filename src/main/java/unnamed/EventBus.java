package unnamed;

/**
 * Hands script events raised by input handlers (a text input losing focus, Enter in a text input)
 * to the client's event queue, which runs them in order on the next cycle.
 */
public class EventBus {

	static final EventBus INSTANCE = new EventBus();

	EventBus() {
	}

	/** The bus of the running client; the guard is unused. */
	static EventBus getClientField(int guard) {
		return INSTANCE;
	}

	/** Queues the event's script to run. */
	void dispatch(ScriptEvent event) {
		// Appended at the tail, so events run in the order raised.
		client.eventQueue.linkLast(event);
	}
}
