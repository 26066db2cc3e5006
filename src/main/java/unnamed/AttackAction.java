package unnamed;

/**
 * Sends op -66 with action 3 (attack) and the target's id.
 */
final class AttackAction implements Task {
   private WorldScreen screen;

   AttackAction(WorldScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      PacketSender.getInstance().sendOpMinus66Bytes(this.screen.target.id, 3);
   }
}
