/*
 * Opens the shared text input dialog to ask for a guild name and makes it the active dialog;
 * SendGuildCreateAction receives this opener to reach the world's sender.
 */
package unnamed;

final class OpenGuildNameAction implements Task {
   final WorldScreen world;
   private final short[] codes;
   private final int index;

   OpenGuildNameAction(WorldScreen world, short[] codes, int index) {
      this.world = world;
      this.codes = codes;
      this.index = index;
   }

   public final void execute() {
      GameCanvas.inputDialog.open("Tên bang hội của bạn", new SendGuildCreateAction(this, this.codes, this.index), 0, 25, true);
      GameCanvas.dialog = GameCanvas.inputDialog;
   }
}
