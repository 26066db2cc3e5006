/*
 * Plays a hit on each frame. After the base step, frames with stateFlag 0 return before animTick
 * advances. When animTick is 3 and a target exists, kind-1 targets are stunned, hitCountdown
 * becomes 2, effect 3 appears 10 px above, and the damage shows.
 */
package unnamed;

public final class DamageEffectHandler extends SkillBehavior {

    public final void update(Enemy enemy) {
    }

    public final void stepFrame(MapCharacter caster) {
        super.stepFrame(caster);
        if (caster.stateFlag == 0) {
            return;
        }

        SkillBehavior.playShortHit(caster);
        if (caster.animTick == 3) {
            if (caster.target != null) {
                if (caster.target.kind == 1) {
                    ((Enemy) caster.target).stun();
                }

                caster.target.hitCountdown = 2;

                EffectList.addEffect(caster.target.posX, caster.target.posY - 10, 3);
                // A castDamage of 2000000 shows no number.
                if (caster.castDamage != 2000000) {
                    GameCanvas.world.showText(new StringBuffer("-").append(caster.castDamage).toString(), 0, caster.target.posX, caster.target.posY - 15, -1, -2);
                }
            }
        }

        ++caster.animTick;
    }
}
