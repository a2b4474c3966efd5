package net.duohuo.core.eventbus;

/**
 * One fired event: its name and the params given to EventBus.fireEvent.
 */
public class Event {

	String name;

	Object[] params;

	public Event(String name, Object[] params) {
		this.name = name;
		this.params = params;
	}

	public Object[] getParams() {
		return params;
	}
}
