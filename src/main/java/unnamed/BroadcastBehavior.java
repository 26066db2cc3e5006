package unnamed;

import java.util.Vector;

public final class BroadcastBehavior extends SkillBehavior {

    private Vector targets = new Vector();

    public final void setTargets(Vector targets) {
        this.targets = targets;
    }

    /**
     * At step 13 a spark bolt flies from the actor's position to each listed target; with no
     * targets it flies to the actor's own target.
     */
    public final void stepFrame(MapCharacter p) {
        super.stepFrame(p);
        if (p.stateFlag == 0) {
            return;
        }
        SkillBehavior.playHit(p, 0);

        if (p.animTick == 13) {
            if (targets.size() > 0) {
                for (int i = 0; i < targets.size(); i++) {
                    MapObject target = (MapObject) targets.elementAt(i);
                    SparkBolt  bolt = new SparkBolt((Actor) target, p.posX, p.posY, false);
                    EffectList.effects.addElement(bolt);
                }
                
            } else {
                SparkBolt  bolt = new SparkBolt(p.target, p.posX, p.posY, false);
                EffectList.effects.addElement(bolt);
            }
        }
        p.animTick++;
    }

}
