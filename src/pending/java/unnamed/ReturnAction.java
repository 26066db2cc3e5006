/*
 * Sends op code 6, then leaves the menu through GameCanvas.exitMenu.
 */
package unnamed;

final class ReturnAction implements Task {

    public final void execute() {
        PacketSender.getInstance().sendOpCode(6);
        GameCanvas.exitMenu();
    }
}
