/*
 * Asks whether to put fashion items into the chest; confirming runs StoreFashionOneAction and
 * declining runs ClearDialogCommand.
 */
package unnamed;

final class AskPutFashionAction implements Task {
   public final void execute() {
      GameCanvas.showConfirm("Bạn muốn bỏ đồ thời trang vào rương không ?", new StoreFashionOneAction(), new ClearDialogCommand());
   }
}
