/*
 * Calls sendOp34 with code 12 and the item's uid through PacketSender.
 */
package unnamed;

final class ShowQuestAction implements Task {
  ShowQuestAction(Item item) {
  	this.item = item;
  }
  public final void execute() {
  	PacketSender.getInstance().sendOp34(12, item.uid);
  }
  private final Item item;
}
