/*
 * Shows a yes/no prompt about putting fashion items into the chest, with StoreChoiceOneAction and
 * ClearDialogCommand as its two choices.
 */
package unnamed;

final class ConfirmStoreOneAction implements Task {

    public final void execute() {
        GameCanvas.showConfirm("Bạn muốn bỏ đồ thời trang vào rương không ?", new StoreChoiceOneAction(), new ClearDialogCommand());
    }
}
