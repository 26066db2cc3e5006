package unnamed;

/**
 * A place of the world's travel list (WorldScreen.readTravel): each entry is three consecutive
 * shorts in places, sent whole on op 12; index picks the entry and the matching name.
 */
final class TravelToPlaceAction implements Task {
    private final short[] places;
    private final int index;
    private final String[] names;

    TravelToPlaceAction(short[] places, int index, String[] names) {
        this.places = places;
        this.index = index;
        this.names = names;
    }

    public final void execute() {
        // For example, index 2 sends places[6], places[7] and places[8] in that order.
        short second = this.places[this.index * 3 + 1];
        short third = this.places[this.index * 3 + 2];
        // The server is told first, then radar and assets are reset for the new selection.
        PacketSender.getInstance().sendThreeShorts(this.places[this.index * 3], second, third);
        RadarSweep.getInstance().reset();
        // Unlike TravelToMapTask, no radar target is set.
        Assets.reload();
        WorldScreen.statusText = this.names[this.index];
    }
}
