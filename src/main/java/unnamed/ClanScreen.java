package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The clan the character belongs to and its member list screen. It keeps what the server last
 * sent of the clan (read): its name, emblem, slogan and members (MapCharacter, only
 * displayName set). As a screen it lists the members, one selected (selectedIndex, moved with up
 * and down); "Menu" opens the actions: for the leader (the character's markerStyle 0) kick the
 * selected member (KickConfirmAction, op -13) and disband or restore (DisbandClanAction, op -14),
 * for every member leave (LeaveClanAction, op -15); "Đóng" (this task) goes back to the world.
 * showInfo puts the clan in the info popup (InfoPopup), whose menu sets the slogan and asks for
 * this list.
 */
public final class ClanScreen extends Screen implements Task {
    /** The character's clan; null while it is in none. */
    public static ClanScreen instance;
    /**
     * Static, so the selection outlives a rebuilt screen. refreshList pulls it back inside the
     * member list.
     */
    public static int selectedIndex;
    public Vector members = new Vector();
    public String name = "";
    public short emblem;
    public String slogan = "";

    public ClanScreen() {
        super.rightItem = new MenuItem("\u0110\u00f3ng", this);
        refreshList();
    }

    /**
     * Reads the clan: utf name, s emblem, utf slogan, b 1 when the character leads it, b 1 while
     * it is disbanded, b n, n × utf member name. The character wears the emblem (rankId) and its
     * role (markerStyle 0 the leader, 2 a member).
     */
    public final void read(java.io.DataInputStream in) throws java.io.IOException {
        this.name = in.readUTF();
        this.emblem = in.readShort();
        this.slogan = in.readUTF();
        boolean leader = in.readByte() == 1;
        MapCharacter.guildDisbanded = in.readByte() == 1;
        // Old members are dropped first, so a repeated read replaces the list rather than
        // appending to it.
        this.members.removeAllElements();
        // The count is a signed byte, so at most 127 names are read. A count of 0 or below leaves
        // the list empty.
        for (int n = in.readByte(), i = 0; i < n; ++i) {
            MapCharacter member = new MapCharacter();
            member.displayName = in.readUTF();
            this.members.addElement(member);
        }
        // These run after the list is filled, so the refreshList below builds the menu for the new
        // role.
        GameCanvas.world.player.rankId = this.emblem;
        GameCanvas.world.player.markerStyle = (byte) (leader ? 0 : 2);
        refreshList();
    }

    /** Keeps the selection on a member and builds the menu for the character's role. */
    public final void refreshList() {
        // An empty list first gives -1 here, and the next check lifts that to 0.
        if (selectedIndex >= this.members.size()) {
            selectedIndex = this.members.size() - 1;
        }
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        Vector actions = new Vector();
        if (GameCanvas.world.player != null && GameCanvas.world.player.markerStyle == 0) {
            // The first listed member (index 0) is never offered for kicking, and neither is a
            // lone member.
            if (this.members.size() > 1 && selectedIndex > 0) {
                actions.addElement(new MenuItem("M\u1eddi kh\u1ecfi bang", new KickConfirmAction(this)));
            }
            actions.addElement(new MenuItem(MapCharacter.guildDisbanded ? "Kh\u00f4i ph\u1ee5c bang" : "Gi\u1ea3i t\u00e1n bang", new DisbandClanAction(this)));
        }
        actions.addElement(new MenuItem("R\u1eddi bang", new LeaveClanAction(this)));
        // Rebuilt on every selection change because the kick entry depends on the selected index.
        super.leftItem = new MenuItem("Menu", new ShowMenuAction(actions));
    }

    /** Shows the clan in the info popup: the emblem, the name, the slogan and the members. */
    public final void showInfo() {
        InfoPopup popup = InfoPopup.getInstance();
        popup.title = this.name;
        popup.iconIndex = this.emblem;
        popup.message = this.slogan;
        popup.state = 0;
        popup.lines = new Vector();
        // The slogan wraps 15 pixels narrower than the popup. Member names follow one per line,
        // unwrapped.
        String[] wrap = FontRenderer.fonts[0].wrap(this.slogan, popup.width - 15);
        for (int i = 0; i < wrap.length; ++i) {
            popup.lines.addElement(wrap[i]);
        }
        for (int i = 0; i < this.members.size(); ++i) {
            popup.lines.addElement(((MapCharacter) this.members.elementAt(i)).displayName);
        }
        popup.resetScroll();
        popup.onShow();
    }

    /** "Đóng": back to the world. */
    public final void execute() {
        GameCanvas.world.start();
    }

    public final void update() {
        // Keys 2 and 8 move up and down. Both stop at the ends without wrapping.
        if (GameCanvas.wasKeyPressed(2) && selectedIndex > 0) {
            --selectedIndex;
            refreshList();
        } else if (GameCanvas.wasKeyPressed(8) && selectedIndex < this.members.size() - 1) {
            ++selectedIndex;
            refreshList();
        }
    }

    public final void paint(Graphics g) {
        GameCanvas.world.paint(g);
        GameCanvas.resetClip(g);
        int w = GameCanvas.screenWidth - 20;
        int h = GameCanvas.screenHeight - 40;
        Assets.drawFrame(g, 10, 10, w, h);
        FontRenderer.fonts[1].drawString(g, this.name, GameCanvas.originX, 14, 2);
        // Rows start 36 pixels down, one per lineHeight. Rows that would reach the frame height h
        // are not drawn, because the list does not scroll.
        for (int i = 0; i < this.members.size() && 36 + i * lineHeight < h; ++i) {
            if (i == selectedIndex) {
                g.setColor(0x5A6A9A);
                g.fillRect(14, 34 + i * lineHeight, w - 8, lineHeight - 2);
            }
            String member = ((MapCharacter) this.members.elementAt(i)).displayName;
            (i == selectedIndex ? FontRenderer.fonts[0] : FontRenderer.defaultFont).drawString(g, member, 18, 36 + i * lineHeight, 0);
        }
        super.paint(g);
    }
}
