package unnamed;

import java.util.Vector;

public final class BroadcastBehavior extends SpriteStates {

    private Vector items = new Vector();

    public final void setTargets(Vector items) {
        this.items = items;
    }

    /**
     * At step 13 each listed item gets a message at the actor's position; with no items the
     * message goes to the target.
     */
    public final void stepFrame(MapCharacter p) {
        super.stepFrame(p);
        if (p.stateFlag == 0) {
            return;
        }
        SpriteStates.playHit(p, 0);

        if (p.animTick == 13) {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    Actor2 it = (Actor2) items.elementAt(i);
                    SparkBolt  it3 = new SparkBolt((Actor) it, p.posX, p.posY, false);
                    EffectList.effects.addElement(it3);
                }
                
            } else {
                SparkBolt  it3 = new SparkBolt(p.target, p.posX, p.posY, false);
                EffectList.effects.addElement(it3);
            }
        }
        p.animTick++;
    }

}
