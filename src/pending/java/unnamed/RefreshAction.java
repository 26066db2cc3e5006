/*
 * Task that asks GameCanvas.core to refresh when executed.
 */
package unnamed;

final class RefreshAction implements Task {
   public final void execute() {
      GameCanvas.core.refresh();
   }
}
