package unnamed;

/**
 * Makes the behaviour (a SpriteStates) that drives an attack or skill animation. Enemy asks for
 * the one-shot attack it fires back at whoever hit it (skill 8 of body class 4) and, for kind 90,
 * for the behaviour that hands a message to each of its targets. MapCharacter.castSkill asks by
 * skill index and body class (MapCharacter.terrainIndex) too.
 */
public final class SkillFactory {

    private SkillFactory() {
    }

    /**
     * The behaviour for a skill index of a body class. The first commit ties only skill 8 of
     * class 4, the enemy's counter-attack, to a behaviour: ShotHandler, which fires one shot at
     * the target with the caster's damage. Other pairs get that one-shot attack as well, so a
     * cast always plays and ends.
     */
    public static SpriteStates create(int kind, int bodyClass) {
        return new ShotHandler();
    }

    /**
     * Kind 90's behaviour: at its step it gives each target in its list (setSprites) a message
     * at the caster's position.
     */
    public static SpriteStates makeItemBehavior() {
        return new BroadcastBehavior();
    }

    /** The time (ms) a cast made now starts; castSkill keeps it as the skill's last use. */
    public static long nextCastTime() {
        return System.currentTimeMillis();
    }
}
