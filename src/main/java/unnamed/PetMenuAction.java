package unnamed;

import java.util.Vector;

/**
 * The world menu's "Thú cưng": "Lấy ID" asks the server for the character's pets and mounts (op
 * 87, b 0; the answer lists them and each opens PetSlotMenuAction, which puts it in a slot), then
 * one entry per slot switches to the pet or mount kept in it (ChangePetAction,
 * ChangePetSlot2Action, ChangePetSlot3Action for the pets, ChangeMountAction for the first mount).
 */
final class PetMenuAction implements Task {
   public final void execute() {
      Vector items = new Vector();
      items.addElement(new MenuItem("Lấy ID", new PetListRequest()));
      // Labels are read from PlayerStats when the menu opens, so an unfilled slot shows its "(not
      // ID)" name.
      items.addElement(new MenuItem(PlayerStats.pet1Name, new ChangePetAction()));
      items.addElement(new MenuItem(PlayerStats.pet2Name, new ChangePetSlot2Action()));
      items.addElement(new MenuItem(PlayerStats.pet3Name, new ChangePetSlot3Action()));
      // Only the first mount slot gets an entry here; mounts 2 and 3 can be filled but not chosen
      // from this menu.
      items.addElement(new MenuItem(PlayerStats.mount1Name, new ChangeMountAction()));
      GameCanvas.menu.show(items, 0);
   }

   /** Asks for the list of pets and mounts (op 87, b 0); Session shows it when it comes. */
   static final class PetListRequest implements Task {
      public final void execute() {
         GameCanvas.closeMenu();
         PacketSender.getInstance().sendOp87Byte(0);
      }
   }
}
