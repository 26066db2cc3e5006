package unnamed;

final class ShowRemainingTimeAction implements Task {

    private Player player;

    ShowRemainingTimeAction(Player pl) {
        player = pl;
    }

    public final void execute() {
        if (Player.state.timer != null) {
            // Remaining minutes are the duration less whole minutes elapsed since startMillis, so
            // the value can go negative once the timer runs out.
            Player.showBubble(player, new StringBuffer(String.valueOf(Item.wrap(Player.state.timer.label, "0"))).append(Item.wrap(new StringBuffer("Còn lại: ").append(Player.state.timer.durationMinutes - ((System.currentTimeMillis() - Player.state.timer.startMillis) / 60000L)).append(" phút").toString(), "0")).toString(), 80, 120);
        }
    }
}
