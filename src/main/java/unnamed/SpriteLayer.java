package unnamed;

import java.util.Vector;

public final class SpriteLayer extends SpriteStates {

    private boolean enabled;
    private Vector sprites; // of Actor
    
	public SpriteLayer() {
		sprites = new Vector();
		enabled = false;
	} 

	public final void setSprites(Vector v) {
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
            boolean _enabled = enabled;
            for (int i = 0; i < sprites.size(); i++) {
                Actor effectActor = (Actor) sprites.elementAt(i);
                WorldScreen.spawnEffect(7, gameActor, effectActor, gameActor.posX + SpriteStates.DX_ALT[gameActor.facing], gameActor.posY + SpriteStates.DY_ALT[gameActor.facing], effectActor.damage, (byte) 0);
            }
        }
        gameActor.stateTimer++;
    }

	
}
