package unnamed;

final class UseSkillAltCommand implements Task {
	private final MapObject actor;
	private final int index;

	UseSkillAltCommand(MapObject actor, int index) {
		this.actor = actor;
		this.index = index;
	}

	public final void execute() {
		PacketSender.getInstance().sendOp51ShortByte(this.actor.id, (byte) this.index);
	}
}
