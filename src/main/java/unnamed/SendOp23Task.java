/*
 * Sends the held id with the value 1 through the world's packet sender, then locks input.
 */
package unnamed;

final class SendOp23Task implements Task {
    
    private WorldScreen world;
    
    private final int id;
    
    SendOp23Task(WorldScreen world, int id) {
      this.world = world;
      this.id = id;
    }
    
    public final void execute() {
      this.world.sender.sendOp23BytePair(this.id, 1);
      GameCanvas.lockInput();
    }
}
