package unnamed;

/**
 * Casts a skill on the target by sending the target's id and the skill number.
 */
final class CastSkillCommand implements Task {
	private final MapObject target;
	private final int skill;

	CastSkillCommand(MapObject target, int skill) {
		this.target = target;
		this.skill = skill;
	}

	public final void execute() {
		// The skill is cut to one byte, so only -128..127 survive.
		PacketSender.getInstance().sendOp51ShortByte(this.target.id, (byte) this.skill);
	}
}
