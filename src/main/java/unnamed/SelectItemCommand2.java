/*
 * Sends `itemId` with a zero through `sendOp23BytePair`, then refreshes the screen so the result
 * shows.
 */
package unnamed;

final class SelectItemCommand2 implements Task {
  private WorldScreen world;
  
  private final int itemId;
  
  SelectItemCommand2(WorldScreen world, int itemId) {
    this.world = world;
    this.itemId = itemId;
  }
  
  public final void execute() {
    this.world.sender.sendOp23BytePair(this.itemId, 0);
    GameCanvas.refreshScreen();
  }
}
