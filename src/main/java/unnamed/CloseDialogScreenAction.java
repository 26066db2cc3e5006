package unnamed;

final class CloseDialogScreenAction
 implements Task
{
  private DialogScreen dialog;

  /**
   * Goes back to the screen the given dialog screen was opened over.
   */
  CloseDialogScreenAction(DialogScreen dialog)
  {
    this.dialog = dialog;
  }

  public final void execute()
  {
    // The previous screen is looked up when the action runs, not when it is built.
    DialogScreen.previousOf(dialog).activate();
  }
}
