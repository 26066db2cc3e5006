package unnamed;

public final class DirectionAnimator extends SpriteStates {

	public final void onEnemy(Enemy enemy) {
	}

	/**
	 * Runs one step of a direction animation; a zero stateFlag means no animation is playing.
	 */
	public final void stepFrameA(MapCharacter character) {
		super.stepFrameA(character);
		if(((Actor2)character).stateFlag == 0) {
			return;
		}

		// State 8 ends the animation and resets state and frame. States 0-1 show frame 4, 2-3
		// frame 5, 4-5 frame 6, 6-7 frame 7.
		if(character.animState == 8) {
			((Actor2)character).stateFlag = 0;
			character.animState = 0;
			character.selectedFrame = 0;
		} else if(character.animState != 7 && character.animState != 6) {
			if(character.animState != 5 && character.animState != 4) {
				if(character.animState != 3 && character.animState != 2) {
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

		// Only in state 3 is an extra actor image drawn, 15 pixels above the character.
		if(character.animState == 3) {
			GameConstants.drawActor((short)0, character, character.baseImage, character.posX, character.posY - 15, character.drawSpeed, character.drawFlags, (short)0);
		}

		++character.animState;
	}
}
