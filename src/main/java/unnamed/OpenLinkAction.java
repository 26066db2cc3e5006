package unnamed;

import game.GameMidlet;

/**
 * Task that opens its link through {@link GameMidlet#openUrl}, which then ends the MIDlet.
 */
final class OpenLinkAction implements Task {

    /**
     * The link handed unchanged to openUrl when the task runs.
     */
    private final String url;

    OpenLinkAction(String url) {
        this.url = url;
    }

    @Override
    public final void execute() {
        // openUrl ends the MIDlet, so anything placed after this call may not run.
        GameMidlet.openUrl(url);
    }
}
