package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The market screen ("Chợ"), one instance for the client. Two lists, its categories: 0 the items on
 * the market (Item: templateId, sellPrice the price to buy it at, bidPrice the highest bid,
 * topBidder who made it, auctionTitle the seller) and 1 the character's bag items, which it may put
 * up (SellItemAction refuses a worn or locked one). The keys 4 and 6 switch the list, 2 and 8 move the cursor, fire or the left soft key open the
 * menu of the row: on the market "Mua" / "Bid" (ActionMenuCommand), on the bag "Bán" / "Bán đấu
 * giá" (ShowSellMenuAction); the right soft key goes back to the world. Opening (run, from the
 * world menu through JobTask) asks the server for the market's items (op 62 b 7, utf "" all of
 * them: sendOp62String); its answer (op 62) comes through setListing.
 */
public final class Market extends Screen {
    /**
     * Made on first use by getInstance.
     */
    public static Market instance;
    /** The lists by category (Vector of Item): 0 the market's items, 1 the bag's. */
    public static Vector categories = new Vector();
    /** The list shown (an index into categories). */
    public int categoryIndex;
    /** The row under the cursor in the list shown; -1 when the list is empty. */
    public int selectedIndex = -1;
    /** Set while the menu of a market row is open; the menu's entries clear it. */
    public boolean menuOpen;
    /** Set while the sell menu of a bag row is open; its entries clear it. */
    public boolean inSubmenu;
    /** True when the list shown is not the bag, so nothing of it may be put up for sale. */
    public boolean readOnly;

    public static Market getInstance() {
        return instance == null ? (instance = new Market()) : instance;
    }

    /** The list a market screen shows. */
    public static int getCategoryIndex(Market market) {
        return market.categoryIndex;
    }

    /**
     * Shows the market on its market list and asks the server for the items on it (the world
     * menu's "Chợ", through JobTask).
     */
    public final void run() {
        GameCanvas.closeMenu();
        // The two lists are created once. Later openings keep them and only refill them.
        if (categories.size() == 0) {
            categories.addElement(new Vector());
            categories.addElement(new Vector());
        }
        // The screen always opens on the market list.
        this.categoryIndex = 0;
        this.showList();
        // Neither soft key carries an action. Keys 12 and 13 are handled in update.
        this.leftItem = new MenuItem("Menu", null);
        this.rightItem = new MenuItem("Đóng", null);
        this.activate();
        // The request is sent after the screen is shown. The screen appears at once with the last
        // list and is refilled when the answer comes.
        PacketSender.getInstance().sendOp62String("");
    }

    /**
     * The server's market items (op 62): the market list gets them and the bag list the
     * character's items as they are now.
     */
    public static void setListing(Vector items) {
        Market market = getInstance();
        // An answer can arrive before run has built the lists, so they are built here too.
        if (categories.size() == 0) {
            categories.addElement(new Vector());
            categories.addElement(new Vector());
        }
        // The market list is replaced as a whole by the server's Vector.
        categories.setElementAt(items, 0);
        market.showList();
    }

    /** Lists the bag's items in category 1 and puts the cursor back in the list shown. */
    public final void showList() {
        // The bag list is the MapCharacter.items Vector itself, stored again on every call.
        categories.setElementAt(MapCharacter.items, 1);
        int size = ((Vector) categories.elementAt(this.categoryIndex)).size();
        // Keeps the cursor inside the list. For an empty list it becomes -1; for 5 rows with the
        // cursor at 7, it becomes 4.
        this.selectedIndex = Math.min(Math.max(this.selectedIndex, 0), size - 1);
        this.readOnly = this.categoryIndex != 1;
    }

    /**
     * A market row's action: 0 asks whether to buy it at its price (BuyConfirmCommand), 1 buys it
     * (op 62 b 6: b 1, s its index in the market list, i the price).
     */
    public final void handleItem(int action, Item item) {
        // Buying sends selectedIndex, so the cursor must still be on the bought row.
        if (action == 0) {
            new BuyConfirmCommand(new ActionMenuCommand(this), item).execute();
        } else {
            GameCanvas.closeMenu();
            PacketSender.getInstance().sendOp62SixInt(this.selectedIndex, 1, item.sellPrice);
        }
    }

    public final void update() {
        // Keys are read only while this screen is shown and no dialog or menu is open.
        if (GameCanvas.currentScreen != this || GameCanvas.dialog != null || GameCanvas.menu.active) {
            return;
        }
        if (GameCanvas.wasKeyPressed(4) || GameCanvas.wasKeyPressed(6)) {
            // Keys 4 and 6 both toggle between list 0 and list 1, and the cursor goes back to the
            // first row.
            this.categoryIndex = 1 - this.categoryIndex;
            this.selectedIndex = 0;
            this.showList();
        }
        int size = ((Vector) categories.elementAt(this.categoryIndex)).size();
        // The cursor stops at the first and last rows; it does not wrap.
        if (GameCanvas.wasKeyPressed(2) && this.selectedIndex > 0) {
            --this.selectedIndex;
        } else if (GameCanvas.wasKeyPressed(8) && this.selectedIndex < size - 1) {
            ++this.selectedIndex;
        }
        if (GameCanvas.wasKeyPressed(13)) {
            GameCanvas.world.activate();
        } else if ((GameCanvas.wasKeyPressed(5) | GameCanvas.wasKeyPressed(12)) && this.selectedIndex >= 0) {
            if (this.categoryIndex == 0) {
                this.menuOpen = true;
                new ActionMenuCommand(this).execute();
            } else {
                this.inSubmenu = true;
                new ShowSellMenuAction(this).execute();
            }
        }
    }

    /** The list's title, then a row per item: its name, price, highest bid and who made it. */
    public void paint(Graphics g) {
        GameCanvas.resetClip(g);
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        FontRenderer.fonts[0].drawString(g, this.categoryIndex == 0 ? "< Chợ >" : "< Hành trang >", GameCanvas.originX, 10, 2);
        Vector list = (Vector) categories.elementAt(this.categoryIndex);
        for (int i = 0; i < list.size(); ++i) {
            Item item = (Item) list.elementAt(i);
            int y = 30 + i * Screen.lineHeight;
            if (i == this.selectedIndex) {
                g.setColor(0x404000);
                g.fillRect(2, y - 2, GameCanvas.screenWidth - 4, Screen.lineHeight);
            }
            // Market rows show price, highest bid and bidder; bag rows show the quantity, such as
            // "x3".
            String row = Assets.getTemplate(item.templateId).name + (this.categoryIndex == 0
                    ? " " + GameCanvas.formatMoney(item.sellPrice) + "$ bid " + GameCanvas.formatMoney(item.bidPrice)
                            + (item.topBidder == null ? "" : " " + item.topBidder) : " x" + item.quantity);
            FontRenderer.fonts[0].drawString(g, row, 5, y, 0);
        }
        super.paint(g);
    }
}
