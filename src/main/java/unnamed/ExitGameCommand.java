package unnamed;

import game.GameMidlet;

import javax.microedition.midlet.MIDlet;

final class ExitGameCommand implements Task {
	public final void execute() {
		((MIDlet) GameMidlet.instance).notifyDestroyed();
	}
}
