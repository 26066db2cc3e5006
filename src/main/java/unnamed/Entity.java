package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A skill projectile or hit effect on the map (SkillShot, HomingShot, Bolt, BlinkShot,
 * BeamEffect, RotatingEffect). The effect factory makes one by kind, starts it with init(...)
 * and, when the skill gives one, passes an extra value through setParam; then it is updated and
 * painted every frame until it sets {@code finished}.
 */
public abstract class Entity {
    /** Set when the effect has hit or played out; its list drops it. */
    public boolean finished;

    /**
     * Starts the effect: variant {@code kind} from (x, y), carrying {@code damage} and the hit
     * kind {@code hitType}, cast by {@code source} at {@code target}.
     */
    public abstract void init(int kind, int x, int y, int damage, byte hitType, Actor source, Actor target);

    /** The skill's extra value for this effect (an angle, a speed, a target index...). */
    public abstract void setParam(int value);

    /**
     * Advances the effect by one frame; sets finished once it has hit or played out.
     */
    public abstract void update();

    /**
     * Draws the effect's current frame; called each frame until finished is set.
     */
    public abstract void paint(Graphics g);
}
