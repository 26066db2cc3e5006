/*
 * When a timer exists, shows its label and the minutes left in a bubble.
 */
package unnamed;

final class ShowRemainingTimeAction implements Task {

    private SlotPanel player;

    ShowRemainingTimeAction(SlotPanel pl) {
        player = pl;
    }

    public final void execute() {
        if (SlotPanel.state.timer != null) {
            // Minutes left are durationMinutes minus whole elapsed minutes, for example 30 minus
            // 12 after 750000 ms gives 18; the value goes negative once the timer runs out.
            SlotPanel.showBubble(player, new StringBuffer(String.valueOf(Item.wrap(SlotPanel.state.timer.label, "0"))).append(Item.wrap(new StringBuffer("Còn lại: ").append(SlotPanel.state.timer.durationMinutes - ((System.currentTimeMillis() - SlotPanel.state.timer.startMillis) / 60000L)).append(" phút").toString(), "0")).toString(), 80, 120);
        }
    }
}
