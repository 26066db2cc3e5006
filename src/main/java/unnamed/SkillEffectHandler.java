/*
 * Plays a skill hit on each frame. It stops on stateFlag 0; otherwise it plays the short hit and
 * advances animTick. At tick 3, with a target, castHitType picks the reaction, then the damage
 * number and a type label show.
 */
package unnamed;

public final class SkillEffectHandler extends SkillBehavior {

    public final void update(Enemy enemy) {
    }

    public final void stepFrame(MapCharacter caster) {
        super.stepFrame(caster);
        if (caster.stateFlag == 0) {
            return;
        }

        SkillBehavior.playShortHit(caster);
        if (caster.animTick == 3 && caster.target != null) {
            if (caster.target.kind == 1) {
                // Only kind-1 targets react. Type 0 stuns with effect 11, type 2 hurts with effect
                // 12, and other types add neither.
                if (caster.castHitType == 0) {
                    EffectList.addEffect(caster.target.posX, caster.target.posY - 10, 11);
                    ((Enemy) caster.target).stun();
                } else if (caster.castHitType == 2) {
                    EffectList.addEffect(caster.target.posX, caster.target.posY - 10, 12);
                    ((Enemy) caster.target).hurt();
                }
            }

            caster.target.hitCountdown = 2;
            // Zero damage and 2000000 both show no number.
            if (caster.damage != 0 && caster.damage != 2000000) {
                GameCanvas.world.showText(new StringBuffer("-").append(caster.damage).toString(), 0, caster.target.posX, caster.target.posY - 15, -1, -2);
            }

            // hitType 0 has no label. Other types draw only if they index into
            // TextMarker.labels.
            if (caster.castHitType != 0 && caster.castHitType < TextMarker.labels.length) {
                GameCanvas.world.showText(TextMarker.labels[caster.castHitType], 0, caster.target.posX, caster.target.posY - 15, 2, -2);
            }
        }

        ++caster.animTick;
    }
}
