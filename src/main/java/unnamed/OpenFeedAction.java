package unnamed;

/** The world menu's "Cho thú cưng ăn": shows the item grid's feed view (Player.openFeed). */
final class OpenFeedAction implements Task {
    public final void execute() {
        Player.openFeed(Player.getInstance());
    }
}
