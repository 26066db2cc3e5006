package unnamed;

/** The world menu's "Cho thú cưng ăn": shows the item grid's feed view (SlotPanel.openFeed). */
final class OpenFeedAction implements Task {
    public final void execute() {
        // Acts on the shared SlotPanel instance and does not close the menu first.
        SlotPanel.openFeed(SlotPanel.getInstance());
    }
}
