package unnamed;

import game.GameMidlet;

/**
 * Task that passes its string to {@link GameMidlet#showMessage}.
 */
final class ShowMessageAction implements Task {

    /**
     * Text handed unchanged to showMessage when the task runs.
     */
    private final String message;

    ShowMessageAction(String message) {
        this.message = message;
    }

    @Override
    public final void execute() {
        GameMidlet.openUrl(message);
    }
}
