package net.duohuo.core.eventbus;

/**
 * Receives an event on the UI thread. Returns true when the event was handled.
 */
public class OnEventListener {

	public boolean doInUI(Event event) {
		return true;
	}
}
