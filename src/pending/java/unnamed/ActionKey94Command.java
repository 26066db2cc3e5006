package unnamed;

/**
 * Same state gate as the other action-key commands, sending 94 instead.
 */
final class ActionKey94Command implements Task {
  public final void execute() {
    if (GameState.currentState() != 0 && GameState.currentState() != 70 && GameState.currentState() != 95 && GameState.currentState() != 94 && GameState.currentState() != 97 && GameState.currentState() != 99) {
      GameConstants.showMessage("Vui lòng về làng và thực hiện chức năng này");
      return;
    } 
    PacketSender.getInstance().sendThreeShorts(94, 10, 4);
  }
}
