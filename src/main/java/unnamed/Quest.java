/*
 * Holds one quest's definition together with its conversation and progress state. start shows the
 * first line of the talk for a phase, and update advances it one line per press of key 5, ending
 * either in an accept/decline confirm or in a quest update sent with phase set to 3. The progress
 * methods each count up the first unfinished entry for their quest type and return a message, or
 * an empty string when nothing applies. getStatusText joins the progress into "|"-separated lines.
 */
package unnamed;

import java.util.Vector;

public final class Quest {
	/**
	 * Type 0 uses collectIds/progress/targetCounts, type 2 uses itemIds/itemProgress/itemTotals,
	 * type 4 uses progress/targetCounts with limit, and type 3 ends the start talk without a
	 * confirm.
	 */
	public byte type = (byte) 0;

	public short questId;

	public short startNpcKind = (short) 32000;

	public short endNpcKind = (short) 32000;

	public byte rewardId = (byte) 0;

	public Vector startTexts = new Vector();

	public Vector altStepTexts = new Vector();

	public String hintText = "";

	public String questName = "";

	public short[] collectIds;

	public short[] progress;

	public short[] targetCounts;

	/**
	 * −1 from the constructor; 0 is the start talk, 1 the closing talk, 2 counts as done, and 3
	 * follows a sent quest update.
	 */
	public byte phase = 0;

	public short[] itemIds;

	public short[] itemProgress;

	public short[] itemTotals;

	public String endText = "";

	public boolean messageShown = false;

	public short limit = 0;

	/**
	 * Index of the line last shown from startTexts or altStepTexts.
	 */
	byte step = 0;

	public Quest(int questId) {
		step = 0;
		phase = -1;
		this.questId = (short) questId;
	}

	public final void update(MapObject targetActor, MapObject localActor) {
		String text;
		// key 5 advances the conversation by one line
		if (GameCanvas.keyStates[5]) {
			GameCanvas.keyStates[5] = false;
			// If the actor's kind no longer matches this phase's NPC kind, the talk resets to
			// its first line instead of advancing.
			if (localActor != null
					&& ((localActor.getKind() != startNpcKind && phase == 0) || (localActor
							.getKind() != endNpcKind && phase == 1))) {
				messageShown = false;
				step = 0;
				return;
			} else {
				step++;
				if (phase == 0) {
					// Only type 3 acts once the end of the start texts is reached: it says the
					// last line and finishes. Other types stop one line earlier, at the confirm.
					if (step >= startTexts.size() - 1) {
						if (type == 3) {
							WorldScreen.say(localActor, (String) startTexts
									.elementAt(step), 100);
							phase = 3;
							PacketSender.getInstance().sendQuestUpdate(1,
									questId, rewardId);
							messageShown = false;
							step = 0;
							return;
						}
					} else {
						// a leading "1" means the line is spoken by the local actor
						text = (String) startTexts.elementAt(step);
						if (text.startsWith("1")) {
							WorldScreen.say(localActor, text.substring(1),
									100);
						} else {
							WorldScreen.say(targetActor, text.substring(1),
									100);
						}
						if (!(type == 3 || step < startTexts.size() - 2)) {
							step++;
							GameCanvas.showConfirm((String) startTexts
									.elementAt(step), new AcceptQuestAction(this),
									new DeclineQuestAction(this));
						}
					}
				} else if (phase == 1) {
					if (step < altStepTexts.size() - 1) {
						text = (String) altStepTexts.elementAt(step);
						if (text.startsWith("1")) {
							WorldScreen.say(localActor, text.substring(1),
									100);
						} else {
							WorldScreen.say(targetActor, text.substring(1),
									100);
						}
						if (step >= altStepTexts.size() - 2) {
							step++;
							PacketSender.getInstance().sendQuestUpdate(1,
									questId, rewardId);
							messageShown = false;
							phase = 3;
							GameCanvas.closeMenu();
						}
					} else {
						PacketSender.getInstance().sendQuestUpdate(1, questId,
								rewardId);
						messageShown = false;
						phase = 3;
						GameCanvas.closeMenu();
					}
				} else if (phase == 2) {
					// Phase 2 only repeats the hint and resets the talk.
					WorldScreen.say(localActor, hintText, 100);
					messageShown = false;
					step = 0;
				}
			}
		}
	}

	/**
	 * phaseIndex picks which texts to show, but the short-talk checks below test the phase field,
	 * not phaseIndex.
	 */
	public final void start(MapObject targetActor, MapObject localActor,
			int phaseIndex) {
		step = 0;
		String text = "";
		if (phaseIndex == 0) {
			text = (String) startTexts.elementAt(step);
		} else if (phaseIndex == 2) {
			WorldScreen.say(localActor, hintText, 100);
			return;
		} else if (phaseIndex == 1) {
			text = (String) altStepTexts.elementAt(step);
		}
		if (text.startsWith("1")) {
			WorldScreen.say(localActor, text.substring(1), 100);
		} else {
			WorldScreen.say(targetActor, text.substring(1), 100);
		}
		messageShown = true;
		if (phase == 0 && type != 3 && startTexts.size() <= 2) {
			step++;
			GameCanvas.showConfirm((String) startTexts.elementAt(step),
					new AcceptQuestAction(this), new DeclineQuestAction(this));
		} else if (phase == 1 && type != 3 && altStepTexts.size() <= 2) {
			step++;
			PacketSender.getInstance().sendQuestUpdate(1, questId, rewardId);
			messageShown = false;
			phase = 3;
			GameCanvas.closeMenu();
		}
	}

	/**
	 * The first entry for itemId that is not yet full is counted. For example, 2 of 3 becomes 3 of
	 * 3 and returns the completion message instead of the count.
	 */
	public final String itemProgressMessage(int itemId) {
		if (type != 2) {
			return "";
		}
		for (int i = 0; i < itemIds.length; i++) {
			if (itemIds[i] == itemId && itemProgress[i] < itemTotals[i]) {
				itemProgress[i]++;
				if (itemProgress[i] < itemTotals[i]) {
					return new StringBuffer("Nhặt được ").append(
							(int) itemProgress[i]).append("/").append(
							(int) itemTotals[i]).append(" ").append(
							NamedSprite.names[itemId]).toString();
				}
				return new StringBuffer("Nhiệm vụ ").append(questName).append(
						" đã hoàn thành").toString();
			}
		}
		return "";
	}

	/**
	 * Same counting as itemProgressMessage, but for type 0, matched by index in collectIds and
	 * named by the caller's itemName.
	 */
	public final String collectMessage(int index, String itemName) {
		if (type != 0) {
			return "";
		}
		for (int i = 0; i < collectIds.length; i++) {
			if (collectIds[i] == index && progress[i] < targetCounts[i]) {
				progress[i]++;
				if (progress[i] < targetCounts[i]) {
					return new StringBuffer("Giết được ").append(
							(int) progress[i]).append("/").append(
							(int) targetCounts[i]).append(" ").append(itemName)
							.toString();
				}
				return new StringBuffer("Nhiệm vụ ").append(questName).append(
						" đã hoàn thành").toString();
			}
		}
		return "";
	}

	/**
	 * index is only checked against limit; the first unfinished entry of progress is the one
	 * counted.
	 */
	public final String collectProgressMessage(int index) {
		if (type != 4 || index > limit) {
			return "";
		}
		for (int i = 0; i < progress.length; i++) {
			if (progress[i] < targetCounts[i]) {
				progress[i]++;
				if (progress[i] < targetCounts[i]) {
					return new StringBuffer("Giết được ").append(
							(int) progress[i]).append("/").append(
							(int) targetCounts[i]).append(" ").toString();
				}
				return new StringBuffer("Nhiệm vụ ").append(questName).append(
						" đã hoàn thành").toString();
			}
		}
		return "";
	}

	/**
	 * Phase 1 gives hintText and endText. Phase 2 gives one count line per entry for types 0 and
	 * 2, or a single count line for type 4, followed by endText. Anything else gives an empty
	 * string.
	 */
	public final String getStatusText() {
		String status = "";
		if (phase == 1) {
			status = new StringBuffer(String.valueOf(hintText)).append("|")
					.append(endText).toString();
		} else if (phase == 2) {
			switch (type) {
			case 0:
				String gatherStatus = new StringBuffer(String
						.valueOf(Assets.enemyTypes[collectIds[0]].displayName))
						.append(": ").append((int) progress[0]).append("/")
						.append((int) targetCounts[0]).toString();
				for (int i = 1; i < collectIds.length; i++) {
					gatherStatus = new StringBuffer(String.valueOf(gatherStatus))
							.append("|").append(Assets.enemyTypes[collectIds[i]])
							.append(": ").append((int) progress[i]).append("/")
							.append((int) targetCounts[i]).toString();
				}
				status = new StringBuffer(String.valueOf(gatherStatus)).append(
						"|").append(endText).toString();
				break;
			case 2:
				String itemStatus = new StringBuffer(String
						.valueOf(NamedSprite.names[itemIds[0]]))
						.append(": ").append((int) itemProgress[0]).append("/")
						.append((int) itemTotals[0]).toString();
				for (int i = 1; i < itemIds.length; i++) {
					itemStatus = new StringBuffer(String.valueOf(itemStatus))
							.append("|").append(NamedSprite.names[itemIds[i]])
							.append(": ").append((int) itemProgress[i]).append(
									"/").append((int) itemTotals[i]).toString();
				}
				status = new StringBuffer(String.valueOf(itemStatus)).append(
						"|").append(endText).toString();
				break;
			case 4:
				String progressStatus = new StringBuffer("Giết: ").append(
						(int) progress[0]).append("/").append(
						(int) targetCounts[0]).toString();
				status = new StringBuffer(String.valueOf(progressStatus))
						.append("|").append(endText).toString();
				break;
			}
		}
		return status;
	}

	public final boolean isGatherQuest() {
		if (type == 0) {
			return true;
		}
		return false;
	}

	public final boolean isCollectQuest() {
		if (type == 4) {
			return true;
		}
		return false;
	}

	public final boolean isDone() {
		if (phase == 2) {
			return true;
		}
		return false;
	}
}
