package unnamed;

import javax.microedition.lcdui.Graphics;
import java.util.Vector;

/**
 *  技能效果：光点向四周散开
 */
public final class RadialBurstEffect extends MapEffect {

    public RadialBurstEffect(int x, int y, Vector t)
    {
        // Twelve rays 30 degrees apart.
        this.angles = new int[] { 0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330 };

        this.orbits = new Vector();
        this.targets = new Vector();
        // Once all orbits finish, update hits each of these targets.
        this.targets = t;

        for (int i = 0; i < this.angles.length; i++)
            this.orbits.addElement(new RayPoint(x, y, this.angles[i]));
    }

    // 更新
    public final void update() {
        for (int i = 0; i < this.orbits.size(); i++) {
            RayPoint point;
            if ((point = (RayPoint)this.orbits.elementAt(i)) == null) continue;
            // 每次向目标移动剩余距离的一半
            if (point.originX != point.targetX) {
                // Half the remaining distance is added each step; once the half rounds to 0 it
                // snaps to the target, so the point always arrives.
                if (point.targetX - point.originX >> 1 == 0) {
                    point.originX = point.targetX;
                } else {
                    point.originX += point.targetX - point.originX >> 1;
                }
            }
            if (point.originY != point.targetY) {
                if (point.targetY - point.originY >> 1 == 0) {
                    point.originY = point.targetY;
                } else {
                    point.originY += point.targetY - point.originY >> 1;
                }
            }
            if (point.originX == point.targetX && point.originY == point.targetY) {
                point.done = true;
            }
            // On arrival the point spawns five scattered sparks, and before that a trail pair each
            // step.
            if (point.done) {
                for (int j = 0; j < 5; j++) {
                    EffectList.addEffectBelow(point.originX + Assets.randomInt(10) - 5, point.originY + Assets.randomInt(10) - 10, 28);
                }
            } else {
                EffectList.addEffectBelow(point.originX, point.originY, 15);
                EffectList.addEffectBelow(point.originX, point.originY, 49);
            }
            if (point.done) {
                // Removing inside the index loop skips the element that shifts into slot i until
                // the next update.
                this.orbits.removeElement(point);
            }
        }

        if (this.orbits.size() == 0) {
            this.finished = true;

            for (int i = 0; i < targets.size(); i += 1) {
                Actor actor;

                if ((actor = (Actor)this.targets.elementAt(i)) == null) {
                    continue;
                }
                // damage is read before hit(), so the number shown is the value before the hit.
                int damage = actor.damage;
                actor.applyDamage();

                if (damage > 0) {
                    GameCanvas.world.showText("-" + damage, 0, actor.posX, actor.posY + actor.terrainIndex - 15, 1, -2);
                } else {
                    GameCanvas.world.showText("MISS", 0, actor.posX, actor.posY + actor.terrainIndex - 15, 1, -2);
                }
            }
        }
    }

    private Vector orbits;
    private Vector targets;
    private int[] angles;

    /** The burst has no picture of its own: its rays and sparks are overlay effects. */
    public final void paint(Graphics g) {
    }
}
