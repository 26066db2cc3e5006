/*
 * Advances one character's strike by one phase per stepFrame call. Each phase sets state and
 * delay. Phase 3 strikes every stored target, either through WorldScreen.spawnHit or by queueing
 * an ArcProjectile on EffectList.overlay that carries damage and label texts. Phase 18 ends the
 * strike. setTargets stores the given list itself.
 */
package unnamed;

import java.util.Vector;

public final class StrikeSkill extends SkillBehavior {
  private boolean useArcs;
  
  private Vector targets = new Vector();
  
  public StrikeSkill(boolean useArcs) {
    this.useArcs = useArcs;
  }
  
  public final void setTargets(Vector targets) {
    this.targets = targets;
  }
  
  public final void stepFrame(MapCharacter character) {
    character.state = 4;
    // Phases 0-1 give state 4 and delay 4, phases 2-3 give state 4 and delay 5, phases 4-5 give
    // state 5 and delay 6, and phases 6-17 give state 5 and delay 7. At 18 the phase becomes 0 and
    // is incremented below, so the next call runs phase 1.
    if (character.phase == 18) {
      ((Entity) character).stateFlag = 0;
      character.phase = 0;
      character.delay = 0;
    } else if (character.phase >= 6 && character.phase < 18) {
      character.state = 5;
      character.delay = 7;
    } else if (character.phase != 5 && character.phase != 4) {
      if (character.phase != 3 && character.phase != 2) {
        character.state = 4;
        character.delay = 4;
      } else {
        character.state = 4;
        character.delay = 5;
      } 
    } else {
      character.state = 5;
      character.delay = 6;
    } 
	int i;
	
    if (character.phase == 3) {
      // Without arcs the damage is applied directly; with them, arc projectiles are added to
      // the overlay.
      if (!this.useArcs) {
        for (i = 0; i < this.targets.size(); i++)
          WorldScreen.spawnHit(5, character, (Actor)this.targets.elementAt(i), character.posX + DX_ALT[character.facing], character.posY + DY_ALT[character.facing], character.damage, character.effectId); 
      } else {
        for (i = 0; i < this.targets.size(); i++) {
          Actor actor = (Actor)this.targets.elementAt(i);
          ArcProjectile arcProjectile = new ArcProjectile(character.posX + DX_ALT[character.facing], character.posY + DY_ALT[character.facing], character, actor, (byte)4);
          // No damage text is set when damage is 0 or 2000000.
          if (character.damage != 0 && character.damage != 2000000)
            arcProjectile.texts[0] = new StringBuffer("-").append(character.damage).toString(); 
          if (character.effectId != 0 && character.effectId < TextMarker.labels.length)
            arcProjectile.texts[1] = TextMarker.labels[character.effectId]; 
          EffectList.overlay.addElement(arcProjectile);
        } 
      } 
    }
    character.phase++;
  }
  
  public final void onEnemy(Enemy enemy) {}
}
