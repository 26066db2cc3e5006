/*
 * Clears all three pet and mount slots to -1 with placeholder names, then closes the menu, resets
 * the world, closes the server connection, clears the map grid and shows the server menu.
 */
package unnamed;

final class ResetStateCommand implements Task
{
	public final void execute()
	{
		PlayerStats.pet1Id = -1;
		PlayerStats.pet2Id = -1;
		PlayerStats.pet3Id = -1;
		PlayerStats.pet1Name = "Pét 1(not ID)";
		PlayerStats.pet2Name = "Pét 2(not ID)";
		PlayerStats.pet3Name = "Pét 3(not ID)";
		PlayerStats.mount1Id = -1;
		PlayerStats.mount2Id = -1;
		PlayerStats.mount3Id = -1;
		PlayerStats.mount1Name = "Thu 1(not ID)";
		PlayerStats.mount2Name = "Thu 2(not ID)";
		PlayerStats.mount3Name = "Thu 3(not ID)";
		GameCanvas.closeMenu();
		GameCanvas.world.reset();
		ServerConnection.getInstance().close();
		MapGrid.setup(0, null);
		ServerMenu.getInstance().onShow();
	}
}
