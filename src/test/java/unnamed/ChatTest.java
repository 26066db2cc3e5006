package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Chat against the stand-in server, with a second player (a plain socket client, Peer): the chat
 * window opened from the world menu, a private line each way (op -5) in the sender's tab, the
 * empty line not sent, 50 lines kept per tab, the clan channel (op -18) from a clan's making,
 * the world message
 * (op -28), the tab menu ("Đóng tab", "Đóng") and a private line to the other player as the
 * world's target ("Nhắn tin", op -31). Each test starts where the one before left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTest {
    /**
     * The millisecond clock modulo 100000 gives each run its own account and character names. A
     * clock ending in 12345 gives RUN 12345.
     */
    private static final long RUN = System.currentTimeMillis() % 100000;
    private static final File LOG = new File("target/chat-server.log");
    private static int port;
    private static Peer peer;
    private static String me;

    @BeforeClass
    public static void enterTheWorld() throws Exception {
        // 100 + RUN % 900 is always three digits, from 100 to 999. For RUN 12345 that is 100 + 645
        // = "Ta745". The friend gets the same digits after "Fr".
        me = "Ta" + (100 + RUN % 900);
        port = GameHost.enterWorld(LOG, "talker" + RUN, me);
        peer = new Peer(port, "friend" + RUN, "Fr" + (100 + RUN % 900));
        peer.play();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameHost.leaveWorld();
    }

    @Test
    public void aPrivateLinesGoBothWaysInTheSendersTab() throws Exception {
        GameHost.press(-6);
        choose("Chat");
        final ChatScreen chat = ChatScreen.instance;
        assertSame(chat, GameCanvas.currentScreen);
        // A fresh chat window holds only the inbox tab.
        assertEquals(1, chat.tabs.size());
        assertEquals("Tin \u0111\u1ebfn", chat.currentTab.label);
        // The peer's private line names this character as its target. It arrives asynchronously,
        // so the new tab is polled for rather than asserted at once.
        peer.send(-5, new Object[] {me, "xin chao"});
        GameHost.waitFor("the friend's tab", new GameHost.Condition() {
            public boolean holds() {
                return chat.tabs.size() == 2;
            }
        });
        // The sender's tab is added after the inbox, at index 1, and is labelled with the sender's
        // name.
        ChatTab tab = (ChatTab) chat.tabs.elementAt(1);
        assertEquals(peer.name, tab.label);
        assertEquals(peer.name + ": xin chao", tab.messages.lastElement());
        assertTrue(tab.unread);
        // Moving onto the tab clears its unread mark. The mark is checked before and after the
        // move.
        GameHost.press(-4);
        assertSame(tab, chat.currentTab);
        assertFalse(tab.unread);
        assertEquals("Chat", chat.centerItem.label);
        type("hi");
        assertEquals("hi", chat.chatInput.text);
        // The sender's own line shows in the tab before the peer reads it, so a private line is
        // echoed locally. Test d shows the clan channel is not.
        GameHost.press(-5);
        assertEquals("", chat.chatInput.text);
        assertEquals(me + ": hi", tab.messages.lastElement());
        DataInputStream line = peer.await(-5);
        assertEquals(me, line.readUTF());
        assertEquals("hi", line.readUTF());
    }

    @Test
    public void bAnEmptyLineIsNotSent() throws Exception {
        ChatScreen chat = ChatScreen.instance;
        // Counted before the empty press, so the assertion at the end proves that only the "x"
        // went out.
        int sent = requests(-5);
        int lines = chat.currentTab.messages.size();
        // With nothing typed, the send key adds no line to the tab.
        GameHost.press(-5);
        assertEquals(lines, chat.currentTab.messages.size());
        type("x");
        GameHost.press(-5);
        DataInputStream line = peer.await(-5);
        line.readUTF();
        assertEquals("x", line.readUTF());
        // Exactly one more -5 means the empty press sent nothing. It is counted after the peer has
        // read the "x", so that request is surely logged.
        assertEquals(sent + 1, requests(-5));
    }

    @Test
    public void cATabKeepsFiftyLines() throws Exception {
        final ChatTab tab = ChatScreen.instance.currentTab;
        for (int i = 0; i < 60; i++) {
            peer.send(-5, new Object[] {me, "line " + i});
        }
        // The lines come in order, so the last one arriving means all 60 have been taken.
        GameHost.waitFor("the last line", new GameHost.Condition() {
            public boolean holds() {
                return (peer.name + ": line 59").equals(tab.messages.lastElement());
            }
        });
        assertEquals(50, tab.messages.size());
        assertEquals(peer.name + ": line 10", tab.messages.firstElement());
        // the window paints with its tabs over the world
        ChatScreen.instance.paint(javax.microedition.lcdui.Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
    }

    @Test
    public void dTheClanMakerWritesTheFirstClanLineAndAMemberSeesIt() throws Exception {
        final ChatScreen chat = ChatScreen.instance;
        // The chat window is closed first, so that the next soft-key press opens the world menu
        // with "Bang hội".
        GameHost.press(-6);
        choose("\u0110\u00f3ng");
        // a clan made from the world menu: the stand-in's clan line brings the "Bang hội" tab
        final String clan = "Hoi" + RUN;
        GameHost.press(-6);
        choose("Bang h\u1ed9i");
        assertSame(GameCanvas.inputDialog, GameCanvas.dialog);
        GameCanvas.inputDialog.inputBox.setText(clan);
        GameHost.press(-6);
        final String made = me + ": \u0110\u00e3 l\u1eadp bang h\u1ed9i " + clan + ".";
        GameHost.waitFor("the clan tab and its line", new GameHost.Condition() {
            public boolean holds() {
                // The clan tab is the third one, after the inbox and the friend's tab. Its text is
                // compared joined because the tab wraps long lines.
                return chat.tabs.size() == 3 && text((ChatTab) chat.tabs.elementAt(2)).equals(made);
            }
        });
        final ChatTab tab = (ChatTab) chat.tabs.elementAt(2);
        assertEquals("Bang h\u1ed9i", tab.label);
        // the other joins (the stand-in's -98): its line reaches both members
        peer.send(-98, new Object[] {clan});
        // The member's own join line comes back to the peer on -18, first field its own name.
        assertEquals(peer.name, peer.await(-18).readUTF());
        GameHost.waitFor("the member's line", new GameHost.Condition() {
            public boolean holds() {
                return text(tab).equals(made + " " + peer.name + ": \u0110\u00e3 v\u00e0o bang h\u1ed9i " + clan + ".");
            }
        });
        // The count is taken before writing, so the check at the end can tell one copy from two.
        int lines = tab.messages.size();
        // the message and the clan's popup closed, the chat again
        GameCanvas.closeMenu();
        GameHost.press(-7);
        GameHost.press(-6);
        choose("Chat");
        GameHost.press(-4);
        assertSame(tab, chat.currentTab);
        type("ok");
        GameHost.press(-5);
        DataInputStream line = peer.await(-18);
        assertEquals(me, line.readUTF());
        assertEquals("ok", line.readUTF());
        // the clan channel is not echoed: the line comes back from the server, once
        GameHost.waitFor("the writer's own line", new GameHost.Condition() {
            public boolean holds() {
                return (me + ": ok").equals(tab.messages.lastElement());
            }
        });
        assertEquals(lines + 1, tab.messages.size());
    }

    /** A tab's lines joined again as they came (the tab wraps them to its width). */
    private static String text(ChatTab tab) {
        // Lines are joined with one space, so the expected strings above join two wrapped lines
        // with a single space.
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < tab.messages.size(); i++) {
            text.append(i > 0 ? " " : "").append(tab.messages.elementAt(i));
        }
        return text.toString();
    }

    @Test
    public void eWorldMessagesReachTheOthersAndTheInbox() throws Exception {
        ChatInputBox box = new ChatInputBox();
        box.setText("to everyone in the world");
        // The action is run directly with a fresh box, bypassing the menu. Test i goes through the
        // menu.
        new SendMessageAction(GameCanvas.world, box).execute();
        DataInputStream line = peer.await(-28);
        assertEquals(me, line.readUTF());
        assertEquals("to everyone in the world", line.readUTF());
        // World lines land in the inbox, which is always tab 0.
        final ChatTab inbox = (ChatTab) ChatScreen.instance.tabs.elementAt(0);
        // The peer's world request carries only the text. It shows with the sender's name in
        // front.
        peer.send(-28, new Object[] {"hi all"});
        GameHost.waitFor("the world line in the inbox", new GameHost.Condition() {
            public boolean holds() {
                // The isEmpty guard is there because lastElement throws on an empty Vector.
                return !inbox.messages.isEmpty() && (peer.name + ": hi all").equals(inbox.messages.lastElement());
            }
        });
    }

    @Test
    public void fClosingATabAndTheWindow() throws Exception {
        ChatScreen chat = ChatScreen.instance;
        // After test d the current tab is still the clan tab.
        ChatTab clan = chat.currentTab;
        GameHost.press(-6);
        choose("\u0110\u00f3ng tab");
        assertEquals(2, chat.tabs.size());
        assertFalse(chat.tabs.contains(clan));
        // With three tabs down to two, the selection falls back to index 1.
        assertEquals(1, chat.selectedTab);
        GameHost.press(-6);
        choose("\u0110\u00f3ng");
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        // opened again, the tabs and their lines are kept
        GameHost.press(-6);
        choose("Chat");
        assertSame(chat, GameCanvas.currentScreen);
        assertEquals(2, chat.tabs.size());
    }

    @Test
    public void gTheInboxAndTheFriends() throws Exception {
        GameHost.press(-6);
        // The chat window is still open from test f and is closed so the world menu can open.
        choose("\u0110\u00f3ng");
        final SelectionList letters = openList("Tin nh\u1eafn");
        assertEquals(2, letters.mode);
        // The first letter is the friend's "xin chao" from test a.
        InboxEntry first = (InboxEntry) letters.messages.firstElement();
        assertEquals(peer.name, first.sender);
        assertEquals("xin chao", first.text);
        GameHost.press(-5);
        assertTrue(GameCanvas.dialog instanceof TextScreen);
        assertEquals("xin chao", ((TextScreen) GameCanvas.dialog).lines[0]);
        // The first soft-key press closes the letter. The second opens the list's menu.
        GameHost.press(-6);
        assertEquals(null, GameCanvas.dialog);
        GameHost.press(-6);
        choose("X\u00f3a h\u1ebft");
        assertTrue(letters.messages.isEmpty());
        // Once every letter is gone, the list offers no left entry.
        assertEquals(null, letters.leftItem);
        GameHost.press(-7);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        // a friend: "Xem" writes to them, "Xóa bạn" removes them on the server too
        final SelectionList friends = openList("B\u1ea1n b\u00e8");
        assertEquals(peer.name, ((InboxEntry) friends.messages.firstElement()).sender);
        GameHost.press(-5);
        assertSame(GameCanvas.inputDialog, GameCanvas.dialog);
        type("re");
        // Confirming the dialog sends the line as a private message (-5) to the friend.
        GameHost.press(-6);
        DataInputStream line = peer.await(-5);
        assertEquals(me, line.readUTF());
        assertEquals("re", line.readUTF());
        GameHost.press(-6);
        choose("X\u00f3a b\u1ea1n");
        assertTrue(friends.messages.isEmpty());
        // This helper sleeps, so the single removal request is in the log when counted.
        assertEquals(1, requests(-39));
        GameHost.press(-7);
        // The list is read again from the server, which shows the friend is gone there too.
        assertTrue(openList("B\u1ea1n b\u00e8").messages.isEmpty());
        GameHost.press(-7);
    }

    @Test
    public void hAPrivateLineGoesToThePlayerThatIsTheTarget() throws Exception {
        // * goes through the monsters in view to the other player; the menu then offers "Nhắn tin"
        final MapCharacter other = GameCanvas.world.findCharacter(peer.id);
        // Star moves the target on through what is in view. The bound of 8 makes a missing player
        // fail the assertion instead of looping forever.
        for (int i = 0; i < 8 && GameCanvas.world.target != other; ++i) {
            GameHost.press(javax.microedition.lcdui.Canvas.KEY_STAR);
        }
        assertSame(other, GameCanvas.world.target);
        GameHost.press(-6);
        choose("Nh\u1eafn tin");
        assertSame(GameCanvas.inputDialog, GameCanvas.dialog);
        type("by id");
        GameHost.press(-6);
        assertEquals(null, GameCanvas.dialog);
        DataInputStream line = peer.await(-5);
        assertEquals(me, line.readUTF());
        assertEquals("by id", line.readUTF());
    }

    @Test
    public void iTheWorldMenuSendsAWorldMessage() throws Exception {
        GameHost.press(-6);
        choose("Nh\u1eafn th\u1ebf gi\u1edbi");
        assertSame(GameCanvas.inputDialog, GameCanvas.dialog);
        type("hello world");
        GameHost.press(-6);
        assertEquals(null, GameCanvas.dialog);
        DataInputStream line = peer.await(-28);
        assertEquals(me, line.readUTF());
        assertEquals("hello world", line.readUTF());
    }

    /** Opens a list from the world menu and waits for the server's answer to show it. */
    private static SelectionList openList(String label) throws Exception {
        GameHost.press(-6);
        choose(label);
        GameHost.waitFor("the list", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen instanceof SelectionList;
            }
        });
        return (SelectionList) GameCanvas.currentScreen;
    }

    /** Picks the entry with the label in the open menu with the keys. */
    private static void choose(String label) throws Exception {
        // A menu must already be open.
        assertTrue(GameCanvas.menu.active);
        int index = -1;
        // There is no break, so with duplicate labels the last match is chosen.
        for (int i = 0; i < GameCanvas.menu.items.size(); i++) {
            if (((MenuItem) GameCanvas.menu.items.elementAt(i)).label.equals(label)) {
                index = i;
            }
        }
        assertTrue("no menu entry " + label, index >= 0);
        // The cursor must be on the first entry. It is moved down index times from there.
        for (int i = 0; i < index; i++) {
            GameHost.press(-2);
        }
        GameHost.press(-5);
        assertFalse(GameCanvas.menu.active);
    }

    /** Types the text as a keyboard does: each character comes as its own key code. */
    private static void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            // A char widens to its code, so 'h' is pressed as key code 104.
            GameHost.press(text.charAt(i));
        }
    }

    /** The requests with the opcode the stand-in has logged. */
    private static int requests(int op) throws Exception {
        Thread.sleep(300);
        return GameHost.requests(LOG, op);
    }

}
