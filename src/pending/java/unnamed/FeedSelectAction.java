/*
 * Asks to confirm feeding a pet the item under the panel cursor. On acceptance, SelectFoodAction
 * receives the chosen item and its unit template.
 */
package unnamed;

final class FeedSelectAction implements Task {
  final SlotPanel panel;
  // the filter argument is ignored; all items are listed
  FeedSelectAction(SlotPanel panel, int filter) {
  	this.panel = panel;
  	filterType = -1;
  }
  public final void execute() {
  	int matchCount = 0;
  	// The panel is hidden before the lock check, so a locked panel still closes.
  	panel.hide();
  	if(SlotPanel.isLocked(panel)) {
  		return;
  	}
  	Item food = null;
  	// With a filter, the cursor counts only items whose unit-template code matches. Cursor 2 picks
  	// the third match.
  	if(filterType != -1) {
  		int size = GameCanvas.state.items.size();
  		for(int i = 0; i < size; i++) {
  			Item item = (Item)GameCanvas.state.items.elementAt(i);
  			if(Assets.getUnitTemplate(item.templateId).code == filterType) {
  				if(matchCount == panel.cursor) {
  					food = item;
  					break;
  				}
  				++matchCount;
  			}
  		}
  	} else {
  		// Without a filter, the cursor indexes the full item list directly.
  		food = (Item)GameCanvas.state.items.elementAt(panel.cursor);
  	}
  	final UnitTemplate template = Assets.getUnitTemplate(food.templateId);
  	GameCanvas.showConfirm("Bạn có muốn cho thú cưng ăn vật phẩm này không?", new SelectFoodAction(this, template, food));
  }
  private final int filterType;
}
