package unnamed;

import java.util.Vector;

final class ShopAction implements Task {
    private GameConstants owner;

    ShopAction(GameConstants owner) {
        this.owner = owner;
    }

    public final void execute() {
        (owner.source).name = null;
        (owner.selected).name = null;
        // The listed max-HP values open a shop instead of playing the animation; dying targets do
        // nothing.
        if (!owner.selected.isDying() && owner.selected.getMaxHp() != 7 && owner.selected.getMaxHp() != 10 && owner.selected.getMaxHp() != 22 && owner.selected.getMaxHp() != 31 && owner.selected.getMaxHp() != 21 && owner.selected.getMaxHp() != 25) {
            GameConstants.startAnimation(owner.selected, Assets.imageFor(owner.selected.getMaxHp()), 500);
        } else if (!owner.selected.isDying()) {
            GameConstants.openShop(owner, owner.selected.getMaxHp(), new Vector());
        }
    }
}
