package unnamed;

public final class DirectionAnimator extends SkillBehavior {

	public final void update(Enemy enemy) {
	}

	/**
	 * Runs one step of an eight-step cast; a zero stateFlag means no cast is playing.
	 */
	public final void stepFrame(MapCharacter character) {
		super.stepFrame(character);
		if(character.stateFlag == 0) {
			return;
		}

		// State 8 ends the animation and resets state and frame. States 0-1 show frame 4, 2-3
		// frame 5, 4-5 frame 6, 6-7 frame 7.
		if(character.animTick == 8) {
			character.stateFlag = 0;
			character.animTick = 0;
			character.selectedFrame = 0;
		} else if(character.animTick != 7 && character.animTick != 6) {
			if(character.animTick != 5 && character.animTick != 4) {
				if(character.animTick != 3 && character.animTick != 2) {
					character.attackFrame = 4;
					character.selectedFrame = 4;
				} else {
					character.attackFrame = 4;
					character.selectedFrame = 5;
				}
			} else {
				character.attackFrame = 5;
				character.selectedFrame = 6;
			}
		} else {
			character.attackFrame = 5;
			character.selectedFrame = 7;
		}

		// Only in state 3 is a shot (effect 0) spawned, 15 pixels above the character.
		if(character.animTick == 3) {
			WorldScreen.spawnEffect((short)0, character, character.target, character.posX, character.posY - 15, character.castDamage, character.castHitType, (short)0);
		}

		++character.animTick;
	}
}
