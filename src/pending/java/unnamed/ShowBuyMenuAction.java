package unnamed;

import java.util.Vector;

/**
 * Nhiệm vụ hiển thị một menu
 * với các tùy chọn mua và đặt bid.
 *
 * 
 */
final class ShowBuyMenuAction implements Task {

    /**
     * Thị trường tương ứng
     */
    final Market market;

    /**
     * Xây dựng các ShowBuyMenuAction
     *
     * @param market mục tiêu của Thị trường nhiệm vụ
     */
    ShowBuyMenuAction(Market market) {
        this.market = market;
    }

    /**
     * Thực hiện nhiệm vụ.
     */
    public final void execute() {

        // busy is cleared before the menu opens, so the market accepts input again.
        market.busy = false;

        Vector v = new Vector();

        // Both options keep this task as their parent so they can reach the market and its
        // selected index.
        v.addElement(new MenuItem("Mua", new BuyItemAction(this)));
        v.addElement(new MenuItem("Đặt bid", new PromptPriceAction(this)));

        GameCanvas.popupMenu.show(v, 0);
    }
}
