/*
 * Opens the world screen's card form in mode 1 with the stored title when executed as a task.
 */
package unnamed;

final class CoinTopUpCommand implements Task
{
	private WorldScreen owner; 
	private final String title;

	CoinTopUpCommand(WorldScreen owner, String title)
	{
		super();
		this.owner = owner;
		this.title = title;
	}

	public final void execute()
	{
		WorldScreen.showCardForm(owner, 1, title,
				"N\u1ea0P XU");
		}
	}
