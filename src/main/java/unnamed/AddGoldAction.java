/*
 * Task that adds a fixed amount, widened to long, to the player's gold.
 */
package unnamed;

final class AddGoldAction implements Task {

    AddGoldAction(int xu) {
        amount = xu;
    }

    @Override
    public final void execute() {
        GameCanvas.world.player.gold += (long) this.amount;
    }

    private final int amount;
}
