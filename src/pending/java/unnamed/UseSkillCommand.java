package unnamed;

final class UseSkillCommand implements Task {
	private final SkillTable table;
	private final int index;

	UseSkillCommand(SkillTable table, int index) {
		this.table = table;
		this.index = index;
	}

	public final void execute() {
		PacketSender.getInstance().sendSkillTarget(((MapObject) this.table).id, (byte) this.index);
	}
}
