package unnamed;

import java.util.Vector;

public final class VolleyBehavior extends SpriteStates {

    private boolean enabled;
    private Vector sprites; // of Actor
    
	public VolleyBehavior() {
		sprites = new Vector();
		enabled = false;
	} 

	public final void setTargets(Vector v) {
		sprites = v;
	}

    public final void stepFrame(MapCharacter mapCharacter) {
    }

    /**
     * Spawns one effect per held sprite, only on the frame when stateTimer equals 3, offset by the
     * actor's facing.
     */
    public final void update(Enemy gameActor) {
        if (gameActor.stateTimer == 3) {
            for (int i = 0; i < sprites.size(); i++) {
                Actor effectActor = (Actor) sprites.elementAt(i);
                GameConstants.spawnEffect(7, gameActor, effectActor, gameActor.posX + SpriteStates.DX_ALT[gameActor.facing], gameActor.posY + SpriteStates.DY_ALT[gameActor.facing], effectActor.damage, (byte) 0);
            }
        }
        gameActor.stateTimer++;
    }

	
}
