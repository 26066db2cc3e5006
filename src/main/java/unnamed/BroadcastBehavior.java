package unnamed;

import java.util.Vector;

public final class BroadcastBehavior extends SpriteStates {

    private Vector items = new Vector();

    public final void setSprites(Vector items) {
        this.items = items;
    }

    /**
     * At step 13 each listed item gets a message at the actor's position; with no items the
     * message goes to the target.
     */
    public final void stepFrame(MapCharacter p) {
        super.stepFrame(p);
        if (((MapObject) p).stateFlag == 0) {
            return;
        }
        SpriteStates.playHit(p, 0);

        if (p.animTick == 13) {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    MapObject it = (MapObject) items.elementAt(i);
                    Message3  it3 = new Message3((Actor) it, p.posX, p.posY, false);
                    EffectList.effects.addElement(it3);
                }
                
            } else {
                Message3  it3 = new Message3(p.target, p.posX, p.posY, false);
                EffectList.effects.addElement(it3);
            }
        }
        p.animTick++;
    }

}
