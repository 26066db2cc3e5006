package unnamed;

/**
 * Finds the selected inventory item and asks for confirmation before feeding it to the pet.
 */
final class FeedPetPromptAction implements Task {
	public final void execute() {
		this.player.refreshBag();
		// Does nothing while the player is busy.
		if(this.player.busy) {
			return;
		}
		// match counts filter hits so far; the hit whose count equals selectedIndex is taken, e.g.
		// index 2 takes the third.
		int match = 0;
		Item item = null;
		// With a filter, selectedIndex counts only matching items; otherwise it indexes the whole
		// inventory.
		if (filterType != -1) {
			int size = MapCharacter.items.size();
			for(int index = 0; index < size; ++index) {
				Item candidate = (Item)MapCharacter.items.elementAt(index);
				if(Assets.getTemplate(candidate.templateId).code == filterType) {
					if(match == player.selectedIndex) {
						item = candidate;
						break;
					}
					++match;
				}
			}
		} else {
			// Without a filter, selectedIndex must lie inside the inventory, or elementAt throws.
			item = (Item)MapCharacter.items.elementAt(player.selectedIndex);
		}
		// If nothing matched the filter, item stays null here.
		UnitTemplate template = Assets.getTemplate(item.templateId);
		GameCanvas.showConfirm("Bạn có muốn cho thú cưng ăn vật phẩm này không?", new FeedConfirmAction(this, template, item), new ClearDialogCommand());
	}

	final SlotPanel player;
	private final int filterType;

	FeedPetPromptAction(SlotPanel player, int filterType) {
		this.player = player;
		this.filterType = filterType;
	}
}
