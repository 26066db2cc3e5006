package unnamed;

/**
 * Sends operation 23 with the stored id and 1, then locks input until a reply arrives.
 */
final class SendOp23Task implements Task {
    
    private WorldScreen game;
    
    private final int id;
    
    SendOp23Task(WorldScreen game, int id) {
      this.game = game;
      this.id = id;
    }
    
    public final void execute() {
      this.game.sender.sendOp23BytePair(this.id, 1);
      GameCanvas.lockInput();
    }
}
