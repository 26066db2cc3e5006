/*
 * Calls sendOp34 with code 11 and the item's uid through PacketSender.
 */
package unnamed;

final class ShowStatusAction2 implements Task {
  ShowStatusAction2(Item item) {
  	this.item = item;
  }
  public final void execute() {
  	PacketSender.getInstance().sendOp34(11, item.uid);
  }
  private final Item item;
}
