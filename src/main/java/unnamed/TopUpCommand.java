/*
 * Opens the world screen's card form in mode 0 with the stored title when executed as a task.
 */
package unnamed;

final class TopUpCommand implements Task
{
	private WorldScreen owner; 
	private final String title;

	TopUpCommand(WorldScreen owner, String title)
	{
		super();
		this.owner = owner;
		this.title = title;
	}

	public final void execute()
	{
		WorldScreen.showCardForm(owner, 0, title,
				"N\u1ea0P L\u01af\u1ee2NG");
	}
}
