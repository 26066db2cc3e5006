package unnamed;

final class ShowBagAction implements Task {
  ShowBagAction(Item item) {
  	this.item = item;
  }
  public final void execute() {
  	// Sends the same action code 14 as ShowTradeAction.
  	PacketSender.getInstance().sendOp34(14, item.uid);
  }
  private final Item item;
}
