package unnamed;

final class AddGoldAction implements Task {

    AddGoldAction(int xu) {
        currency = xu;
    }

    @Override
    public final void execute() {
        // Widening to long avoids overflow while adding to gold.
        GameCanvas.world.player.gold += (long) this.currency;
    }

    private final int currency;
}
