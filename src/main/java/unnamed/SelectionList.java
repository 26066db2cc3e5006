package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The letters and friends list (the inbox screen), sent by the server on op -38 (Session): one
 * row per InboxEntry, the shared selectedIndex moved with up and down. mode 2 lists letters ("Xem"
 * shows the text in TextScreen), 5 skills (SkillData), any other mode friends ("Xem" writes to
 * one). The menu offers "Xóa hết" (ClearListAction) and, for friends, "Xóa bạn"
 * (RemoveSelectedAction); "Đóng" returns to the screen the list was opened over.
 */
public final class SelectionList extends Screen {
    /**
     * This is static, so every list shares one selection, and each new list resets it to 0.
     */
    static int selectedIndex;
    Vector messages;
    int mode;
    private Screen under;
    /** Each row's painted label by message, cut to the width once; ClearListAction empties it. */
    private final Hashtable labels = new Hashtable();

    SelectionList(int mode, Vector messages) {
        this.mode = mode;
        this.messages = messages;
        selectedIndex = 0;
        this.under = GameCanvas.currentScreen;
        // The screen current at construction is captured, so "Đóng" returns there even if
        // currentScreen changes later.
        final Screen back = this.under;
        super.rightItem = new MenuItem("Đóng", new Task() {
            public void execute() {
                back.enter(back);
            }
        });
        refresh(this);
    }

    /** The label cache of the list (ClearListAction clears it along with the rows). */
    static Hashtable getLabels(SelectionList list) {
        return list.labels;
    }

    /** Keeps the selection inside the rows and offers "Xem" and the menu only while there are rows. */
    static void refresh(SelectionList list) {
        // With no rows this first gives -1, which the next check lifts back to 0.
        if (selectedIndex >= list.messages.size()) {
            selectedIndex = list.messages.size() - 1;
        }
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        if (list.messages.isEmpty()) {
            list.leftItem = null;
            list.centerItem = null;
            return;
        }
        Vector items = new Vector();
        items.addElement(new MenuItem("Xóa hết", new ClearListAction(list)));
        if (list.mode != 2 && list.mode != 5) {
            items.addElement(new MenuItem("Xóa bạn", new RemoveSelectedAction(list)));
        }
        list.leftItem = new MenuItem("Menu", new ShowMenuAction(items));
        list.centerItem = new MenuItem("Xem", new MessageOpenAction(list));
    }

    private String label(Object row) {
        String text = (String) this.labels.get(row);
        if (text == null) {
            if (row instanceof InboxEntry) {
                InboxEntry message = (InboxEntry) row;
                text = this.mode == 2 ? message.sender + ": " + message.text : message.sender;
            } else {
                // Any row that is not an InboxEntry is cast to SkillData; a row of another type
                // would throw ClassCastException.
                text = String.valueOf(((SkillData) row).id);
            }
            String[] lines = FontRenderer.defaultFont.wrap(text, GameCanvas.screenWidth - 30);
            // A label that wraps onto several lines keeps only its first line plus "..."; the wrap
            // width is the screen width minus 30.
            text = lines.length > 1 ? lines[0] + "..." : text;
            this.labels.put(row, text);
        }
        return text;
    }

    public final void paint(Graphics g) {
        GameCanvas.resetClip(g);
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        FontRenderer.fonts[1].drawString(g, this.mode == 2 ? "TIN NHẮN" : "BẠN BÈ", GameCanvas.originX, 4, 2);
        for (int i = 0; i < this.messages.size(); ++i) {
            // Rows sit 14 pixels apart from y 24 and all are drawn; the list does not scroll.
            int y = 24 + i * 14;
            if (i == selectedIndex) {
                g.setColor(573098);
                g.fillRect(6, y - 1, GameCanvas.screenWidth - 12, 14);
            }
            FontRenderer.defaultFont.drawString(g, this.label(this.messages.elementAt(i)), 10, y, 0);
        }
        super.paint(g);
    }

    /** Up and down (keys 2 and 8) move the selection; then the soft keys act. */
    public final void handleKeys() {
        // Up wins when both keys are held, and the selection stops at either end instead of
        // wrapping.
        if (GameCanvas.keyStates[2] && selectedIndex > 0) {
            --selectedIndex;
        } else if (GameCanvas.keyStates[8] && selectedIndex < this.messages.size() - 1) {
            ++selectedIndex;
        }
        super.handleKeys();
    }
}
