package unnamed;

import java.util.Vector;

final class TradeMenuBuilder
  implements Task
{
  private final RecordData record;
  private final SlotPanel player;
  
  TradeMenuBuilder(SlotPanel player, RecordData record)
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
      (vector = menuItems = new Vector()).addElement(new MenuItem(String.valueOf(PlayerStats.pet1Name) + " - 1", new SetPetId1Action(record)));
      vector.addElement(new MenuItem(String.valueOf(PlayerStats.pet2Name) + " - 2", new SetPetId2Action(record)));
      vector.addElement(new MenuItem(PlayerStats.pet3Name, new SetPetId3Action(record)));
      // Both branches show the menu in mode 2.
      GameCanvas.menu.show(menuItems, 2);
    }
    else
    {
      Vector vector;
      (vector = menuItems = new Vector()).addElement(new MenuItem(PlayerStats.thu1Name, new SetPetId4Action(record)));
      vector.addElement(new MenuItem(PlayerStats.thu2Name, new SetPetId5Action(record)));
      vector.addElement(new MenuItem(PlayerStats.thu3Name, new SetPetId6Action(record)));
      GameCanvas.menu.show(menuItems, 2);
    }
  }
}
