package unnamed;

/**
 * The world menu's "Bang hội": the clan's info popup (ClanScreen.showInfo) while the character is
 * in one; otherwise the dialog that names a new clan (OpenGuildNameAction, op -10), with emblem 0
 * (the client keeps no emblem picker).
 */
final class ClanMenuAction implements Task {
    private final WorldScreen world;

    ClanMenuAction(WorldScreen world) {
        this.world = world;
    }

    public final void execute() {
        // instance is null while the character is in no clan, so null leads to the dialog that
        // names a new clan.
        if (ClanScreen.instance != null) {
            ClanScreen.instance.showInfo();
        } else {
            // The emblem list holds only 0, and index 0 picks it.
            new OpenGuildNameAction(this.world, new short[] {0}, 0).execute();
        }
    }
}
