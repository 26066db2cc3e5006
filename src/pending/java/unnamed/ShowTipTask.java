/*
 * Sets WorldScreen.stepLimit to 1, unlocks input, and then shows a fixed message as an InboxEntry
 * whose first field is empty.
 */
package unnamed;

final class ShowTipTask implements Task {
    
    private WorldScreen world;
    
    ShowTipTask(WorldScreen world) {
      this.world = world;
    }
    
    public final void execute() {
      WorldScreen.stepLimit = 1;
      GameCanvas.unlockInput();
      this.world.showMessage(new InboxEntry("", "H\u00e3y \u0111i g\u1eb7p c\u00e1c ti\u1ec1n b\u1ed1i trong l\u00e0ng \u0111\u1ec3 h\u1ecdc v\u00f5 c\u00f4ng."));
    }
}
