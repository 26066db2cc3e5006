/*
 * Calls sendOp34 with code 15 and the item's uid through PacketSender.
 */
package unnamed;

final class ShowSkillAction implements Task {
  ShowSkillAction(Item item) {
  	this.item = item;
  }
  public final void execute() {
  	PacketSender.getInstance().sendOp34(15, item.uid);
  }
  private final Item item;
}
