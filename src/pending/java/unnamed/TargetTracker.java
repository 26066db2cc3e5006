/*
 * A skill behaviour that keeps a list of world actors to hit and drives a caster's animation from
 * its state counter. onTargets and onSprites both refill that list by looking up each given
 * object's id in the world. Each stepFrame picks the row and frame from state and records the
 * caster's position on even early states. At state 9 it grows a TreeGrower from above the caster
 * to each target and shows damage and status text on each target before stunning it. State then
 * increments; at 16 it resets, so the next cycle starts at 1.
 */
package unnamed;

import java.util.Vector;

public final class TargetTracker extends SkillBehavior {
    /**
     * Holds the world's own objects returned by findById, not the objects passed in.
     */
    private Vector     targets = new Vector();
    private int        originX;                             // x where the cast started
    private int        originY;                             // y where the cast started
    /**
     * Mode 4 passes true to grow.
     */
    private int        mode;
    private TreeGrower grower;

    public TargetTracker(int mode) {
        this.mode = mode;
    }

    public final void onTargets(Vector targets) {
        this.refreshTargets(targets);
    }

    /**
     * Refills targets with the actors of the world that have the ids of the given objects,
     * leaving out those the world does not hold.
     */
    private void refreshTargets(Vector objList) {
        targets.removeAllElements();
        for (int i = 0; i < objList.size(); i++) {
            // An element that is not an Actor throws ClassCastException here.
            MapObject obj = (Actor)objList.elementAt(i);
            MapObject found;
            if ((found = GameCanvas.world.findById(obj.id)) != null) {
                targets.addElement(found);
            }
        }
    }

    public final void stepFrame(MapCharacter character) {
        character.animRow = 4;
        if (character.state == 16) {
            character.stateFlag = 0;
            character.state = 0;
            character.frame = 0;
        } else if (character.state >= 14 && character.state < 16) {
            character.animRow = 5;
            character.frame = 7;
        } else if (character.state == 13 || character.state == 12) {
            character.animRow = 5;
            character.frame = 6;
        } else if (character.state == 11 || character.state == 10) {
            character.animRow = 4;
            character.frame = 5;
        } else {
            // Even states in this branch record the origin, so at state 9 it holds the position
            // from state 8.
            if (character.state % 2 == 0) {
                this.originY = character.posY;
                originX = character.posX;
                EffectList.addEffect(character.posX, character.posY - 40, 3);
            }
            character.animRow = 4;
            character.frame = 4;
        }
        // Carry out the attack
        if (character.state == 9) {
            if (grower == null) {
                grower = new TreeGrower();
            }
            // Times are in hundredths of a second, since milliseconds are divided by 10.
            grower.startTime = System.currentTimeMillis() / 10L;
            // Reset the previous switch time
            grower.lastSwitchTime = System.currentTimeMillis() / 10L;
            grower.nodes.removeAllElements();
            for (int i = 0; i < targets.size(); i++) {
                MapObject obj = (MapObject)targets.elementAt(i);
                grower.nodes.addElement(new TreeNode(obj.posX, obj.posY));
            }
            // Growth needs at least one node; the root sits 40 above the recorded origin.
            if (grower.nodes.size() > 0) {
                grower.grow(grower.nodes, new TreeNode(originX, originY - 40), (mode == 4));
                EffectList.overlay.addElement(grower);
            }
            for (int i = 0; i < targets.size(); i++) {
                try {
                    // Targets whose canAttack returns true get no text and no stun.
                    if (((MapObject)targets.elementAt(i)).canAttack()) {
                        continue;
                    }
                    Actor actor = (Actor)targets.elementAt(i);
                    // Damage text is skipped for 0 and for 2000000.
                    if (character.damage != 0 && character.damage != 2000000) {
                        GameCanvas.world.showText("-" + character.damage, 0, actor.posX, actor.posY - 15, 1, -2);
                    }
                    if (character.statusCode != 0 && character.statusCode < TextMarker.labels.length) {
                        GameCanvas.world.showText(TextMarker.labels[character.statusCode], 0, actor.posX, actor.posY - 15, 2, -2);
                    }
                    actor.stun();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ++character.state;
    }

    public final void update(Enemy enemy) {

    }

    public final void onSprites(Vector objList) {
        this.refreshTargets(objList);
    }
}
