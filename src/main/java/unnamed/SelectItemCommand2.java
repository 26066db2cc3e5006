package unnamed;

/**
 * Sends the item id with 0 and then refreshes the view.
 */
final class SelectItemCommand2 implements Task {
  private WorldScreen constants;
  
  private final int itemId;
  
  SelectItemCommand2(WorldScreen paramGameConstants, int paramInt) {
    this.constants = paramGameConstants;
    this.itemId = paramInt;
  }
  
  public final void execute() {
    this.constants.sender.sendOp23BytePair(this.itemId, 0);
    GameCanvas.refreshScreen();
  }
}
