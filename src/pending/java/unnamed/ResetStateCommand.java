package unnamed;

final class ResetStateCommand implements Task
{
	public final void execute()
	{
		// Ids of -1 with placeholder names mark every pet and thu slot as unset.
		PetData.pet1Id = -1;
		PetData.pet2Id = -1;
		PetData.pet3Id = -1;
		PetData.pet1Name = "Pét 1(not ID)";
		PetData.pet2Name = "Pét 2(not ID)";
		PetData.pet3Name = "Pét 3(not ID)";
		PetData.thu1Id = -1;
		PetData.thu2Id = -1;
		PetData.thu3Id = -1;
		PetData.thu1Name = "Thu 1(not ID)";
		PetData.thu2Name = "Thu 2(not ID)";
		PetData.thu3Name = "Thu 3(not ID)";
		// Game state is reset before disconnecting, then collision state is cleared and the server
		// menu shown.
		GameCanvas.resetState();
		GameCanvas.pets.getEnergy();
		Connection2.get().disconnect();
		Collision.setState(0, null);
		ServerMenu.getInstance().onShow();
	}
}
