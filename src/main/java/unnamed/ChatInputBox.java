package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The text field: a box that shows its text and takes keys while it has focus. The number keys
 * type by multi-tap (2 abc, 3 def, ..., 9 wxyz, 0 space, 1 punctuation): the same key pressed
 * again within about a second replaces the letter just typed with the key's next one. The pound
 * key (#) switches them to typing their digits and back, as on a phone; the box shows "abc" or
 * "123". A character that the host delivers as the key code (a keyboard's 'a' comes as 97) is
 * typed as it is; a keyboard's digits come as the number keys' codes. Backspace (8), the clear
 * key (-8) and the box's own soft key, centerItem, delete the last character.
 */
public class ChatInputBox {
    /** The letters of the number keys 0 to 9, in multi-tap order. */
    private static final String[] keyLetters = {" 0", ".,?!@-_1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};
    /** Frames (about a second) after a number key during which the same key changes the letter. */
    private static final int TAP_FRAMES = 20;

    public String text = "";
    /** The most characters typing adds up to; setText may put in more. */
    public int maxLength = 30;
    /** Keys go to the box only while it has focus. */
    public boolean focused;
    /** Shows a star for each character, except for a letter still being multi-tapped. */
    public boolean password;
    /** The box's x and y, and its width and height. */
    public int left;
    public int top;
    public int width;
    public int height;
    /** The box's own soft key: it deletes the last character. */
    public MenuItem centerItem = new MenuItem("Xóa", new DeleteCharAction(this));
    /** The number key typed last, while its letter may still change; -1 when none. */
    private int tapKey = -1;
    /**
     * tapIndex is the position of the tapped letter in its key's letters. tapFrames is the number
     * of frames left before that letter is kept.
     */
    private int tapIndex;
    private int tapFrames;
    /** The number keys type their digits. */
    private boolean digits;

    public ChatInputBox() {
    }

    /** A box at (left, top), width wide and height high (SellItemAction's price boxes). */
    public ChatInputBox(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public void setText(String text) {
        this.text = text;
        // New text ends any multi-tap, so the next key adds a letter instead of replacing the last
        // one.
        this.tapKey = -1;
    }

    /** Deletes the last character. */
    public void deleteLast() {
        if (this.text.length() > 0) {
            this.text = this.text.substring(0, this.text.length() - 1);
        }
        this.tapKey = -1;
    }

    /** The per-frame step: a multi-tapped letter is kept once its key has rested about a second. */
    public void update() {
        // Only the step down to zero ends the tap. A counter already at 0 stays there.
        if (this.tapFrames > 0 && --this.tapFrames == 0) {
            this.tapKey = -1;
        }
    }

    /** Types or deletes for the key; true when the box has focus and took the key. */
    public boolean handleKey(int key) {
        if (!this.focused) {
            return false;
        }
        // 8 is backspace and -8 is the clear key.
        if (key == 8 || key == -8) {
            deleteLast();
        } else if (key == Canvas.KEY_POUND) {
            this.digits = !this.digits;
            this.tapKey = -1;
        } else if (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9 && !this.digits) {
            String letters = keyLetters[key - Canvas.KEY_NUM0];
            // Each press of the same key moves one letter on and wraps round. Key 2 gives a, b, c,
            // 2, then a again.
            if (key == this.tapKey && this.text.length() > 0) {
                this.tapIndex = (this.tapIndex + 1) % letters.length();
                this.text = this.text.substring(0, this.text.length() - 1) + letters.charAt(this.tapIndex);
            } else if (this.text.length() < this.maxLength) {
                this.tapIndex = 0;
                this.text = this.text + letters.charAt(0);
            } else {
                return true;
            }
            this.tapKey = key;
            this.tapFrames = TAP_FRAMES;
        } else if (key >= 32 && key != 127) {
            if (this.text.length() < this.maxLength) {
                this.text = this.text + (char) key;
            }
            this.tapKey = -1;
        } else {
            // Returning false lets the screen use the key itself.
            return false;
        }
        return true;
    }

    /** Draws the box, its text (the end of it, when it is wider than the box) and a blinking caret. */
    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(this.left, this.top, this.width, this.height);
        g.setColor(this.focused ? 0xFFE000 : 0x5A6A9A);
        g.drawRect(this.left, this.top, this.width - 1, this.height - 1);
        String shown = this.text;
        if (this.password) {
            StringBuffer stars = new StringBuffer();
            // The last character is left plain while its key can still change it, so the user sees
            // which letter is picked.
            int plain = this.tapKey != -1 ? 1 : 0;
            while (stars.length() < shown.length() - plain) {
                stars.append('*');
            }
            shown = stars.append(shown.substring(stars.length())).toString();
        }
        FontRenderer font = FontRenderer.fonts[0];
        int textWidth = font.width(shown);
        // Width kept free on the right for the "abc" or "123" label, only while focused.
        int mode = this.focused ? FontRenderer.bodyFont.width("abc") + 3 : 0;
        if (this.focused) {
            FontRenderer.bodyFont.drawString(g, this.digits ? "123" : "abc", this.left + this.width - 3, this.top + 2, 1);
        }
        int x = this.left + 3;
        if (textWidth > this.width - 8 - mode) {
            // Text wider than the space is right-aligned so its end stays visible. For example,
            // left 0, width 90, mode 20 and text 100 give x = 90 - 5 - 20 - 100 = -35.
            x = this.left + this.width - 5 - mode - textWidth;
        }
        // This narrows the clip for the rest of the drawing, so callers reset it afterwards, as
        // CharacterCreateScreen does.
        g.clipRect(this.left + 2, this.top, this.width - 4 - mode, this.height);
        font.drawString(g, shown, x, this.top + (this.height - font.height) / 2, 0);
        // Bit 8 of the frame counter shows the caret for 8 frames and hides it for the next 8.
        if (this.focused && (GameCanvas.frameTick & 8) == 0) {
            g.setColor(0xFFFFFF);
            g.fillRect(x + textWidth + 1, this.top + 3, 1, this.height - 6);
        }
    }
    /** The input mode a dialog opens the box in (MessageDialog.open): 0 letters; 1 and 3, a
     * quantity or an amount, start on digits. */
    public void setMode(int mode) {
        // Any mode other than 0 starts in digits.
        this.digits = mode != 0;
        this.tapKey = -1;
    }

    /** A chat box is open over the screen; ToggleSoundAction closes it. */
    public static boolean chatOpen;
}
