package unnamed;

/**
 * Shows a yes/no confirm; accepting runs StoreFashionTwoAction and declining runs
 * ClearDialogCommand.
 */
final class AddOutfitPromptAction implements Task {
   public final void execute() {
      GameCanvas.showConfirm("Bạn muốn bỏ đồ thời trang vào rương không ?", new StoreFashionTwoAction(), new ClearDialogCommand());
   }
}
