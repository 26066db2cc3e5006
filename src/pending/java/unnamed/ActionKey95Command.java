package unnamed;

/**
 * Allowed only in the listed states; elsewhere the user is asked to return to the village.
 */
final class ActionKey95Command implements Task {
  public final void execute() {
    if (GameState.currentState() != 0 && GameState.currentState() != 70 && GameState.currentState() != 95 && GameState.currentState() != 94 && GameState.currentState() != 97 && GameState.currentState() != 99) {
      GameConstants.showMessage("Vui lòng về làng và thực hiện chức năng này");
      return;
    } 
    PacketSender.getInstance().sendThreeShorts(95, 10, 4);
  }
}
