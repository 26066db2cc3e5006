/*
 * Builds the party menu for a slot panel, but only while the party list is not empty; otherwise it
 * does nothing. A player whose id equals its parentId gets two entries, "Đuổi" bound to the panel
 * and "Giải tán"; any other player gets only "Rời nhóm".
 */
package unnamed;

import java.util.Vector;

final class PartyMenuAction implements Task {
    private SlotPanel panel;

    PartyMenuAction(SlotPanel panel) {
        this.panel = panel;
    }

    public final void execute() {
        SlotPanel current = panel;
        if (MapCharacter.partyMembers.size() > 0) {
            MapObject player = GameCanvas.world.player;
            Vector menu = new Vector();
            if (player.id == player.parentId) {
                menu.addElement(new MenuItem("Đuổi", new SelectItemAction3(
                        current)));
                menu.addElement(new MenuItem("Giải tán", new DisbandGroupAction()));
            } else {

                menu.addElement(new MenuItem("Rời nhóm", new LeavePartyAction()));
            }

            GameCanvas.menu.showMenu(menu, 2);
        }
    }
}
