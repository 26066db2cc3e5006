package unnamed;

final class UseSkillAltCommand implements Task {
	private final Actor2 actor;
	private final int index;

	UseSkillAltCommand(Actor2 actor, int index) {
		this.actor = actor;
		this.index = index;
	}

	public final void execute() {
		PacketSender.getInstance().sendOp51ShortByte(this.actor.id, (byte) this.index);
	}
}
