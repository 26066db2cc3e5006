/*
 * Moves the panel to its next page via SlotPanel.nextPage.
 */
package unnamed;

final class PageNextAction implements Task {
  PageNextAction(SlotPanel panel) {
  	this.panel = panel;
  }
  public final void execute() {
  	SlotPanel.nextPage(panel);
  }
  private SlotPanel panel;
}
