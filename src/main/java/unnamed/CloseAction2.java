package unnamed;

final class CloseAction2
 implements Task
{
  private DialogScreen dialog;

  /**
   * Closes the owner of the given dialog when executed.
   */
  CloseAction2(DialogScreen dialog)
  {
    this.dialog = dialog;
  }

  public final void execute()
  {
    DialogScreen.previousOf(dialog).activate();
  }
}
