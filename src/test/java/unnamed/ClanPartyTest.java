/*
 * Drives the game client through money transfer, clan and party flows against a local server
 * process started by GameHost.enterWorld, with a Peer socket client as a second player on the same
 * map. Each test works the client through GameHost key presses and menu actions. It then checks
 * client state (gold, ClanScreen, MapCharacter's party data) and counts the requests the server
 * logged per opcode through requests. Packets the server pushes to the peer are read back with
 * await, and their fields must be read in the order they were written. Tests run in name order (t,
 * u, v up to zzd), each relying on the screen, clan and party state the one before left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Clan, party and money transfer against the stand-in server, with a second player beside the
 * local one on the map (Peer, a plain socket client). The tests run in name order, each from where
 * the one before left the client.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClanPartyTest {
    /**
     * Suffix that gives each run fresh account and character names; modulo 100000 keeps it to five
     * digits and RUN % 1000 trims the character name further, e.g. RUN 48213 gives user clan48213
     * and name Clan213.
     */
    private static final long RUN = System.currentTimeMillis() % 100000;
    /**
     * The server writes its output here, so every request count in this class is a scan of this
     * file.
     */
    private static final File LOG = new File("target/clan-server.log");
    private static int port;
    private static Peer peer;

    @BeforeClass
    public static void enterTheWorld() throws Exception {
        // Starts the server, logs in and waits for map 1; the port it returns is the one the peer
        // must connect to.
        port = GameHost.enterWorld(LOG, "clan" + RUN, "Clan" + RUN % 1000);
        // Later tests depend on a starting balance of exactly 1000: t expects it unchanged and u
        // expects 700 after sending 300.
        GameHost.waitFor("the gold", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.world.player.gold == 1000;
            }
        });
        // The peer connects only after the local player is in the world, so both are on the map
        // when the tests begin.
        peer = new Peer(port, "mate" + RUN, "Mate" + RUN % 1000);
        peer.play();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Disconnects, resets the world and ClanScreen.instance, and destroys the server process,
        // so a later class starts without this character's clan.
        GameHost.leaveWorld();
    }

    @Test
    public void tTransferRefusesANonNumberAmount() throws Exception {
        openFromWorldMenu("Chuy\u1ec3n ti\u1ec1n");
        assertTrue(GameCanvas.dialog == GameCanvas.inputDialog);
        GameCanvas.inputDialog.inputBox.setText("abc");
        // -6 is the soft key that confirms the input dialog.
        GameHost.press(-6);
        NetworkTest.waitForMessageContaining("B\u1ea1n ph\u1ea3i nh\u1eadp s\u1ed1");
        // The pause gives any request time to reach the log; none with opcode -20 may appear,
        // because the refusal happens on the client.
        Thread.sleep(300);
        assertEquals(0, requests(-20));
        assertEquals(1000, GameCanvas.world.player.gold);
        GameCanvas.closeMenu();
    }

    @Test
    public void uTransferMovesTheAmountToTheOther() throws Exception {
        openFromWorldMenu("Chuy\u1ec3n ti\u1ec1n");
        // the amount typed with the number keys: the dialog opens on digits
        type(Canvas.KEY_NUM3);
        type(Canvas.KEY_NUM0);
        type(Canvas.KEY_NUM0);
        // Three digit presses give "300", which shows the dialog opened in numeric mode.
        assertEquals("300", GameCanvas.inputDialog.inputBox.text);
        GameHost.press(-6);
        NetworkTest.waitForMessageContaining("\u0110\u00e3 chuy\u1ec3n ti\u1ec1n th\u00e0nh c\u00f4ng");
        // Gold changes only when the server's answer arrives, so this waits rather than asserting
        // at once.
        GameHost.waitFor("the gold less 300", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.world.player.gold == 700;
            }
        });
        // The peer's transfer notice (opcode -20) carries an int checked against 1300, then text
        // starting with the sender's display name.
        DataInputStream got = peer.await(-20);
        assertEquals(1300, got.readInt());
        assertTrue(got.readUTF().startsWith(GameCanvas.world.player.displayName));
        // One -20 request in total: the refused attempt in t sent none.
        assertEquals(1, requests(-20));
        GameCanvas.closeMenu();
    }

    @Test
    public void vClanNameIsCappedAndTheClanIsMade() throws Exception {
        openFromWorldMenu("Bang h\u1ed9i");
        assertTrue(GameCanvas.dialog == GameCanvas.inputDialog);
        // 30 letters typed with the number keys (2 and 3 in turn): the box keeps 25
        for (int i = 0; i < 30; i++) {
            type(i % 2 == 0 ? Canvas.KEY_NUM2 : Canvas.KEY_NUM3);
        }
        final String name = GameCanvas.inputDialog.inputBox.text;
        assertEquals(25, name.length());
        // Alternating keys commit each letter at once, so the text alternates "a" and "d", and the
        // 25-letter cap keeps the first 25 of the 30.
        assertTrue(name.startsWith("adad"));
        GameHost.press(-6);
        NetworkTest.waitForMessageContaining("\u0110\u00e3 l\u1eadp bang h\u1ed9i " + name);
        assertTrue(GameCanvas.currentScreen == InfoPopup.getInstance());
        assertEquals(name, InfoPopup.getInstance().title);
        assertEquals(name, ClanScreen.instance.name);
        // rankId 0 and markerStyle 0 are what the founder gets; openClanScreen reads markerStyle 0
        // to expect the leader's two-entry menu.
        assertEquals(0, GameCanvas.world.player.rankId);
        assertEquals(0, GameCanvas.world.player.markerStyle);
        // Exactly one -10 request, the creation.
        assertEquals(1, requests(-10));
        GameCanvas.closeMenu();
    }

    @Test
    public void wTheLeaderSetsTheSlogan() throws Exception {
        // Continues on the clan popup v left showing; -6 opens its menu, which has two entries for
        // the leader.
        GameHost.press(-6);
        assertEquals(2, GameCanvas.menu.items.size());
        run("\u0110\u1eb7t slogan");
        assertTrue(GameCanvas.dialog == GameCanvas.inputDialog);
        GameCanvas.inputDialog.inputBox.setText("Cung nhau");
        GameHost.press(-6);
        // The slogan is stored on ClanScreen, set as the popup's message and wrapped into its
        // lines.
        NetworkTest.waitForMessageContaining("\u0110\u00e3 \u0111\u1eb7t slogan.");
        assertEquals("Cung nhau", ClanScreen.instance.slogan);
        assertEquals("Cung nhau", InfoPopup.getInstance().message);
        assertTrue(InfoPopup.getInstance().lines.contains("Cung nhau"));
        GameCanvas.closeMenu();
    }

    @Test
    public void xTheMemberListAndAKick() throws Exception {
        // The peer joins the clan by name (-98), and the server answers it with a -10 packet whose
        // first byte is 0.
        peer.send(-98, new Object[] {ClanScreen.instance.name});
        assertEquals(0, peer.await(-10).readByte());
        GameHost.press(-6);
        run("Danh s\u00e1ch th\u00e0nh vi\u00ean");
        GameHost.waitFor("the member list", new GameHost.Condition() {
            public boolean holds() {
                // The list arrives from the server, so this waits for the clan screen with both
                // members.
                return GameCanvas.currentScreen == ClanScreen.instance && ClanScreen.instance.members.size() == 2;
            }
        });
        // KEY_NUM8 moves the list down to index 1, the peer.
        type(Canvas.KEY_NUM8);
        assertEquals(1, ClanScreen.selectedIndex);
        GameHost.press(-6);
        run("M\u1eddi kh\u1ecfi bang");
        // A kick asks for confirmation in the message box first; the second -6 confirms it.
        assertTrue(GameCanvas.dialog == GameCanvas.messageBox);
        GameHost.press(-6);
        GameHost.waitFor("the member kicked", new GameHost.Condition() {
            public boolean holds() {
                // The kick is done when one member remains and one -13 request is logged.
                return ClanScreen.instance.members.size() == 1 && requests(-13) == 1;
            }
        });
        DataInputStream kicked = peer.await(-13);
        // The peer is told with a -13 packet: first byte 2, then text containing the clan name
        // after its start.
        assertEquals(2, kicked.readByte());
        assertTrue(kicked.readUTF().indexOf(ClanScreen.instance.name) > 0);
    }

    @Test
    public void yTheLeaderDisbandsAndRestores() throws Exception {
        // Opens the clan screen's menu where x left it.
        GameHost.press(-6);
        run("Gi\u1ea3i t\u00e1n bang");
        NetworkTest.waitForMessageContaining("\u0110\u00e3 gi\u00e3i t\u00e1n bang h\u1ed9i");
        // The flag is already set when the confirmation message shows.
        assertTrue(MapCharacter.guildDisbanded);
        GameHost.waitFor("the disband answered", new GameHost.Condition() {
            public boolean holds() {
                return requests(-14) == 1;
            }
        });
        // the world shows again with the answer; the clan screen is opened anew
        GameCanvas.closeMenu();
        assertTrue(GameCanvas.currentScreen == GameCanvas.world);
        // The clan screen has to be reopened through the world menu before restoring.
        openClanScreen();
        GameHost.press(-6);
        run("Kh\u00f4i ph\u1ee5c bang");
        NetworkTest.waitForMessageContaining("\u0110\u00e3 kh\u00f4i ph\u1ee5c l\u1ea1i bang h\u1ed9i");
        // Restoring clears the disbanded flag.
        assertTrue(!MapCharacter.guildDisbanded);
        GameCanvas.closeMenu();
    }

    @Test
    public void zLeavesAndANonLeadersMenu() throws Exception {
        openClanScreen();
        GameHost.press(-6);
        // the menu over the clan screen takes the down key, not the member list under it
        GameHost.pick("R\u1eddi bang");
        NetworkTest.waitForMessageContaining("R\u1eddi bang th\u00e0nh c\u00f4ng");
        GameHost.waitFor("out of the clan", new GameHost.Condition() {
            public boolean holds() {
                return ClanScreen.instance == null && GameCanvas.currentScreen == GameCanvas.world && requests(-15) == 1;
            }
        });
        // rankId -1 means no clan.
        assertEquals(-1, GameCanvas.world.player.rankId);
        GameCanvas.closeMenu();
        // the other makes a clan and this character joins it (the stand-in's join, -98, sent on
        // the client's connection): a member's menus have no kick, disband or slogan
        peer.send(-10, new Object[] {new Short((short) 0), "Mate clan"});
        assertEquals(0, peer.await(-10).readByte());
        Packet join = PacketSender.createPacket((byte) -98);
        // The clan name is the only field written after the opcode.
        join.stream.writeUTF("Mate clan");
        PacketSender.getInstance().connection.send(join);
        GameHost.waitFor("in the other's clan", new GameHost.Condition() {
            public boolean holds() {
                return ClanScreen.instance != null && ClanScreen.instance.members.size() == 2;
            }
        });
        // markerStyle 2 is what the client holds after joining as a member, so openClanScreen
        // expects a single entry.
        assertEquals(2, GameCanvas.world.player.markerStyle);
        NetworkTest.waitForMessageContaining("\u0110\u00e3 v\u00e0o bang h\u1ed9i Mate clan.");
        GameCanvas.closeMenu();
        // the joined clan's popup: "Đóng" goes back to the world
        assertTrue(GameCanvas.currentScreen == InfoPopup.getInstance());
        // -7, the other soft key, carries out "Đóng".
        GameHost.press(-7);
        assertTrue(GameCanvas.currentScreen == GameCanvas.world);
        openClanScreen();
        GameHost.press(-6);
        // A member's menu has only the leave entry.
        assertEquals(1, GameCanvas.menu.items.size());
        assertEquals("R\u1eddi bang", ((MenuItem) GameCanvas.menu.items.elementAt(0)).label);
        GameCanvas.closeMenu();
        // -7 leaves the clan screen for the world.
        GameHost.press(-7);
        assertTrue(GameCanvas.currentScreen == GameCanvas.world);
    }

    /**
     * From the world: "Bang hội" shows the clan's popup, whose menu (only "Danh sách thành viên"
     * for a member, with "Đặt slogan" for the leader) asks for the member list (-7).
     */
    static void openClanScreen() throws Exception {
        openFromWorldMenu("Bang h\u1ed9i");
        assertTrue(GameCanvas.currentScreen == InfoPopup.getInstance());
        GameHost.press(-6);
        // markerStyle 0 (the founder's, set in v) expects two entries, any other value one; in
        // both cases the member-list entry is last.
        int entries = GameCanvas.world.player.markerStyle == 0 ? 2 : 1;
        assertEquals(entries, GameCanvas.menu.items.size());
        assertEquals("Danh s\u00e1ch th\u00e0nh vi\u00ean", ((MenuItem) GameCanvas.menu.items.lastElement()).label);
        run("Danh s\u00e1ch th\u00e0nh vi\u00ean");
        // The screen shows only after the server sends the list, so this waits for it.
        GameHost.waitFor("the member list", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == ClanScreen.instance;
            }
        });
    }

    /** Runs the entry with the label of the menu shown, as the menu would. */
    static void run(String label) {
        // Finds the entry by label without moving the cursor, unlike GameHost.pick.
        for (int i = 0; i < GameCanvas.menu.items.size(); i++) {
            MenuItem item = (MenuItem) GameCanvas.menu.items.elementAt(i);
            if (item.label.equals(label)) {
                // The menu is closed before the action runs, so a menu or dialog the action opens
                // is not closed with it.
                GameCanvas.closeMenu();
                item.action.execute();
                return;
            }
        }
        // No entry with that label fails the test and names the label.
        throw new AssertionError("no menu entry " + label);
    }

    @Test
    public void zzaPartyInvitationJoins() throws Exception {
        // Clears any menu or dialog left from z so the invitation dialog is the one confirmed.
        GameCanvas.closeMenu();
        GameCanvas.dialog = null;
        // The peer invites the local player (-97, byte 0, then the invitee's display name).
        peer.send(-97, new Object[] {new byte[] {0}, GameCanvas.world.player.displayName});
        NetworkTest.waitForMessageContaining(peer.name + " m\u1eddi b\u1ea1n v\u00e0o nh\u00f3m");
        final int before = EffectList.overlay.size();
        GameHost.press(-6); // "Có"
        GameHost.waitFor("the party of two, led by the inviter", new GameHost.Condition() {
            public boolean holds() {
                // groupId equal to the peer's id means the party is led by the inviter.
                return MapCharacter.partyMembers.size() == 2 && GameCanvas.world.player.groupId == peer.id;
            }
        });
        assertTrue(GameCanvas.dialog == null);
        assertTrue(saidJoined(before));
        // The leader is listed first.
        assertEquals(peer.name, ((PartyMember) MapCharacter.partyMembers.elementAt(0)).name);
        // The peer's party list (-7): a first byte checked as 3, the leader's id, then the member
        // count 2.
        DataInputStream list = peer.await(-7);
        assertEquals(3, list.readByte());
        assertEquals(peer.id, list.readShort());
        assertEquals(2, list.readByte());
        // At least the peer's invitation and the client's answer went out as -97.
        assertTrue(requests(-97) >= 2);
    }

    @Test
    public void zzbANonLeadersPartyMenuAndLeaving() throws Exception {
        // Non-leader: the party menu has two entries, and the first opens a submenu with only the
        // leave entry.
        openFromWorldMenu("Nh\u00f3m");
        assertEquals(2, GameCanvas.menu.items.size());
        ((MenuItem) GameCanvas.menu.items.elementAt(0)).action.execute();
        assertEquals(1, GameCanvas.menu.items.size());
        MenuItem leave = (MenuItem) GameCanvas.menu.items.elementAt(0);
        assertEquals("R\u1eddi nh\u00f3m", leave.label);
        GameCanvas.closeMenu();
        // As in run, the menu is closed before the action runs.
        leave.action.execute();
        NetworkTest.waitForMessageContaining("B\u1ea1n \u0111\u00e3 r\u1eddi nh\u00f3m");
        assertEquals(0, MapCharacter.partyMembers.size());
        assertEquals(0, GameCanvas.world.player.groupId);
        // The peer's new list skips the first byte and leader id; a member count of 0 means the
        // party is gone.
        DataInputStream list = peer.await(-7);
        list.readByte();
        list.readShort();
        assertEquals(0, list.readByte());
        // Clears the message dialog so the next test starts from the world.
        GameCanvas.dialog = null;
    }

    @Test
    public void zzcTheLeaderKicks() throws Exception {
        // joinPeer makes the local player leader of a party of two.
        joinPeer();
        openFromWorldMenu("Nh\u00f3m");
        ((MenuItem) GameCanvas.menu.items.elementAt(1)).action.execute();
        assertEquals(2, GameCanvas.menu.items.size());
        assertEquals("\u0110u\u1ed5i", ((MenuItem) GameCanvas.menu.items.elementAt(0)).label);
        assertEquals("Gi\u1ea3i t\u00e1n", ((MenuItem) GameCanvas.menu.items.elementAt(1)).label);
        MenuItem kick = (MenuItem) GameCanvas.menu.items.elementAt(0);
        GameCanvas.closeMenu();
        kick.action.execute();
        NetworkTest.waitForMessageContaining(peer.name + " \u0111\u00e3 b\u1ecb \u0111u\u1ed5i");
        assertEquals(0, MapCharacter.partyMembers.size());
        DataInputStream list = peer.await(-7);
        list.readByte();
        list.readShort();
        assertEquals(0, list.readByte());
        // The peer's list ends with text containing the kick word after its start.
        assertTrue(list.readUTF().indexOf("\u0111u\u1ed5i") > 0);
        GameCanvas.dialog = null;
    }

    @Test
    public void zzdTheLeaderDisbands() throws Exception {
        // A fresh party, since the kick in zzc left none.
        joinPeer();
        openFromWorldMenu("Nh\u00f3m");
        ((MenuItem) GameCanvas.menu.items.elementAt(0)).action.execute();
        MenuItem disband = (MenuItem) GameCanvas.menu.items.elementAt(1);
        GameCanvas.closeMenu();
        disband.action.execute();
        NetworkTest.waitForMessageContaining("Nh\u00f3m \u0111\u00e3 gi\u1ea3i t\u00e1n");
        assertEquals(0, MapCharacter.partyMembers.size());
        // The peer's list after the disband has a member count of 0.
        DataInputStream list = peer.await(-7);
        list.readByte();
        list.readShort();
        assertEquals(0, list.readByte());
        GameCanvas.dialog = null;
    }

    /** The peer joins the local player's party (-97 b 1 with its id): a party of two it leads. */
    static void joinPeer() throws Exception {
        GameCanvas.dialog = null;
        // The peer asks to join (-97, byte 1, then the local player's id).
        peer.send(-97, new Object[] {new byte[] {1}, new Short(GameCanvas.world.player.id)});
        NetworkTest.waitForMessageContaining(peer.name + " \u0111\u00e3 v\u00e0o nh\u00f3m");
        assertEquals(2, MapCharacter.partyMembers.size());
        // groupId equal to the player's own id means the local player leads.
        assertEquals(GameCanvas.world.player.id, GameCanvas.world.player.groupId);
        // Takes the peer's -7 list for the join; the calling test then awaits the one its own
        // action causes.
        peer.await(-7);
        GameCanvas.dialog = null;
    }

    /** Whether a floating text "Đã tham gia nhóm" came over the world since the overlay held before. */
    static boolean saidJoined(int before) throws Exception {
        // text is read by reflection, so the field does not have to be visible to the test.
        java.lang.reflect.Field text = FloatingLabel.class.getDeclaredField("text");
        text.setAccessible(true);
        for (int i = 0; i < EffectList.overlay.size(); i++) {
            Object o = EffectList.overlay.elementAt(i);
            // Any floating label with that text counts, wherever it is in the overlay.
            if (o instanceof FloatingLabel && "\u0110\u00e3 tham gia nh\u00f3m".equals(text.get(o))) {
                return true;
            }
        }
        return false;
    }

    /** Opens the world menu with its soft key and runs the entry with the label. */
    static void openFromWorldMenu(String label) throws Exception {
        // Closes any leftover menu so -6 opens the world menu rather than acting on an open one.
        GameCanvas.closeMenu();
        GameHost.press(-6);
        // The release completes the keystroke, so the next press is taken as a new one.
        GameCanvas.canvas.keyReleased(-6);
        // Same label search as run, but over the world menu just opened.
        for (int i = 0; i < GameCanvas.menu.items.size(); i++) {
            MenuItem item = (MenuItem) GameCanvas.menu.items.elementAt(i);
            if (item.label.equals(label)) {
                GameCanvas.closeMenu();
                item.action.execute();
                return;
            }
        }
        throw new AssertionError("no world menu entry " + label);
    }

    /**
     * Press then release, as a device would, so the input box and lists see one full keystroke.
     */
    static void type(int keyCode) throws Exception {
        GameHost.press(keyCode);
        GameCanvas.canvas.keyReleased(keyCode);
    }

    /** The requests with the opcode the stand-in has logged. */
    static int requests(int op) {
        // The IOException becomes an AssertionError so this can be called inside Condition.holds,
        // which declares no exceptions.
        try {
            return GameHost.requests(LOG, op);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

}
