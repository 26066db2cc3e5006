package unnamed;

import java.util.Vector;

final class TradeMenuBuilder
  implements Task
{
  private final RecordData record;
  private final Player player;
  
  TradeMenuBuilder(Player player, RecordData record)
  {
    this.record = record;
    this.player = player;
  }
  
  public final void execute()
  {
    Vector menuItems;
    // Kind 1 offers the three pet slots; every other kind offers the three thu slots instead.
    if (record.kind == 1)
    {
      Vector vector;
      (vector = menuItems = new Vector()).addElement(new MenuItem(String.valueOf(PetInfo.pet1Name) + " - 1", new SetPetSlot1Action(record)));
      vector.addElement(new MenuItem(String.valueOf(PetInfo.pet2Name) + " - 2", new SetPetSlot2Action(record)));
      vector.addElement(new MenuItem(PetInfo.pet3Name, new SetPetSlot3Action(record)));
      // Both branches show the menu in mode 2.
      GameCanvas.menu.show(menuItems, 2);
    }
    else
    {
      Vector vector;
      (vector = menuItems = new Vector()).addElement(new MenuItem(PetInfo.thu1Name, new SetPetSlot4Action(record)));
      vector.addElement(new MenuItem(PetInfo.thu2Name, new SetPetSlot5Action(record)));
      vector.addElement(new MenuItem(PetInfo.thu3Name, new SetPetSlot6Action(record)));
      GameCanvas.menu.show(menuItems, 2);
    }
  }
}
