/*
 * Drives the real client by key presses against a local server process and a second scripted
 * player, then checks the client's static state and the server's request log. Setup logs in, waits
 * for the map and seven starting items, trims the bag to three and brings in Peer. Each test
 * starts from the screen, cursor, gold and bag the test before it left, so the fixed name order
 * carries the state and a single test depends on the ones before. Requests are counted in the log
 * file (count, GameHost.requests), and the second player's side is read from the packets Peer
 * receives. Asynchronous results are awaited with GameHost.waitFor; a request that must not happen
 * is checked after a short sleep.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The NPC shop against the stand-in server: talking to the shop NPC (type 7) asks for its list
 * (op 33 b 0) and the item grid's shop tab shows it; "Mua" buys one of the item under the cursor
 * (op 33 b 2 selects it, op -35 b 1 buys it), "Mua nhiều" a typed number of it (op 33 b 1); the
 * gold drops and the item is in the bag. Too little gold shows "Không đủ tiền" and sends nothing,
 * a quantity that is not a number sends nothing. The market (Market, from the world menu's "Chợ"):
 * what a second player (Peer) put up is listed (op 62 b 7), a bid that is not a number shows the
 * market's own message, a bid (op 62 b 6 b 2) and a purchase after the question (b 6 b 1) change
 * the listing, the gold and the bag; a bag item is put up for sale (b 0) or for auction with a
 * price and a bid (the "NHẬP GIÁ BÁN" dialog), and a worn or locked one is refused. The trade
 * with the second player (op 66): made the target with *, the world menu's "Giao dịch" asks it
 * (b 4), the trade grid opens, closing it ends the trade for both (b 3) and it can be asked again,
 * "Giao dịch" puts a bag item into
 * the offer and "Hủy" takes it out, both confirm ("Bạn thật sự muốn trao đổi") and the items
 * change hands. Feeding the pet (the world menu's "Cho thú cưng ăn"): the chosen food is asked
 * about (FeedPetPromptAction), kept (FeedConfirmAction) and sent when the view closes (op 24). The
 * world's status lines (StatusOverlay) show the hero's hit points and gold as the server sent them,
 * a purchase lowers the gold shown, and a text over the map is drawn over them. The tests run in
 * name order, each from where the one before left the client.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTradeTest {
    /**
     * A suffix taken from the clock, so each run logs in under new account and character names;
     * the character name keeps only the last three digits, so RUN 12345 gives account shop12345
     * and character Shop345.
     */
    private static final long RUN = System.currentTimeMillis() % 100000;
    /**
     * Written by the server process that GameHost.enterWorld starts; its counts add up over the
     * whole class, so every expected count below includes the earlier tests' requests.
     */
    private static final File LOG = new File("target/shop-server.log");
    /**
     * The second player, connected once for the class; it is the seller in the market tests and
     * the partner in the trade tests, and teardown closes its socket.
     */
    private static Peer peer;

    @BeforeClass
    public static void enterTheWorld() throws Exception {
        // The returned port is kept so the Peer below connects to the same server as the client.
        int port = GameHost.enterWorld(LOG, "shop" + RUN, "Shop" + RUN % 1000);
        // Later gold figures rest on this start of 1000: 1000 - 200 = 800, then - 150 = 650, and
        // so on.
        GameHost.waitFor("the world, its NPCs and the items", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == GameCanvas.world && shopNpc() != null && MapCharacter.items.size() == 7
                        && GameCanvas.world.player.gold == 1000;
            }
        });
        // the crafting items (three coats and a box, cells 3 to 6) thrown away (op -21): the bag
        // holds the sword, the helm and the potions
        for (int i = 0; i < 4; ++i) {
            // Every discard names cell 3. The local removeElementAt(3) shifts the later items
            // down, so four rounds clear cells 3 to 6 and leave the three items in cells 0 to 2.
            Packet discard = PacketSender.createPacket((byte) -21);
            discard.stream.writeShort(3);
            PacketSender.getInstance().connection.send(discard);
            MapCharacter.items.removeElementAt(3);
        }
        // Joins after the trim and plays before any test runs, so the second player is already in
        // the world when the market and trade tests need it.
        peer = new Peer(port, "seller" + RUN, "Seller" + RUN % 1000);
        peer.play();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Closed before leaving the world, so the client's own session is the last one open.
        peer.socket.close();
        GameHost.leaveWorld();
        // currentTab is static and the feed test leaves it at 4; it is reset so later classes in
        // the same JVM do not start on that tab.
        SlotPanel.currentTab = 0;
    }

    @Test
    public void aTalkingToTheShopNpcOpensItsList() throws Exception {
        // Leaves the shop tab open; the next four tests work in this grid without reopening it.
        openShop();
        SlotPanel grid = SlotPanel.getInstance();
        // Tab 1's code holds the kind of the NPC the list came from.
        assertEquals(7, SlotPanel.tabCodes[1]);
        assertEquals(3, grid.items.size());
        // Parallel arrays, one entry per cell: cell 0 is template 2 at 50, cell 1 template 1 at
        // 200, cell 2 template 0 at 1500. The next tests pick cells by these prices.
        int[] templateIds = {2, 1, 0};
        int[] prices = {50, 200, 1500};
        for (int i = 0; i < 3; ++i) {
            assertEquals(templateIds[i], ((Item) grid.items.elementAt(i)).templateId);
            assertEquals(prices[i], ((Item) grid.items.elementAt(i)).sellPrice);
        }
        // Only checks that drawing the shop list onto an offscreen image does not throw.
        grid.paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
    }

    @Test
    public void bBuyingOneTakesTheGoldAndPutsTheItemInTheBag() throws Exception {
        // Moves the cursor from cell 0 to cell 1, the helm at 200, whose name and price the label
        // then shows.
        GameHost.press(Canvas.KEY_NUM6);
        GameHost.press(-5);
        assertEquals("N\u00f3n: 200$", SlotPanel.getInstance().label);
        GameHost.pick("Mua");
        // 1000 - 200 = 800, and the bag grows from 3 to 4 with the bought helm added at index 3.
        GameHost.waitFor("the gold less 200 and a second helm", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.world.player.gold == 800 && MapCharacter.items.size() == 4;
            }
        });
        assertEquals(1, ((Item) MapCharacter.items.elementAt(3)).templateId);
        // count finds the text anywhere in the log, so this says exactly one buy request has been
        // sent so far.
        assertEquals(1, count("op -35 ("));
        assertSame(SlotPanel.getInstance(), GameCanvas.currentScreen);
        // The shop's own list still has three entries: buying does not take an item out of it.
        assertEquals(3, SlotPanel.getInstance().items.size());
    }

    @Test
    public void cBuyingAQuantityAddsItToTheStack() throws Exception {
        // Back to cell 0, the potion at 50.
        GameHost.press(Canvas.KEY_NUM4);
        GameHost.press(-5);
        GameHost.pick("Mua nhi\u1ec1u");
        assertTrue(GameCanvas.dialog == GameCanvas.inputDialog);
        // The text is set straight on the box instead of typed key by key.
        GameCanvas.inputDialog.inputBox.setText("3");
        GameHost.press(-6);
        // 3 × 50 = 150 and 800 - 150 = 650; the potions in bag cell 2 go from 5 to 8.
        GameHost.waitFor("the gold less 150 and eight potions", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.world.player.gold == 650 && ((Item) MapCharacter.items.elementAt(2)).quantity == 8;
            }
        });
        assertTrue(GameCanvas.dialog == null);
        // Only lines with exactly this size are counted, so other op 33 requests do not change
        // this count.
        assertEquals(1, count("op 33 (7 bytes)"));
    }

    @Test
    public void dTooLittleGoldShowsNotEnoughMoneyAndSendsNothing() throws Exception {
        // Two moves right from cell 0 reach cell 2, the item at 1500, more than the 650 held.
        GameHost.press(Canvas.KEY_NUM6);
        GameHost.press(Canvas.KEY_NUM6);
        GameHost.press(-5);
        GameHost.pick("Mua");
        NetworkTest.waitForMessageContaining("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
        // The pause gives any request time to reach the log before the count is checked to still
        // be one.
        Thread.sleep(300);
        assertEquals(1, count("op -35 ("));
        assertEquals(650, GameCanvas.world.player.gold);
        GameCanvas.closeMenu();
    }

    @Test
    public void eAQuantityThatIsNotANumberSendsNothing() throws Exception {
        // Two moves left from cell 2 return to cell 0, the potions.
        GameHost.press(Canvas.KEY_NUM4);
        GameHost.press(Canvas.KEY_NUM4);
        GameHost.press(-5);
        GameHost.pick("Mua nhi\u1ec1u");
        // Not a number, so the quantity dialog must send nothing.
        GameCanvas.inputDialog.inputBox.setText("ba");
        GameHost.press(-6);
        Thread.sleep(300);
        assertEquals(1, count("op 33 (7 bytes)"));
        assertEquals(650, GameCanvas.world.player.gold);
        GameCanvas.closeMenu();
        // The right soft key leaves the shop grid for the world.
        GameHost.press(-7);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
    }

    @Test
    public void fTheMarketListsWhatAnotherPlayerPutUp() throws Exception {
        // The seller puts an item up: subcode 0, its cell 2, price 100, bid 10. Waiting for its
        // -11 answer makes sure the listing exists before the client opens the market.
        peer.send(62, new Object[] {new byte[] {0}, Short.valueOf((short) 2), Integer.valueOf(100), Integer.valueOf(10)});
        peer.await(-11);
        GameHost.press(-6);
        GameHost.pick("Ch\u1ee3");
        assertSame(Market.getInstance(), GameCanvas.currentScreen);
        // The listing arrives after the market asks for it, so the size is polled.
        GameHost.waitFor("the helm on the market", new GameHost.Condition() {
            public boolean holds() {
                return market().size() == 1;
            }
        });
        Item helm = (Item) market().elementAt(0);
        assertEquals(1, helm.templateId);
        assertEquals(100, helm.sellPrice);
        assertEquals(10, helm.bidPrice);
        // The listing carries the seller's name in auctionTitle.
        assertEquals(peer.name, helm.auctionTitle);
        Market.getInstance().paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
    }

    @Test
    public void gABidThatIsNotANumberShowsTheMarketsMessage() throws Exception {
        // Selects the only listing; its menu starts with "Mua".
        GameHost.press(-5);
        assertEquals("Mua", GameHost.label(0));
        GameHost.pick("Bid");
        assertTrue(GameCanvas.dialog == GameCanvas.inputDialog);
        GameCanvas.inputDialog.inputBox.setText("abc");
        GameHost.press(-6);
        NetworkTest.waitForMessageContaining("Nh\u1eadp sai,vui l\u00f2ng ch\u1ec9 nh\u1eadp s\u1ed1");
        Thread.sleep(300);
        // The two op 62 requests so far are the seller's put-up and the client's request for the
        // list; the bad bid added none.
        assertEquals(2, GameHost.requests(LOG, 62));
        GameCanvas.closeMenu();
    }

    @Test
    public void hABidMarksTheItemWithThePriceAndTheBidder() throws Exception {
        GameHost.press(-5);
        GameHost.pick("Bid");
        // A bid of 50 over the listed 10.
        GameCanvas.inputDialog.inputBox.setText("50");
        GameHost.press(-6);
        GameHost.waitFor("the bid on the helm", new GameHost.Condition() {
            public boolean holds() {
                Item helm = market().size() == 1 ? (Item) market().elementAt(0) : null;
                // The listing is reread on each poll because the market replaces its contents when
                // an update arrives.
                return helm != null && helm.bidPrice == 50 && GameCanvas.world.player.displayName.equals(helm.topBidder);
            }
        });
        GameCanvas.closeMenu();
    }

    @Test
    public void iBuyingAsksFirstThenTheItemAndTheGoldMove() throws Exception {
        GameHost.press(-5);
        GameHost.pick("Mua");
        // The question names the item and its price of 100; the left soft key accepts.
        NetworkTest.waitForMessageContaining("B\u1ea1n c\u00f3 mu\u1ed1n mua N\u00f3n v\u1edbi gi\u00e1 100 kh\u00f4ng?");
        GameHost.press(-6);
        GameHost.waitFor("the helm bought", new GameHost.Condition() {
            public boolean holds() {
                // 650 - 100 = 550, the listing is gone and the bag grows from 4 to 5.
                return GameCanvas.world.player.gold == 550 && market().size() == 0 && MapCharacter.items.size() == 5;
            }
        });
        assertEquals(1, ((Item) MapCharacter.items.elementAt(4)).templateId);
        // The first int of the seller's next -20 packet must be 1100.
        assertEquals(1100, peer.await(-20).readInt());
    }

    @Test
    public void jSellingPutsABagItemUpAtThePrice() throws Exception {
        // Right switches the market to category 1, the bag; three moves down reach bag cell 3, the
        // helm bought in the shop.
        GameHost.press(Canvas.KEY_NUM6);
        assertEquals(1, Market.getInstance().categoryIndex);
        for (int i = 0; i < 3; ++i) {
            GameHost.press(Canvas.KEY_NUM8);
        }
        // Held by reference so the check below can tell that this very item left the bag.
        final Item helm = (Item) MapCharacter.items.elementAt(3);
        GameHost.press(-5);
        GameHost.pick("B\u00e1n");
        assertTrue(GameCanvas.dialog == GameCanvas.inputDialog);
        GameCanvas.inputDialog.inputBox.setText("300");
        GameHost.press(-6);
        NetworkTest.waitForMessageContaining("\u0110\u00e3 g\u1eedi th\u00f4ng tin b\u00e1n");
        // One listing at 300 (the helm sold earlier is gone), that object no longer in the bag,
        // and the bag down from 5 to 4.
        GameHost.waitFor("the helm on the market at 300", new GameHost.Condition() {
            public boolean holds() {
                return market().size() == 1 && ((Item) market().elementAt(0)).sellPrice == 300
                        && !MapCharacter.items.contains(helm) && MapCharacter.items.size() == 4;
            }
        });
        GameCanvas.closeMenu();
    }

    @Test
    public void kAnAuctionRefusesAWornOrLockedItem() throws Exception {
        // Taken before both refusals so the check at the end shows neither sent op 62.
        int sent = GameHost.requests(LOG, 62);
        // Bag cell 0 is set directly; it holds the worn item.
        Market.getInstance().selectedIndex = 0;
        assertTrue(((Item) MapCharacter.items.elementAt(0)).worn);
        GameHost.press(-5);
        GameHost.pick("B\u00e1n \u0111\u1ea5u gi\u00e1");
        NetworkTest.waitForMessageContaining("Kh\u00f4ng th\u1ec3 b\u00e1n v\u1eadt ph\u1ea9m n\u00e0y");
        GameCanvas.closeMenu();
        // Down to cell 1, which the next line marks locked on the client's copy only.
        GameHost.press(Canvas.KEY_NUM8);
        ((Item) MapCharacter.items.elementAt(1)).locked = 1;
        GameHost.press(-5);
        GameHost.pick("B\u00e1n \u0111\u1ea5u gi\u00e1");
        NetworkTest.waitForMessageContaining("Kh\u00f4ng th\u1ec3 b\u00e1n v\u1eadt ph\u1ea9m n\u00e0y");
        GameCanvas.closeMenu();
        Thread.sleep(300);
        assertEquals(sent, GameHost.requests(LOG, 62));
    }

    @Test
    public void lAnAuctionPutsTheItemUpWithItsPriceAndBid() throws Exception {
        // Down from cell 1 to cell 2.
        GameHost.press(Canvas.KEY_NUM8);
        assertEquals(2, Market.getInstance().selectedIndex);
        GameHost.press(-5);
        GameHost.pick("B\u00e1n \u0111\u1ea5u gi\u00e1");
        // The auction dialog opens as a screen of its own, with "Bán" on its right soft key.
        assertSame(DialogScreen.getInstance(), GameCanvas.currentScreen);
        assertEquals("B\u00e1n", DialogScreen.getInstance().rightItem.label);
        DialogScreen.getInstance().paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
        // Nothing is typed, so the price of 100000 and the bid of 10000 checked below are what the
        // dialog held.
        GameHost.press(-7);
        // Two listings: the helm at 300 stays at index 0 and the auctioned template 2 is added at
        // index 1.
        GameHost.waitFor("the potions up for auction", new GameHost.Condition() {
            public boolean holds() {
                return market().size() == 2 && ((Item) market().elementAt(1)).sellPrice == 100000
                        && ((Item) market().elementAt(1)).bidPrice == 10000 && ((Item) market().elementAt(1)).templateId == 2;
            }
        });
        assertSame(Market.getInstance(), GameCanvas.currentScreen);
        NetworkTest.waitForMessageContaining("\u0110\u00e3 g\u1eedi th\u00f4ng tin b\u00e1n");
        GameCanvas.closeMenu();
        // The right soft key leaves the market for the world.
        GameHost.press(-7);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
    }

    @Test
    public void mATradeOpensWhenThisPlayerAsksTheTarget() throws Exception {
        // beside the other player, * makes it the target and the menu asks it for a trade
        final MapCharacter other = GameCanvas.world.findCharacter(peer.id);
        // Puts this player 20 pixels to the right of the other on the same row, so * can reach it
        // as a target.
        GameCanvas.world.player.posX = (short) (other.posX + 20);
        GameCanvas.world.player.posY = other.posY;
        // * steps through the nearby targets; at most eight presses are tried before the
        // assertion.
        for (int i = 0; i < 8 && GameCanvas.world.target != other; ++i) {
            GameHost.press(Canvas.KEY_STAR);
        }
        assertSame(other, GameCanvas.world.target);
        GameHost.press(-6);
        GameHost.pick("Giao d\u1ecbch");
        GameHost.waitFor("the trade grid", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == SlotPanel.getInstance() && SlotPanel.currentTab == 3;
            }
        });
        // The trade grid shows the partner's name, and its left soft key is "Trao đổi".
        assertEquals(peer.name, SlotPanel.getInstance().tradeName);
        assertEquals("Trao \u0111\u1ed5i", SlotPanel.getInstance().leftItem.label);
        // The seller must receive the op 66 request before the grid is drawn.
        peer.await(66);
        SlotPanel.getInstance().paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
    }

    @Test
    public void mbClosingTheGridEndsTheTradeForBothAndItOpensAgain() throws Exception {
        // The right soft key closes the trade grid, back to the world.
        GameHost.press(-7);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        // The seller receives subcode 5 and a text naming this player as the one who ended the
        // trade.
        java.io.DataInputStream ended = peer.await(66);
        assertEquals(5, ended.readByte());
        assertEquals(GameCanvas.world.player.displayName + " \u0111\u00e3 h\u1ee7y giao d\u1ecbch.", ended.readUTF());
        GameHost.press(-6);
        GameHost.pick("Giao d\u1ecbch");
        GameHost.waitFor("the trade grid again", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == SlotPanel.getInstance() && SlotPanel.currentTab == 3;
            }
        });
        // Asking again sends the seller subcode 4.
        assertEquals(4, peer.await(66).readByte());
    }

    @Test
    public void nGiaoDichOffersABagItemAndHuyTakesItBack() throws Exception {
        // Kept to check its pending flag; it is the item the seller later receives as template 1.
        final Item helm = (Item) MapCharacter.items.elementAt(2);
        for (int i = 0; i < 4; ++i) {
            GameHost.press(Canvas.KEY_NUM8);
        }
        GameHost.press(Canvas.KEY_NUM6);
        GameHost.press(Canvas.KEY_NUM6);
        // Four moves down and two right must land on cell 26, checked here before the offer is
        // made from it.
        assertEquals(26, SlotPanel.getInstance().selectedIndex);
        GameHost.press(-5);
        GameHost.pick("Giao d\u1ecbch");
        GameHost.waitFor("the helm in the offer", new GameHost.Condition() {
            public boolean holds() {
                return SlotPanel.getInstance().pendingItems.size() == 1 && helm.pending;
            }
        });
        // on the offer's cell: "Hủy" takes it out again
        SlotPanel.getInstance().selectedIndex = 0;
        GameHost.press(-5);
        GameHost.pick("H\u1ee7y");
        GameHost.waitFor("the offer empty", new GameHost.Condition() {
            public boolean holds() {
                return SlotPanel.getInstance().pendingItems.size() == 0 && !helm.pending;
            }
        });
        // Back to cell 26 to offer the same item again, so the final offer holds it.
        SlotPanel.getInstance().selectedIndex = 26;
        GameHost.press(-5);
        GameHost.pick("Giao d\u1ecbch");
        // The seller offers its own cell 3, subcodes 2 and 0; it shows as template 2 in
        // otherItems.
        peer.send(66, new Object[] {new byte[] {2, 0}, Short.valueOf((short) 3)});
        GameHost.waitFor("both offers", new GameHost.Condition() {
            public boolean holds() {
                return SlotPanel.getInstance().pendingItems.size() == 1 && SlotPanel.getInstance().otherItems.size() == 1;
            }
        });
        assertEquals(2, ((Item) SlotPanel.getInstance().otherItems.elementAt(0)).templateId);
    }

    @Test
    public void oTheItemsChangeHandsWhenBothConfirm() throws Exception {
        // The first left soft key asks for confirmation and the second gives it; then the right
        // soft key reads "Xin chờ".
        GameHost.press(-6);
        NetworkTest.waitForMessageContaining("B\u1ea1n th\u1eadt s\u1ef1 mu\u1ed1n trao \u0111\u1ed5i");
        GameHost.press(-6);
        assertEquals("Xin ch\u1edd", SlotPanel.getInstance().rightItem.label);
        // this one's ask, its end and ask again, two offers and a take-back of this one, the other's
        // offer, this confirmation
        GameHost.waitFor("the confirmation sent", new GameHost.Condition() {
            // holds cannot throw a checked exception, so a failed log read counts as not yet.
            public boolean holds() {
                try {
                    return GameHost.requests(LOG, 66) == 8;
                } catch (java.io.IOException e) {
                    return false;
                }
            }
        });
        // The seller's subcode 5 completes the trade on the client's side.
        peer.send(66, new Object[] {new byte[] {5}});
        NetworkTest.waitForMessageContaining("Giao d\u1ecbch th\u00e0nh c\u00f4ng");
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        // The helm has left and the seller's five template 2 items fill bag cell 2, so the bag
        // still has three items.
        assertEquals(3, MapCharacter.items.size());
        Item got = (Item) MapCharacter.items.elementAt(2);
        assertEquals(2, got.templateId);
        assertEquals(5, got.quantity);
        // The seller's -11 bag list: a count byte, then eight fields per item; every field is read
        // so the next item stays aligned, and the second short is the template id, 1 for the helm.
        java.io.DataInputStream theirs = peer.await(-11);
        int n = theirs.readByte();
        boolean helm = false;
        for (int i = 0; i < n; ++i) {
            theirs.readShort();
            helm |= theirs.readShort() == 1;
            theirs.readShort();
            theirs.readByte();
            theirs.readShort();
            theirs.readByte();
            theirs.readShort();
            theirs.readByte();
        }
        assertTrue(helm);
        GameCanvas.closeMenu();
    }

    @Test
    public void pTheChosenFoodIsSentWhenTheFeedViewCloses() throws Exception {
        GameHost.press(-6);
        GameHost.pick("Cho th\u00fa c\u01b0ng \u0103n");
        // The feed view is tab 4 of the item grid.
        assertSame(SlotPanel.getInstance(), GameCanvas.currentScreen);
        assertEquals(4, SlotPanel.currentTab);
        // Two moves right reach cell 2, the potions.
        GameHost.press(Canvas.KEY_NUM6);
        GameHost.press(Canvas.KEY_NUM6);
        final Item potions = (Item) MapCharacter.items.elementAt(2);
        assertEquals(2, potions.templateId);
        GameHost.press(-5);
        NetworkTest.waitForMessageContaining("B\u1ea1n c\u00f3 mu\u1ed1n cho th\u00fa c\u01b0ng \u0103n v\u1eadt ph\u1ea9m n\u00e0y kh\u00f4ng?");
        GameHost.press(-6);
        NetworkTest.waitForMessageContaining("\u0110\u00e3 ch\u1ecdn v\u1eadt ph\u1ea9m cho th\u00fa c\u01b0ng \u0103n.");
        // The gold has gone from 550 to 530 with no request logged yet.
        assertEquals(530, GameCanvas.world.player.gold);
        assertEquals(1, SlotPanel.getInstance().feedItems.size());
        Thread.sleep(300);
        // While the view is open the chosen food is only kept, so no op 24 has been sent.
        assertEquals(0, GameHost.requests(LOG, 24));
        GameCanvas.closeMenu();
        // Closing the view sends the one op 24 request, and the potions drop from 5 to 4.
        GameHost.press(-7);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        GameHost.waitFor("one potion eaten", new GameHost.Condition() {
            public boolean holds() {
                return ((Item) MapCharacter.items.elementAt(2)).quantity == 4;
            }
        });
        assertEquals(1, GameHost.requests(LOG, 24));
    }

    @Test
    public void qTheWorldShowsTheHerosHpAndCoinsAndAPurchaseLowersTheCoins() throws Exception {
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        // The strings the world draws, in drawing order.
        java.util.Vector lines = textDrawn();
        assertTrue(lines.toString(), lines.contains("HP: 500/500"));
        assertTrue(lines.toString(), lines.contains("Xu: 530\u0111 - 0L"));
        openShop();
        // Moves left to cell 0, the potion at 50, wherever the cursor was left.
        while (SlotPanel.getInstance().selectedIndex > 0) {
            GameHost.press(Canvas.KEY_NUM4);
        }
        GameHost.press(-5);
        GameHost.pick("Mua");
        // the stand-in's figure: 50 off the 550 it holds (the pet's food was taken off by the client alone)
        GameHost.waitFor("the gold the stand-in sent", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.world.player.gold == 500;
            }
        });
        // Closes the shop so the world is painted next.
        GameHost.press(-7);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        lines = textDrawn();
        assertTrue(lines.toString(), lines.contains("Xu: 500\u0111 - 0L"));
        assertTrue(lines.toString(), lines.contains("HP: 500/500"));
        // a text over the map is drawn after the status lines, over them
        PlayerStats.say("\u0110\u00e3 thay pet C\u00fan");
        lines = textDrawn();
        // Order in the list is order of drawing, so a higher index means drawn later, on top.
        assertTrue(lines.toString(), lines.indexOf("\u0110\u00e3 thay pet C\u00fan") > lines.indexOf("HP: 500/500"));
    }

    /**
     * Stands the player by the shop NPC, lets go of another target (*, as after the trade), talks
     * to it and waits for the shop tab.
     */
    private static void openShop() throws Exception {
        // Stands the player 20 pixels below the NPC so it can become the target.
        final MapObject npc = shopNpc();
        GameCanvas.world.player.posX = (short) npc.posX;
        GameCanvas.world.player.posY = (short) (npc.posY + 20);
        // * lets go of any other target; with none, the world is left to pick the NPC itself.
        while (GameCanvas.world.target != null && GameCanvas.world.target != npc) {
            GameHost.press(Canvas.KEY_STAR);
        }
        GameHost.waitFor("the shop NPC as the target", new GameHost.Condition() {
            public boolean holds() {
                // centerItem must be set too, as the select key acts through it.
                return GameCanvas.world.target == npc && GameCanvas.world.centerItem != null;
            }
        });
        // Talking to the NPC requests its list; the shop tab opens when the list arrives.
        GameHost.press(-5);
        GameHost.waitFor("the shop tab", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == SlotPanel.getInstance() && SlotPanel.currentTab == 1;
            }
        });
    }

    /** The texts the world draws, in order, as it paints itself onto an image. */
    private static java.util.Vector textDrawn() {
        // A real image's graphics, so drawing still happens in full while only the strings are
        // recorded.
        final Graphics screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics();
        final java.util.Vector texts = new java.util.Vector();
        // Every drawing call is passed on to the image's graphics; drawString also records its
        // string.
        GameCanvas.world.paint(new Graphics() {
            public void drawString(String s, int x, int y, int anchor) {
                texts.addElement(s);
                screen.drawString(s, x, y, anchor);
            }
            public void translate(int x, int y) {
                // Both the subclass's own translation and the image's move together, so
                // translation queries match the real drawing.
                super.translate(x, y);
                screen.translate(x, y);
            }
            // Clip, color and font are kept and answered by the image's graphics alone.
            public void setClip(int x, int y, int w, int h) { screen.setClip(x, y, w, h); }
            public void clipRect(int x, int y, int w, int h) { screen.clipRect(x, y, w, h); }
            public int getClipX() { return screen.getClipX(); }
            public int getClipY() { return screen.getClipY(); }
            public int getClipWidth() { return screen.getClipWidth(); }
            public int getClipHeight() { return screen.getClipHeight(); }
            public void setColor(int rgb) { screen.setColor(rgb); }
            public int getColor() { return screen.getColor(); }
            public void setFont(Font font) { screen.setFont(font); }
            public Font getFont() { return screen.getFont(); }
            public void drawImage(Image image, int x, int y, int anchor) { screen.drawImage(image, x, y, anchor); }
            public void drawRegion(Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
                screen.drawRegion(image, sx, sy, w, h, transform, x, y, anchor);
            }
            public void drawRGB(int[] rgb, int offset, int scan, int x, int y, int w, int h, boolean alpha) {
                screen.drawRGB(rgb, offset, scan, x, y, w, h, alpha);
            }
            public void drawLine(int x1, int y1, int x2, int y2) { screen.drawLine(x1, y1, x2, y2); }
            public void drawRect(int x, int y, int w, int h) { screen.drawRect(x, y, w, h); }
            public void fillRect(int x, int y, int w, int h) { screen.fillRect(x, y, w, h); }
            public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) { screen.drawRoundRect(x, y, w, h, aw, ah); }
            public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) { screen.fillRoundRect(x, y, w, h, aw, ah); }
            public void drawArc(int x, int y, int w, int h, int start, int arc) { screen.drawArc(x, y, w, h, start, arc); }
            public void fillArc(int x, int y, int w, int h, int start, int arc) { screen.fillArc(x, y, w, h, start, arc); }
            public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) { screen.fillTriangle(x1, y1, x2, y2, x3, y3); }
        });
        return texts;
    }

    private static java.util.Vector market() {
        // Category 0 holds the market's listings; category 1 is the bag, as the selling tests use
        // it.
        return (java.util.Vector) Market.categories.elementAt(0);
    }

    /** The map's shop NPC (type 7); null before the map's objects came. */
    private static MapObject shopNpc() {
        // Returns the first NpcSprite of kind 7 among the world's actors; the cast relies on it
        // also being a MapObject.
        for (int i = 0; i < GameCanvas.world.actors.size(); ++i) {
            Object actor = GameCanvas.world.actors.elementAt(i);
            if (actor instanceof NpcSprite && ((NpcSprite) actor).getKind() == 7) {
                return (MapObject) actor;
            }
        }
        return null;
    }

    /** How many lines of the stand-in's log contain the text. */
    private static int count(String text) throws Exception {
        // The whole log is read again on every call, so each call sees the requests sent up to
        // that moment.
        String log = new String(Files.readAllBytes(LOG.toPath()), "UTF-8");
        int n = 0;
        // Each search starts one character past the last hit, so every occurrence is counted once.
        for (int at = log.indexOf(text); at >= 0; at = log.indexOf(text, at + 1)) {
            ++n;
        }
        return n;
    }
}
