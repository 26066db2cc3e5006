/*
 * Calls sendOp34 with code 14 and the item's uid through PacketSender.
 */
package unnamed;

final class ShowTradeAction implements Task {
  ShowTradeAction(Item item) {
  	this.item = item;
  }
  public final void execute() {
  	PacketSender.getInstance().sendOp34(14, item.uid);
  }
  private final Item item;
}
