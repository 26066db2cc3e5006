package unnamed;

import java.util.Vector;

final class ShopAction implements Task {
    private GameConstants owner;

    ShopAction(GameConstants owner) {
        this.owner = owner;
    }

    public final void execute() {
        (owner.player).name = null;
        (owner.target).name = null;
        // The listed max-HP values open a shop instead of playing the animation; dying targets do
        // nothing.
        if (!owner.target.isDying() && owner.target.getKind() != 7 && owner.target.getKind() != 10 && owner.target.getKind() != 22 && owner.target.getKind() != 31 && owner.target.getKind() != 21 && owner.target.getKind() != 25) {
            GameConstants.say(owner.target, IconBase.talkText(owner.target.getKind()), 500);
        } else if (!owner.target.isDying()) {
            GameConstants.openShop(owner, owner.target.getKind(), new Vector());
        }
    }
}
