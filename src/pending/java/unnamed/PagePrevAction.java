/*
 * Moves the panel back one page via SlotPanel.prevPage.
 */
package unnamed;

final class PagePrevAction implements Task {
  PagePrevAction(SlotPanel panel) {
  	this.panel = panel;
  }
  public final void execute() {
  	SlotPanel.prevPage(panel);
  }
  private SlotPanel panel;
}
