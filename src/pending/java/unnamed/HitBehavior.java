/*
 * Steps a character's hit animation once per frame after the base SkillBehavior step, and does
 * nothing more while stateFlag is 0. Each call sets animation speed and duration from the current
 * phase. At phase 8 it applies the hit to the target with effects and floating text, and it then
 * advances phase by one.
 */
package unnamed;

public final class HitBehavior extends SkillBehavior {
    public final void stepFrame(MapCharacter actor) {
        super.stepFrame(actor);
        if (((MapObject)actor).stateFlag == 0) {
            return;
        }
        // Phase 15 ends the cycle: phase becomes 0, the closing increment makes it 1, and the
        // cleared stateFlag stops later calls at the early return.
        if (actor.phase == 15) {
            ((MapObject)actor).stateFlag = 0;
            actor.phase = 0;
            actor.duration = 0;
        }
        else if (actor.phase == 12 || actor.phase == 11
            || actor.phase == 13 || actor.phase == 14) {
            actor.animSpeed = 5;
            actor.duration = 7;
        }
        else if (actor.phase == 10 || actor.phase == 9) {
            actor.animSpeed = 5;
            actor.duration = 6;
        }
        else if (actor.phase == 8 || actor.phase == 7) {
            actor.animSpeed = 4;
            actor.duration = 5;
        }
        else {
            actor.animSpeed = 4;
            actor.duration = 4;
        }
        // Phase 8 is the impact frame and is reached once per cycle.
        if (actor.phase == 8) {
            if (actor.target != null) {
                // Targets of kind 1 are handled as enemies: mode 0 plays effect 11 and calls
                // respond, and mode 2 plays effect 12 and calls react.
                if (((MapObject)actor.target).kind == 1) {
                    if (actor.mode == 0) {
                        EffectList.addEffect(
                            ((MapObject)actor.target).posX,
                            ((MapObject)actor.target).posY - 10, 11);
                        ((Enemy)actor.target).respond(actor);
                    }
                    else if (actor.mode == 2) {
                        EffectList.addEffect(
                            ((MapObject)actor.target).posX,
                            ((MapObject)actor.target).posY - 10, 12);
                        ((Enemy)actor.target).react();
                    }
                }
                ((Actor)actor.target).hitCountdown = 2;
            }
            if (actor.mode != 1) {
                EffectList.addEffectBelow(
                    ((MapObject)actor.target).posX,
                    ((MapObject)actor.target).posY - 10, 13);
            }
            // Damage values 0 and 2000000 produce no number.
            if (actor.damage != 0 && actor.damage != 2000000) {
                GameCanvas.hud.addFloatingText(
                    new StringBuffer("-").append(actor.damage).toString(), 0,
                    ((MapObject)actor.target).posX,
                    ((MapObject)actor.target).posY - 15, -1, -2);
            }
            // Any nonzero mode that has an entry in TextMarker.labels also floats that label.
            if (actor.mode != 0
                && actor.mode < TextMarker.labels.length) {
                GameCanvas.hud.addFloatingText(
                    TextMarker.labels[actor.mode], 0,
                    ((MapObject)actor.target).posX,
                    ((MapObject)actor.target).posY - 15, 2, -2);
            }
        }
        ++actor.phase;
    }
}
