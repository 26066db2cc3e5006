/*
 * Drops the open dialog, shows the server menu, then closes the server connection.
 */
package unnamed;

final class ResetToMenuCommand implements Task
{
	public final void execute()
	{
		GameCanvas.dialog = null;
         ServerMenu.getInstance().onShow();
		ServerConnection.getInstance().close();
	}
}
