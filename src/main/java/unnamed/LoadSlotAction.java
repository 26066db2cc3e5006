/*
 * Applies the highlighted SlotChooser entry. It shows a wait message, sends that entry's slot id
 * with flag 1, copies the preview actor's shadow and aura offsets onto the player, resets the
 * radar and then drops the chooser.
 */
package unnamed;

final class LoadSlotAction implements Task {
   private SlotChooser chooser;

   LoadSlotAction(SlotChooser chooser) {
      this.chooser = chooser;
   }

   public final void execute() {
      GameCanvas.showMessage("Xin chờ..", true);
      PacketSender.getInstance().sendIntAndByte(this.chooser.slots[this.chooser.selected].slotId, 1);
      GameCanvas.world.player.shadowImage = this.chooser.actors[this.chooser.selected].shadowImage;
      GameCanvas.world.player.auraOffsetX = this.chooser.actors[this.chooser.selected].auraOffsetX;
      GameCanvas.world.player.auraOffsetY = this.chooser.actors[this.chooser.selected].auraOffsetY;
      RadarSweep.getInstance().reset();
      // The actor fields are copied above first, because the chooser's actors array is released
      // here and the singleton is cleared.
      this.chooser.actors = null;
      SlotChooser.instance = null;
   }
}
