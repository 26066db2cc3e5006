package unnamed;

/**
 * Finds the selected inventory item and asks for confirmation before feeding it to the pet.
 */
final class BuyPromptAction2 implements Task {
	public final void execute() {
		this.player.refreshBag();
		// Does nothing while the player is busy.
		if(this.player.busy) {
			return;
		}
		int match = 0;
		Item selected = null;
		// With a filter, selectedSlot counts only matching items; otherwise it indexes the whole
		// inventory.
		if (filterType != -1) {
			int size = MapCharacter.items.size();
			for(int index = 0; index < size; ++index) {
				Item candidate = (Item)MapCharacter.items.elementAt(index);
				if(Assets.getTemplate(candidate.templateId).code == filterType) {
					if(match == player.selectedIndex) {
						selected = candidate;
						break;
					}
					++match;
				}
			}
		} else {
			selected = (Item)MapCharacter.items.elementAt(player.selectedIndex);
		}
		Item item = selected;
		// If nothing matched the filter, selected stays null here.
		UnitTemplate template = Assets.getTemplate(selected.templateId);
		GameCanvas.showConfirm("Bạn có muốn cho thú cưng ăn vật phẩm này không?", new SellConfirmAction(this, template, item), new ClearDialogA());
	}

	final SlotPanel player;
	private final int filterType;

	BuyPromptAction2(SlotPanel player, int filterType) {
		this.player = player;
		this.filterType = filterType;
	}
}
