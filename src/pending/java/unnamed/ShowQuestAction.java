package unnamed;

final class ShowQuestAction implements Task {
  ShowQuestAction(Item item) {
  	this.item = item;
  }
  public final void execute() {
  	PacketSender.instance().sendItemAction(12, item.itemId);
  }
  private final Item item;
}
