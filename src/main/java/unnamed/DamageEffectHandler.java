package unnamed;

public final class DamageEffectHandler extends SpriteStates {

    public final void update(Enemy enemy) {
    }

    /**
     * Stops when stateFlag is 0 after the base step. Otherwise the hit fires when step is 3, and
     * step increments on every call.
     */
    public final void stepFrame(MapCharacter targetPlayer) {
        super.stepFrame(targetPlayer);
        if (((MapObject) targetPlayer).stateFlag == 0) {
            return;
        }

        SpriteStates.stepFrameD(targetPlayer);
        if (targetPlayer.animTick == 3) {
            if (targetPlayer.target != null) {
                // Only kind 1 targets are stunned.
                if (((MapObject) targetPlayer.target).kind == 1) {
                    ((Enemy) targetPlayer.target).stun();
                }

                ((Actor) targetPlayer.target).hitCountdown = 2;

                EffectList.addEffect(((MapObject) targetPlayer.target).posX, ((MapObject) targetPlayer.target).posY - 10, 3);
                // A damage of 2000000 shows no number, though the popup still appears.
                if (targetPlayer.castDamage != 2000000) {
                    GameCanvas.world.showText(new StringBuffer("-").append(targetPlayer.castDamage).toString(), 0, ((MapObject) targetPlayer.target).posX, ((MapObject) targetPlayer.target).posY - 15, -1, -2);
                }
            }
        }

        ++targetPlayer.animTick;
    }
}
