/*
 * Asks the player to confirm removing the clan member at ClanScreen.selectedIndex. A yes runs
 * KickMemberAction, which reads the screen through this object; a no runs ClearDialogCommand.
 */
package unnamed;

final class KickConfirmAction implements Task {


    final ClanScreen screen;

    KickConfirmAction(ClanScreen screen) {
    	this.screen = screen;
    }

    public final void execute()
    {
        GameCanvas.showConfirm("Bạn có chắc muốn mời " + ((MapCharacter) screen.members.elementAt(ClanScreen.selectedIndex)).displayName + " khỏi bang không ?", new KickMemberAction(this), new ClearDialogCommand());
    }
}
