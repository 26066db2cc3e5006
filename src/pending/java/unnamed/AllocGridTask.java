/*
 * Locks input, replaces WorldScreen.gridData with a zeroed gridWidth by gridHeight array, sets
 * stepLimit to 2, and unlocks input.
 */
package unnamed;

final class AllocGridTask implements Task {
    public final void execute() {
      GameCanvas.lockInput();
      try {
        WorldScreen.gridData = new byte[GameState.gridWidth][GameState.gridHeight];
        WorldScreen.stepLimit = 2;
      } catch (Exception exception) {
        (new StringBuffer("loi set auto task ")).append(exception.toString());
      } 
      GameCanvas.unlockInput();
    }
}
