package unnamed;

/**
 * Each entry uses three consecutive shorts in params; index picks the entry and the matching name.
 */
final class SelectPetAction implements Task {
    private final short[] params;
    private final int index;
    private final String[] names;

    SelectPetAction(short[] params, int index, String[] names) {
        this.params = params;
        this.index = index;
        this.names = names;
    }

    public final void execute() {
        short second = this.params[this.index * 3 + 1];
        short third = this.params[this.index * 3 + 2];
        // The server is told first, then radar and assets are reset for the new selection.
        PacketSender.getInstance().sendThreeShorts(this.params[this.index * 3], second, third);
        RadarSweep.getInstance().reset();
        Assets.reload();
        WorldScreen.statusText = this.names[this.index];
    }
}
