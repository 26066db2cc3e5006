package unnamed;

public final class SkillEffectHandler extends SpriteStates {

    public final void stepEnemy(Enemy enemy) {
    }

    /**
     * Same step-3 timing as the damage handler. For kind 1 targets, hitType 0 stuns and 2 knocks
     * back.
     */
    public final void stepFrame(MapCharacter targetPlayer) {
        super.stepFrame(targetPlayer);
        if (((MapObject) targetPlayer).stateFlag == 0) {
            return;
        }

        SpriteStates.stepFrameD(targetPlayer);
        if (targetPlayer.animTick == 3 && targetPlayer.target != null) {
            if (((MapObject) targetPlayer.target).kind == 1) {
                if (targetPlayer.castHitType == 0) {
                    EffectList.addEffect(((MapObject) targetPlayer.target).posX, ((MapObject) targetPlayer.target).posY - 10, 11);
                    ((Enemy) targetPlayer.target).stun();
                } else if (targetPlayer.castHitType == 2) {
                    EffectList.addEffect(((MapObject) targetPlayer.target).posX, ((MapObject) targetPlayer.target).posY - 10, 12);
                    ((Enemy) targetPlayer.target).hurt();
                }
            }

            ((Actor) targetPlayer.target).hitCountdown = 2;
            // Damage of 0 or 2000000 draws no number.
            if (targetPlayer.damage != 0 && targetPlayer.damage != 2000000) {
                GameCanvas.world.showText(new StringBuffer("-").append(targetPlayer.damage).toString(), 0, ((MapObject) targetPlayer.target).posX, ((MapObject) targetPlayer.target).posY - 15, -1, -2);
            }

            // hitType 0 has no label. Other types draw only if they index into
            // TextMarker.labels.
            if (targetPlayer.castHitType != 0 && targetPlayer.castHitType < TextMarker.labels.length) {
                GameCanvas.world.showText(TextMarker.labels[targetPlayer.castHitType], 0, ((MapObject) targetPlayer.target).posX, ((MapObject) targetPlayer.target).posY - 15, 2, -2);
            }
        }

        ++targetPlayer.animTick;
    }
}
