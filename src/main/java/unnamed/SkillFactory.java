package unnamed;

/**
 * Makes the behaviour (a SkillBehavior) that drives an attack or skill animation. Enemy asks for
 * the one-shot attack it fires back at whoever hit it (skill 8 of body class 4) and, for kind 90,
 * for the behaviour that strikes each target of a list (VolleyBehavior). MapCharacter.castSkill asks
 * by skill index and body class (MapCharacter.terrainIndex) too.
 */
public final class SkillFactory {

    private SkillFactory() {
    }

    /**
     * The behaviour for a skill index of a body class: ShotHandler, which fires one shot at the
     * target with the caster's damage. Skill 8 of class 4 is the enemy's counter-attack; other
     * pairs get that one-shot attack as well, so a cast always plays and ends.
     */
    public static SkillBehavior create(int kind, int bodyClass) {
        // Every kind and body class gets the same one-shot behaviour, and a new instance each
        // call, so no state carries from one cast to the next.
        return new ShotHandler();
    }

    /**
     * Kind 90's behaviour (Enemy.setBehavior with a list of targets): an enemy's behaviour is
     * driven only through update(Enemy), and VolleyBehavior is the one whose update(Enemy) uses the
     * list it is given (setTargets): on the action's third tick it fires a shot (effect 7) at each
     * target, showing that target's own damage.
     */
    public static SkillBehavior makeItemBehavior() {
        return new VolleyBehavior();
    }

    /**
     * The wait (ms) after a cast before the skill's quick key clears: castSkill keeps it for the
     * skill, and QuickSlot shrinks the key's grey overlay over it from the cast's time.
     */
    public static long nextCastTime() {
        // The same for every skill: each quick key stays grey for one second (1000 ms) after its
        // cast.
        return 1000;
    }
}
