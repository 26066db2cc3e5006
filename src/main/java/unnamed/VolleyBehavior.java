package unnamed;

import java.util.Vector;

/**
 * Fires effect 7 at every actor in targets, from the point that the actor's facing offsets it to.
 */
public final class VolleyBehavior extends SkillBehavior {

    private boolean enabled;
    private Vector targets; // of Actor
    
	public VolleyBehavior() {
		targets = new Vector();
		enabled = false;
	} 

	/**
	 * Keeps the caller's vector itself, so changes made to it later show in the next volley.
	 */
	public final void setTargets(Vector v) {
		targets = v;
	}

    public final void stepFrame(MapCharacter mapCharacter) {
    }

    /**
     * Spawns one effect per held target, only on the frame when stateTimer equals 3, offset by the
     * actor's facing.
     */
    public final void update(Enemy enemy) {
        if (enemy.stateTimer == 3) {
            for (int i = 0; i < targets.size(); i++) {
                Actor target = (Actor) targets.elementAt(i);
                WorldScreen.spawnEffect(7, enemy, target, enemy.posX + SkillBehavior.DX_ALT[enemy.facing], enemy.posY + SkillBehavior.DY_ALT[enemy.facing], target.damage, (byte) 0);
            }
        }
        // The timer keeps counting past 3, so the volley fires once each time stateTimer passes 3.
        enemy.stateTimer++;
    }

	
}
