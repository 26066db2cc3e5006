package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Font;
/**
 * Bitmap-free text drawing with the device fonts: measure, wrap and draw with an anchor.
 */
public final class FontRenderer {
    /** 0 the main white font, 1 yellow, 2 red, 3 the small number font, 4 green. */
    public static FontRenderer[] fonts = new FontRenderer[] {
            new FontRenderer(0xFFFFFF, Font.STYLE_BOLD, false),
            new FontRenderer(0xFFE000, Font.STYLE_BOLD, false),
            new FontRenderer(0xFF4040, Font.STYLE_BOLD, false),
            new FontRenderer(0xFFFFFF, Font.STYLE_PLAIN, true),
            new FontRenderer(0x40FF40, Font.STYLE_BOLD, false) };
    /** Plain light text, as for the rows of a menu that are not selected. */
    public static FontRenderer defaultFont = new FontRenderer(0xE0E0E0, Font.STYLE_PLAIN, false);
    /** White text with a dark shadow, for text over the map. */
    public static FontRenderer shadowFont = new FontRenderer(0xFFFFFF, Font.STYLE_PLAIN, false);

    private final Font font;
    private final int color;
    private final boolean shadow;
    public int height;

    private FontRenderer(int color, int style, boolean small) {
        this.font = Font.getFont(Font.FACE_PROPORTIONAL, style, small ? Font.SIZE_SMALL : Font.SIZE_MEDIUM);
        this.color = color;
        // Only the plain, medium, white font gets a shadow, so shadowFont has one but fonts[0]
        // (bold) and bodyFont (small) do not.
        this.shadow = color == 0xFFFFFF && style == Font.STYLE_PLAIN && !small;
        this.height = this.font.getHeight();
    }

    /** Draws the text with its top at y; align 0 puts x at its left, 1 at its right, 2 at its centre. */
    public final void drawString(Graphics g, String text, int x, int y, int align) {
        // Any align other than 1 or 2 anchors at the left.
        int anchor = Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT);
        g.setFont(this.font);
        if (this.shadow) {
            g.setColor(0);
            g.drawString(text, x + 1, y + 1, anchor);
        }
        g.setColor(this.color);
        g.drawString(text, x, y, anchor);
    }

    public final int width(String text) {
        return this.font.stringWidth(text);
    }

    /** Breaks the text into lines no wider than maxWidth, at spaces where it can. */
    public final String[] wrap(String text, int maxWidth) {
        Vector lines = new Vector();
        int start = 0;
        while (start < text.length()) {
            int end = start;
            int lastSpace = -1;
            // Grows the line one character at a time while it still fits and no newline is
            // reached, noting the last space.
            while (end < text.length() && text.charAt(end) != '\n'
                    && this.font.substringWidth(text, start, end - start + 1) <= maxWidth) {
                if (text.charAt(end) == ' ') {
                    lastSpace = end;
                }
                ++end;
            }
            // Breaks at the last space only when width cut the line and the space is past its
            // start; a word longer than a line is cut mid-word.
            if (end < text.length() && text.charAt(end) != '\n' && lastSpace > start) {
                end = lastSpace;
            } else if (end == start && text.charAt(end) != '\n') {
                ++end;
            }
            lines.addElement(text.substring(start, end));
            // Skips the space or newline at the break so the next line does not start with it; an
            // empty text gives no lines.
            start = end < text.length() && (text.charAt(end) == ' ' || text.charAt(end) == '\n') ? end + 1 : end;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /** Plain white text, for the body of messages. */
    public static FontRenderer bodyFont = new FontRenderer(0xFFFFFF, Font.STYLE_PLAIN, true);
}
