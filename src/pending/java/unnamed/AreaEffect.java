/*
 * A skill behaviour that hits an area. On a character's step 10, stepFrame spawns effect kind
 * effectKind toward each target. On step 14, when shakeEnabled is set, it adds a ScreenShakeEffect
 * to EffectList.overlay. update does the same spawning for an enemy each call. The target list is
 * replaced wholesale by setTargets or onSprites.
 */
package unnamed;

import java.util.Vector;

// shakeEnabled decides whether a ScreenShakeEffect is added on step 14
public final class AreaEffect extends SkillBehavior {

    private boolean shakeEnabled = false;
    private byte effectKind;
    private Vector targets = new Vector();

    public AreaEffect(boolean shakeEnabled, byte effectKind) {
        this.shakeEnabled = shakeEnabled;
        this.effectKind = effectKind;
    }

    public final void setTargets(Vector effectTargets) {
        // The caller's vector is stored as is, so later changes to it show here.
        this.targets = effectTargets;
    }

    public final void onSprites(Vector affectedSprites) {
        targets = affectedSprites;
    }

    public final void stepFrame(MapCharacter character) {
        super.stepFrame(character);
        // With stateFlag 0 nothing happens, not even the step increment, so the step count stays
        // put.
        if (((Actor) character).stateFlag == 0) {
            return;
        }
        SkillBehavior.playWaveCast(character);
        // Effects start 15 pixels above the character and use its frame and layer.
        if (character.stepCount == 10) {
            for (int i = 0; i < targets.size(); i++) {
                WorldScreen.spawnEffect(
                    0,
                    character,
                    (GameObject) targets.elementAt(i),
                    character.posX,
                    character.posY - 15,
                    character.frameIndex,
                    character.zLayer,
                    effectKind);
            }
        }
        // The shake is added only on step 14 and needs shakeEnabled. An empty target list falls
        // back to a one-element list holding character.item.
        if (this.shakeEnabled && character.stepCount == 14) {
        	if (targets.size() > 0) {
        		ScreenShakeEffect screenShakeEffect = new ScreenShakeEffect(targets, character);
                EffectList.overlay.addElement(screenShakeEffect);
        	} else { // without targets, only the character's own item is used
	        	Vector objectList = new Vector();
	        	objectList.addElement(character.item);
	        	ScreenShakeEffect screenShakeEffect = new ScreenShakeEffect(objectList, character);
	            EffectList.overlay.addElement(screenShakeEffect);
        	}
        }
        // Counts each active frame; steps 10 and 14 above fire once as it passes them.
        character.stepCount++;
    }

    public final void update(Enemy enemy) {
    	// A null or empty target list sends one effect at the enemy's owner instead.
    	if (targets != null && targets.size() > 0) {
	        for (int i = 0; i < targets.size(); i++) {
	            WorldScreen.spawnEffect(
	                0,
	                enemy,
	                (GameObject) targets.elementAt(i),
	                enemy.posX,
	                enemy.posY - 15,
	                0,
	                (byte) 0,
	                effectKind);
	        }
	        
    } else {
    	WorldScreen.spawnEffect(0, enemy, enemy.owner, enemy.posX, enemy.posY - 15, 0,  (byte) 0, effectKind);
    }
    // stateTimer grows on every call, whichever branch ran.
    enemy.stateTimer++;
    }
    
}
