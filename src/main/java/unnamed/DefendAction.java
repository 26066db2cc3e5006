package unnamed;

/**
 * Sends op -66 with action 2 (defend) and the target's id.
 */
final class DefendAction implements Task {
   private WorldScreen screen;

   DefendAction(WorldScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      PacketSender.getInstance().sendOpMinus66Bytes(this.screen.target.id, 2);
   }
}
