package unnamed;

import java.util.Vector;

/**
 * The "Ok" of the sale price entry (SetSellPriceAction, "Nhập giá bán"): the bag row under the
 * market's cursor is put up at the typed price (SendSaleInfoAction, op 62 b 0); text that is not a
 * number shows the market's refusal and sends nothing.
 */
final class PriceInputAction implements Task {
    private final SetSellPriceAction action;

    PriceInputAction(SetSellPriceAction action) {
        this.action = action;
    }

    /**
     * Reads the shared input dialog's text, so it has to run while that dialog still holds the
     * typed price.
     */
    public final void execute() {
        int price;
        try {
            price = Integer.parseInt(GameCanvas.inputDialog.inputBox.text);
        } catch (NumberFormatException e) {
            GameCanvas.showMessage("Nhập sai,vui lòng chỉ nhập số");
            return;
        }
        Market job = this.action.job;
        // The menu is closed only after the price parses, so a refused entry never closes it here.
        GameCanvas.closeMenu();
        // The row is looked up when Ok runs, from the market's current category and cursor; an
        // index outside that category's Vector throws.
        new SendSaleInfoAction((Item) ((Vector) Market.categories.elementAt(job.categoryIndex)).elementAt(job.selectedIndex), price).execute();
    }
}
