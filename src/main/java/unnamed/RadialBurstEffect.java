package unnamed;

import javax.microedition.lcdui.Graphics;
import java.util.Vector;

/**
 *  Skill effect: points of light spreading out in all directions
 */
public final class RadialBurstEffect extends MapEffect {

    public RadialBurstEffect(int x, int y, Vector targets)
    {
        // Twelve rays 30 degrees apart.
        this.angles = new int[] { 0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330 };

        this.rays = new Vector();
        this.targets = new Vector();
        // Once all rays finish, update hits each of these targets.
        this.targets = targets;

        for (int i = 0; i < this.angles.length; i++)
            this.rays.addElement(new RayPoint(x, y, this.angles[i]));
    }

    // Update
    public final void update() {
        for (int i = 0; i < this.rays.size(); i++) {
            RayPoint point;
            if ((point = (RayPoint)this.rays.elementAt(i)) == null) continue;
            // Each step moves half the remaining distance toward the target
            if (point.x != point.targetX) {
                // Half the remaining distance is added each step; once the half rounds to 0 it
                // snaps to the target, so the point always arrives.
                if (point.targetX - point.x >> 1 == 0) {
                    point.x = point.targetX;
                } else {
                    point.x += point.targetX - point.x >> 1;
                }
            }
            if (point.y != point.targetY) {
                if (point.targetY - point.y >> 1 == 0) {
                    point.y = point.targetY;
                } else {
                    point.y += point.targetY - point.y >> 1;
                }
            }
            if (point.x == point.targetX && point.y == point.targetY) {
                point.done = true;
            }
            // On arrival the point spawns five scattered sparks, and before that a trail pair each
            // step.
            if (point.done) {
                for (int j = 0; j < 5; j++) {
                    EffectList.addEffectBelow(point.x + Assets.randomInt(10) - 5, point.y + Assets.randomInt(10) - 10, 28);
                }
            } else {
                EffectList.addEffectBelow(point.x, point.y, 15);
                EffectList.addEffectBelow(point.x, point.y, 49);
            }
            if (point.done) {
                // Removing inside the index loop skips the element that shifts into slot i until
                // the next update.
                this.rays.removeElement(point);
            }
        }

        if (this.rays.size() == 0) {
            this.finished = true;

            for (int i = 0; i < targets.size(); i += 1) {
                Actor actor;

                if ((actor = (Actor)this.targets.elementAt(i)) == null) {
                    continue;
                }
                // damage is read before applyDamage(), so the number shown is the value before the hit.
                int damage = actor.damage;
                actor.applyDamage();

                if (damage > 0) {
                    GameCanvas.world.showText("-" + damage, 0, actor.posX, actor.posY + actor.liftOffset - 15, 1, -2);
                } else {
                    GameCanvas.world.showText("MISS", 0, actor.posX, actor.posY + actor.liftOffset - 15, 1, -2);
                }
            }
        }
    }

    private Vector rays;
    private Vector targets;
    private int[] angles;

    /** The burst has no picture of its own: its rays and sparks are effects drawn under the actors. */
    public final void paint(Graphics g) {
    }
}
