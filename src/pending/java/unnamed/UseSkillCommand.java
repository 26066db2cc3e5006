/*
 * Sends a skill-target request with the table's object id, taken through a cast to MapObject, and
 * the index as a byte.
 */
package unnamed;

final class UseSkillCommand implements Task {
	private final ItemTables table;
	private final int index;

	UseSkillCommand(ItemTables table, int index) {
		this.table = table;
		this.index = index;
	}

	public final void execute() {
		PacketSender.getInstance().sendSkillTarget(((MapObject) this.table).id, (byte) this.index);
	}
}
