package unnamed;

import java.util.Vector;

public final class BroadcastBehavior extends SpriteStates {

    private Vector items = new Vector();

    public final void setItems(Vector items) {
        this.items = items;
    }

    /**
     * At step 13 each listed item gets a message at the actor's position; with no items the
     * message goes to the target.
     */
    public final void update(MapCharacter p) {
        super.update(p);
        if (((Character) p).stateFlag == 0) {
            return;
        }
        SpriteStates.step(p, 0);

        if (p.actionStep == 13) {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    Character it = (Character) items.elementAt(i);
                    Message3  it3 = new Message3((Actor) it, p.x, p.y, false);
                    EffectList.items.addElement(it3);
                }
                
            } else {
                Message3  it3 = new Message3(p.target, p.x, p.y, false);
                EffectList.items.addElement(it3);
            }
        }
        p.actionStep++;
    }

}
