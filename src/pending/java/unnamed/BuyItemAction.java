package unnamed;

import java.util.Vector;

/**
 * Này là nhiệm vụ thủ tục mua một mục ở Thị trường.
 *
 * 
 */
final class BuyItemAction implements Task {

    /**
     * Chỉ là một ShowBuyMenuAction đối tượng *
     */
    private ShowBuyMenuAction parent;

    /**
     * Xây dựng một đối tượng quyền của một
     * lớp ShowBuyMenuAction
     *
     * @param parent là một đối tượng của lớp ShowBuyMenuAction;
     */
    BuyItemAction(ShowBuyMenuAction parent) {
        this.parent = parent;
    }

    /**
     * Mua mục đang chọn.
     */
    public final void execute() {
        // Trade code 2 is applied to the item at the market's selectedIndex. That index is read
        // when run() executes, not when the menu was built.
        parent.market.trade(2,
                (Item) ((Vector) Market.categories.elementAt(Market
                                .categoryOf(parent.market))).elementAt(parent.market.selectedIndex));
    }
}
