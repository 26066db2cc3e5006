package unnamed;

import java.util.Vector;

/**
 * The party list (the world menu's "Nhóm"): a menu of the party's members (MapCharacter.partyMembers,
 * PartyMember entries: id, name, level), the leader first. Choosing one puts the grid cursor
 * (SlotPanel.selectedIndex) on it and opens the party menu (ShowPartyMenuCommand): the leader's
 * "Đuổi" (that member) and "Giải tán", anyone else's "Rời nhóm". With index -1 it shows the list;
 * in no party it says so.
 */
final class PartyListAction implements Task {
    /**
     * Position of the chosen member in MapCharacter.partyMembers, or -1 to show the list.
     */
    private final int index;

    PartyListAction(int index) {
        this.index = index;
    }

    public final void execute() {
        if (this.index >= 0) {
            GameCanvas.closeMenu();
            // The cursor is set first so the party menu opened next acts on this member.
            SlotPanel.getInstance().selectedIndex = this.index;
            new ShowPartyMenuCommand(SlotPanel.getInstance()).execute();
            return;
        }
        Vector members = MapCharacter.partyMembers;
        if (members.size() == 0) {
            GameCanvas.showMessage("B\u1ea1n ch\u01b0a c\u00f3 nh\u00f3m.");
            return;
        }
        Vector items = new Vector();
        for (int i = 0; i < members.size(); i++) {
            PartyMember member = (PartyMember) members.elementAt(i);
            // Each entry reads "name (level)" and carries its own position i, so the list order
            // must match partyMembers when an entry is chosen.
            items.addElement(new MenuItem(member.name + " (" + member.level + ")", new PartyListAction(i)));
        }
        GameCanvas.menu.show(items, 2);
    }
}
