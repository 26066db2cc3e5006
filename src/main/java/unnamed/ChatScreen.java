/*
 * A singleton chat window drawn over whatever screen was current when it was entered. It keeps a
 * Vector of tabs: the first is always the incoming tab, and addMessage adds one tab per new sender
 * and wraps each text into lines, keeping at most 50 lines per tab. Scroll state is static and
 * shared by all tabs: handleKeys moves a selected line and sets scrollTarget, update eases
 * scrollPos toward it, and paint draws only the lines in view, shifted by scrollPos.
 * loadCurrentTab must run after every change of selectedTab so that scroll limits and menu items
 * match the new tab.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatScreen extends Screen {
    /**
     * Created lazily by getInstance and reused after that.
     */
    public static ChatScreen instance;
    Vector tabs;
    private ChatTab defaultTab;
    ChatTab currentTab;
    /**
     * The covered screen, which paint, update and close delegate to.
     */
    private Screen screen;
    private int tabHeight;
    private int tabWidth;
    /**
     * The horizontal offset between the left edges of neighbouring tabs; tabs overlap whenever
     * tabWidth is larger.
     */
    private int tabGap;
    int selectedTab;
    private int windowWidth;
    private int windowHeight;
    private int windowY;
    private int windowX;
    ChatInputBox chatInput;
    /**
     * The pixel offset that paint translates the message lines by; update moves it toward
     * scrollTarget.
     */
    private static int scrollPos;
    private static int scrollTarget;
    private static int scrollVelocity;
    private static int scrollDelta;
    /**
     * The largest scroll target: 14 pixels per line, minus visibleHeight, plus 50 pixels of slack,
     * and never below 0.
     */
    private static int maxScroll;
    /**
     * The line index kept at mid-view; firstLine is its lowest allowed value.
     */
    private static int selectedLine;
    private static int firstLine;
    /**
     * The pixel height for message lines: window height minus the tab row, and 21 less again when
     * the tab has an input box.
     */
    private static int visibleHeight;
    /**
     * Set to 1 when a private message arrives while another screen is shown, and cleared by enter.
     */
    public static byte unreadFlag;

    public static ChatScreen getInstance() {
        if (instance == null) {
            instance = new ChatScreen();
        }

        return instance;
    }

    public final void enter() {
        // GameCanvas.currentScreen is read before super.enter runs, so screen holds the screen
        // being covered rather than this one.
        this.screen = GameCanvas.currentScreen;
        this.loadCurrentTab();
        unreadFlag = 0;
        super.enter(this);
        this.layout();
    }

    /**
     * layout runs before tabs exists, so its updateTabWidths call does nothing. Once the incoming
     * tab is added, selectedTab is 0 and loadCurrentTab sets currentTab, so the last
     * updateTabWidths call does the real work.
     */
    public ChatScreen() {
        super.leftItem = new MenuItem("Menu", new TabCloseMenu(this));
        this.tabHeight = 20;
        this.tabWidth = 60;
        this.tabGap = 10;
        this.selectedTab = 1;
        this.chatInput = new ChatInputBox();
        this.layout();
        this.chatInput.focused = true;
        this.tabs = new Vector();
        this.defaultTab = new ChatTab("Tin đến", null, null, false);
        this.selectedTab = 0;
        this.defaultTab.messages = new Vector();
        this.tabs.addElement(this.defaultTab);
        this.loadCurrentTab();
        this.updateTabWidths();
    }

    public final void layout() {
        // The window has 24-pixel margins on the left, right and top and 40 pixels at the bottom.
        // The input box sits 25 pixels above the window's bottom edge, inset 4 pixels on each
        // side.
        this.windowWidth = GameCanvas.screenWidth - 48;
        this.windowHeight = GameCanvas.screenHeight - 64;
        this.windowY = 24;
        this.windowX = 24;
        this.chatInput.left = this.windowX + 4;
        this.chatInput.top = this.windowY + this.windowHeight - 24 - 1;
        this.chatInput.height = 20;
        this.chatInput.width = this.windowWidth - 8;
        this.updateTabWidths();
    }

    public final void updateTabWidths() {
        if (this.tabs != null && this.currentTab != null) {
            this.tabGap = 20;
            // Example: windowWidth 192 with 3 tabs gives 192 - 60 + 20 - 1 = 151, so the last tab
            // ends at 2*20 + 151 = 191, just inside the window.
            this.tabWidth = this.windowWidth - this.tabGap * this.tabs.size() + this.tabGap - 1;
            // the selected tab must at least fit its label; the others share the rest
            if (this.tabWidth < FontRenderer.defaultFont.width(this.currentTab.label) + 15) {
                this.tabWidth = FontRenderer.defaultFont.width(this.currentTab.label) + 15;
                // The rest of the width is then spread over the other tabs' left edges. With
                // windowWidth 192, a label needing 100 pixels and 3 tabs, the gap is (192 - 100) /
                // 2 = 46.
                this.tabGap = (this.windowWidth - this.tabWidth) / (this.tabs.size() - 1);
            }

            if (this.tabs.size() == 1) {
                this.tabWidth = this.windowWidth - 1;
            }

        }
    }

    /**
     * Makes the tab whose label equals name current and clears its unread mark. With duplicate
     * labels the last match wins; with no match nothing changes. Scroll state and menu items stay
     * as they are, unlike with loadCurrentTab.
     */
    public final void selectTab(String name) {
        for(int i = 0; i < this.tabs.size(); ++i) {
            ChatTab tab;
            if ((tab = (ChatTab)this.tabs.elementAt(i)).label.equals(name)) {
                tab.unread = false;
                this.currentTab = tab;
                this.selectedTab = i;
            }
        }

    }

    public final void addMessage(String message, String sender) {
        ChatTab tab;
        // A null sender, or one equal to the incoming tab's label, goes to the incoming tab. Any
        // other sender goes to the first tab with that label.
        if (sender != null && !sender.equals(this.defaultTab.label)) {
            tab = null;
            for(int i = 0; i < this.tabs.size(); ++i) {
                ChatTab candidate;
                if ((candidate = (ChatTab)this.tabs.elementAt(i)).label.equals(sender)) {
                    tab = candidate;
                    break;
                }
            }

            // Only private messages raise unreadFlag, and only while the chat is not the screen
            // being shown.
            if (this != GameCanvas.currentScreen) {
                unreadFlag = 1;
            }
        } else {
            tab = this.defaultTab;
        }

        if (tab == null) {
            // New private tabs get an input box and start blinking (unread) until they are
            // viewed.
            tab = new ChatTab(sender, new MenuItem("Chat", new ChatSendCommand(this)), this.chatInput.centerItem, true);
            tab.messages = new Vector();
            this.tabs.addElement(tab);
            this.updateTabWidths();
        }

        // An empty message still creates the sender's tab but adds no lines to it.
        if (!message.equals("")) {
            // Each wrapped line, at most windowWidth - 20 pixels wide, becomes its own entry.
            // Trimming runs after each line, so one long message can push out several old lines.
            String[] lines = FontRenderer.defaultFont.wrap(message, this.windowWidth - 20);

            for(int i = 0; i < lines.length; ++i) {
                tab.messages.addElement(lines[i]);
                // keep at most 50 lines per tab
                if (tab.messages.size() > 50) {
                    tab.messages.removeElementAt(0);
                }
            }
        }

        if (tab == this.currentTab) {
            // follow new lines only when the view was already at the bottom
            if (selectedLine + 1 == this.currentTab.messages.size() - firstLine) {
                // The test uses the size after appending, so it matches only when the view sat at
                // the old bottom and exactly one line was added. Example: with firstLine 5, 9
                // lines and selectedLine 4, one new line makes 4 + 1 == 10 - 5, so selectedLine
                // becomes 5.
                selectedLine = this.currentTab.messages.size() - firstLine;
                scrollTarget = selectedLine * 14 - visibleHeight / 2;
            }

            // This is recomputed as in loadCurrentTab so the bottom limit grows with the new
            // lines.
            maxScroll = this.currentTab.messages.size() * 14 - visibleHeight + 50;
            if (maxScroll < 0) {
                maxScroll = 0;
            }
        }

    }

    /**
     * Binds currentTab to selectedTab, clears its unread mark, recomputes visibleHeight and
     * maxScroll, and installs the tab's own centre and right menu items. Example: visibleHeight
     * 156 with 20 lines gives maxScroll 280 - 156 + 50 = 174.
     */
    private void loadCurrentTab() {
        this.currentTab = (ChatTab)this.tabs.elementAt(this.selectedTab);
        this.currentTab.unread = false;
        visibleHeight = this.windowHeight - this.tabHeight;
        if (this.currentTab.hasInput) {
            visibleHeight -= 21;
        }

        maxScroll = this.currentTab.messages.size() * 14 - visibleHeight + 50;
        if (maxScroll < 0) {
            maxScroll = 0;
        }

        // Each tab switch restarts scrolling at the top. With visibleHeight 156, firstLine is (156
        // - 10) / 2 / 14 = 5.
        scrollPos = scrollTarget = 0;
        // firstLine is the line index at mid-view. Selection and scroll are centred on it, so
        // scrollTarget = line * 14 - visibleHeight / 2.
        selectedLine = firstLine = (visibleHeight - 10) / 2 / 14;
        super.centerItem = this.currentTab.centerItem;
        super.rightItem = this.currentTab.rightItem;
    }

    public final void paint(Graphics graphics) {
        // Clears the translation left from the last frame, since the message lines at the end are
        // drawn with translate(0, -scrollPos) and nothing undoes it.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        this.screen.paint(graphics);
        GameCanvas.resetClip(graphics);
        super.paint(graphics);
        int x = this.windowX;
        int y = this.windowY;
        int width = this.windowWidth;
        int height = this.windowHeight;
        graphics.setColor(277044);
        graphics.fillRect(x, y + this.tabHeight, width, height - this.tabHeight);

        int tabIndex;
        // Draws three nested rectangles, one per border colour, each inset one pixel more than the
        // last.
        for(tabIndex = 0; tabIndex < 3; ++tabIndex) {
            graphics.setColor(Assets.borderColors[tabIndex]);
            graphics.drawRect(x + tabIndex, y + tabIndex + this.tabHeight, width - (tabIndex << 1) - 1, height - (tabIndex << 1) - this.tabHeight - 1);
        }

        ChatTab tab;
        // Tabs to the right of the selected one are drawn from the last one backwards, and those
        // to its left from the first one onwards. Each overlapping tab therefore covers its
        // neighbour, and the selected tab is drawn last, on top.
        for(tabIndex = this.tabs.size() - 1; tabIndex > this.selectedTab; --tabIndex) {
            tab = (ChatTab)this.tabs.elementAt(tabIndex);

            for(int border = 0; border < 3; ++border) {
                graphics.setColor(Assets.borderColors[border]);
                graphics.drawRect(x + border + tabIndex * this.tabGap, y + border, this.tabWidth - (border << 1), this.tabHeight - (border << 1));
            }

            // blinkFrame cycles 0 to 10 on each paint. An unread tab is filled with the highlight
            // colour for frames 5 to 10, so it blinks.
            tab.blinkFrame++;
            if (tab.blinkFrame > 10) {
                tab.blinkFrame = 0;
            }

            if (tab.unread && tab.blinkFrame >= 5) {
                graphics.setColor(573098);
                graphics.fillRect(x + 3 + this.tabGap * tabIndex, y + 3, this.tabWidth - 5, this.tabHeight - 3);
            } else {
                // Only the uncovered tail of an overlapped tab, its last tabGap - 2 pixels, gets
                // the tab image.
                graphics.setClip(x + this.tabGap * tabIndex + this.tabWidth - this.tabGap, y, this.tabGap - 2, this.tabHeight);
                graphics.drawImage(Assets.images[2], x + this.tabGap * tabIndex + 3 + this.tabWidth - 70, y + 3, 0);
                graphics.setClip(x, y, width, height);
            }
        }

        for(tabIndex = 0; tabIndex <= this.selectedTab; ++tabIndex) {
            int part;
            for(part = 0; part < 3; ++part) {
                graphics.setColor(Assets.borderColors[part]);
                graphics.drawRect(x + part + tabIndex * this.tabGap, y + part, this.tabWidth - (part << 1), this.tabHeight - (part << 1));
            }

            tab = (ChatTab)this.tabs.elementAt(tabIndex);
            tab.blinkFrame++;
            if (tab.blinkFrame > 10) {
                tab.blinkFrame = 0;
            }

            if (tab.unread && tab.blinkFrame >= 5) {
                graphics.setColor(573098);
                // The selected tab's highlight reaches 4 pixels below the tab row, over the body's
                // top border.
                graphics.fillRect(x + 3 + this.tabGap * tabIndex, y + 3, this.tabWidth - 5, this.tabHeight - 3 + (tabIndex == this.selectedTab ? 4 : 0));
            } else if (tabIndex == this.selectedTab) {
                graphics.setClip(x + this.tabGap * tabIndex + 3, y, this.tabWidth - 5, this.tabHeight + 3);

                // The tab image is tiled every 70 pixels across the selected tab. For example,
                // tabWidth 151 draws 151 / 70 + 1 = 3 copies.
                for(part = 0; part < this.tabWidth / 70 + 1; ++part) {
                    graphics.drawImage(Assets.images[2], x + 3 + this.tabGap * tabIndex + part * 70, y + 3, 0);
                }
            } else {
                graphics.setClip(x + this.tabGap * tabIndex, y, this.tabGap, this.tabHeight);
                graphics.drawImage(Assets.images[2], x + this.tabGap * tabIndex + 3, y + 3, 0);
            }

            // Resets the clip to the window plus a margin before the next tab is drawn.
            graphics.setClip(x - 4, y - 4, width + 8, height + 9);
        }

        // Corner pieces from images[0] frame the selected tab's top: the left one as it is, the
        // right one mirrored (transform 2) and anchored at its top-right.
        graphics.drawImage(Assets.images[0], x - 2 + this.tabGap * this.selectedTab, y - 2, 0);
        graphics.drawRegion(Assets.images[0], 0, 0, 18, 19, 2, x + 3 + this.tabWidth + this.tabGap * this.selectedTab, y - 2, 24);

        for(int side = 0; side < 2; ++side) {
            for(int step = 0; step < 2; ++step) {
                graphics.setColor(Assets.borderColors[side == 0 ? step + 1 : 2 - step]);
                graphics.fillRect(x + this.selectedTab * this.tabGap + (step + 1) + (this.tabWidth - 3) * side, y + this.tabHeight - 8 + 6 + (side == 0 ? step : 1 - step), 1, 3);
            }
        }

        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // These are the window's bottom corners: the left one rotated 270 degrees with anchor
        // bottom-left, the right one rotated 180 degrees with anchor bottom-right.
        graphics.drawRegion(Assets.images[0], 0, 0, 18, 19, 6, x - 2, y + height + 2, 36);
        graphics.drawRegion(Assets.images[0], 0, 0, 18, 19, 3, x + width + 2, y + height + 2, 40);
        FontRenderer.defaultFont.drawString(graphics, this.currentTab.label, this.windowX + this.tabWidth / 2 + this.selectedTab * this.tabGap, this.windowY + this.tabHeight / 2 - 5, 2);
        if (this.currentTab.hasInput && !GameCanvas.menu.active) {
            this.chatInput.paint(graphics);
        }

        // Message lines are clipped to the area below the tab row and shifted up by scrollPos, so
        // line i lands at windowY + i*14 + tabHeight + 3 - scrollPos.
        graphics.setClip(this.windowX, this.windowY + this.tabHeight + 5, this.windowWidth - 3, visibleHeight - 9);
        graphics.translate(0, -scrollPos);
        if (this.currentTab.messages.size() > 0) {
            // draw only the lines inside the visible area
            int firstVisible = scrollPos / 14;
            int lastVisible = firstVisible + visibleHeight / 14 + 1;
            if (lastVisible >= this.currentTab.messages.size()) {
                lastVisible = this.currentTab.messages.size();
            }

            for(int line = firstVisible; line < lastVisible; ++line) {
                String text = (String)this.currentTab.messages.elementAt(line);
                FontRenderer.defaultFont.drawString(graphics, text, this.windowX + 8, this.windowY + line * 14 + this.tabHeight + 3, 0);
            }
        }

    }

    public final boolean onKey(int key) {
        // Keys go to the input box first only while the tab has input, the box is focused and the
        // menu is closed. When handleKey returns false, the key falls through to the base screen.
        if (this.currentTab.hasInput && this.chatInput.focused && !GameCanvas.menu.active) {
            return this.chatInput.handleKey(key) || super.onKey(key);
        }

        return super.onKey(key);
    }

    public final void update() {
        this.screen.update();
        // ease the scroll offset toward the target position
        if (scrollPos != scrollTarget) {
            // Example: target 100, position 0, velocity 0 gives a delta of 400, so the position
            // moves 25 and the velocity keeps 400 & 15 = 0. Each frame closes about a quarter of
            // the gap, and the low four bits carry the fraction that was cut off.
            scrollDelta = scrollTarget - scrollPos << 2;
            scrollVelocity += scrollDelta;
            scrollPos += scrollVelocity >> 4;
            scrollVelocity &= 15;
        }

    }

    public final void handleKeys() {
        if (this.currentTab.hasInput && !GameCanvas.menu.active) {
            this.chatInput.update();
        }

        boolean scrolled = false;
        // wasKeyPressed(4) selects the previous tab and wasKeyPressed(6) the next one, wrapping at
        // both ends. Either way loadCurrentTab reloads the tab.
        if (GameCanvas.wasKeyPressed(4)) {
            --this.selectedTab;
            if (this.selectedTab < 0) {
                this.selectedTab = this.tabs.size() - 1;
            }

            this.loadCurrentTab();
        } else if (GameCanvas.wasKeyPressed(6)) {
            ++this.selectedTab;
            if (this.selectedTab >= this.tabs.size()) {
                this.selectedTab = 0;
            }

            this.loadCurrentTab();
        }

        // Key state 2 moves the selection up one line per call while it is set, and 8 moves it
        // down. The scroll target is then recentred on that line and clamped to the range 0 to
        // maxScroll.
        if (GameCanvas.keyStates[2]) {
            --selectedLine;
            if (selectedLine < firstLine) {
                selectedLine = firstLine;
            }

            scrolled = true;
        } else if (GameCanvas.keyStates[8]) {
            // Moving down stops once scrollPos has reached maxScroll, and selectedLine never
            // passes messages.size() - firstLine.
            if (scrollPos < maxScroll) {
                ++selectedLine;
            }

            if (selectedLine > this.currentTab.messages.size() - firstLine) {
                selectedLine = this.currentTab.messages.size() - firstLine;
            }

            scrolled = true;
        }

        if (scrolled) {
            // Example: selectedLine 8 with visibleHeight 156 gives a target of 112 - 78 = 34.
            scrollTarget = selectedLine * 14 - visibleHeight / 2;
            if (scrollTarget < 0) {
                scrollTarget = 0;
            }

            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }
        }

        super.handleKeys();
    }

    static {
        selectedLine = 0;
        unreadFlag = 0;
    }
    /** "Đóng" (CloseChatCommand): closes the chat window; the screen it was opened over shows again. */
    final void close() {
        this.screen.enter(this.screen);
    }
}
