/*
 * Ends the MIDlet by telling the platform it has been destroyed.
 */
package unnamed;

import game.GameMidlet;

final class ExitGameCommand implements Task {
	public final void execute() {
		GameMidlet.instance.notifyDestroyed();
	}
}
