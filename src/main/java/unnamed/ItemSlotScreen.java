/*
 * Runs a singleton panel screen with two scrolling rows, a set of square drop slots and an
 * optional text box. The upper row shows ItemSlot entries that refresh gathers from the bag and
 * box tables; the lower row shows Items, and it sits 28 pixels below the upper row. setMode places
 * the squares for a mode, then reset clears the picks and calls refresh, which refills the static
 * slots and items vectors by filtering on that mode and rebinds the picked entries to the fresh
 * slot objects. Each frame, update eases the squares and handles touches while handleKeys moves
 * focus and selection; paint then draws the current state. The lists, picks and ids are static, so
 * they are shared by every caller and outlast this screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemSlotScreen extends Screen 
{

	/**
	 * Entries shown in the upper row, refilled by refresh from ItemTables.bagSlots and then
	 * ItemTables.boxSlots. bottomList scrolls over it, and it is the row selected while focusArea
	 * is 0.
	 */
	public static Vector slots = new Vector();
	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static ItemSlotScreen instance = null;
	
	/**
	 * Set in the constructor to the screen width less 10, capped at 176. In large layout on
	 * screens at least 320 wide it is 300 instead, which also turns on the side text box.
	 */
	static int panelWidth;
	
	private static int panelHeight;
	
	/**
	 * Centered horizontally but never less than 5; panelY follows the same rule vertically.
	 */
	static int panelX;
	
	static int panelY;
	
	/**
	 * Scrolls the lower Item row; that row is selected while focusArea is 1.
	 */
	ScrollController topList;
	
	/**
	 * Scrolls the text lines; it only takes input while isOpen is set, and setMode with needEffect
	 * resets it.
	 */
	public ScrollController detailList;
	
	/**
	 * Scrolls the upper slot row.
	 */
	ScrollController bottomList;

	/**
	 * Text box rectangle, placed beside the rows only in the 300-wide large layout; otherwise
	 * boxX, boxY and boxHeight keep their default 0, and boxWidth equals panelWidth.
	 */
	int boxX;

	int boxY;

	int boxWidth;

	int boxHeight;

	/**
	 * Width in pixels of one cell in both rows.
	 */
	private int itemWidth;

	public int selectedIndex;

	/**
	 * Index reported by the last touch on the Item row. In large layout -1 means none, and the OK
	 * step then keeps selectedIndex.
	 */
	int pendingIndex;

	/**
	 * Vertical distance from panelY to the rows, panelHeight - 54. For a panel 220 high it is 166,
	 * which puts the Item row top at panelY + 189 and the slot row top at panelY + 161.
	 */
	private int listOffset;

	public int selectedEntry;

	int pendingEntry;

	public Screen overlay;

	/**
	 * Text for the box. A line whose first character is a marker recognized by
	 * SlotPanel.isIconChar uses that character as a font digit, and the digit itself is not drawn.
	 */
	public String[] lines;

	private MenuItem closeButton;

	MenuItem okButton;

	public String title;

	/**
	 * While set, the text box is drawn and the vertical key states scroll it instead of moving
	 * focus.
	 */
	public boolean isOpen;

	/**
	 * Chooses the square layout in setMode and the slot filter and item list in refresh.
	 */
	public byte mode;

	MenuItem blankButton;

	MenuItem smashButton;

	MenuItem continueButton;

	/**
	 * paint draws the gray inside of each square only when this is even. update counts it down to
	 * 0 and eases the squares only once it reaches 0.
	 */
	int animFrame;

	static Item selectedItem;

	/**
	 * The three picked slot entries. refresh rebinds each one to the current slot with the same
	 * code and the same table, and paint places them in the squares by mode.
	 */
	static ItemSlot primaryEntry;

	static ItemSlot secondaryEntry;

	static ItemSlot tertiaryEntry;

	/**
	 * Top-left corners of the 22-pixel squares; setMode gives the array one element per square.
	 */
	private int[] slotX;

	private int[] slotY;

	/**
	 * Positions that update eases slotX[0] and slotX[1] toward; only those two indices are
	 * animated.
	 */
	int[] targetX;

	boolean dirty;

	boolean showMessage;

	/**
	 * Horizontal center of the message box, set by setMode for every mode except 0.
	 */
	private int messageX;

	String messageText;
	
	/**
	 * 0 selects the slot row and 1 the Item row. Any other value, such as -1 in large layout,
	 * makes left and right cycle slotFocus.
	 */
	public byte focusArea;
	
	/**
	 * Decremented each update and held at 0. In large layout, list touches are only taken while it
	 * is 0.
	 */
	public byte cooldown;
	
	/**
	 * Index of the focused square. It wraps within slotX.length.
	 */
	private int slotFocus;

	
	public static ItemSlotScreen getInstance()
	{
		if (instance == null)
		{
			instance = new ItemSlotScreen();
		}
		return instance;
	}
	
	
	/**
	 * Builds the square layout for a mode. It then stores the mode before reset, because reset
	 * calls refresh, which filters by this.mode. With needEffect set, it also restores the initial
	 * focus, closes the text box and resets its scroll.
	 */
	public final void setMode(byte mode, boolean needEffect)
	{
		int panelCenterX;
		int centerY;
		// Example: panelX 5, panelWidth 176, panelY 5 and panelHeight 220 give panelCenterX 49 and
		// centerY 80.
		panelCenterX = panelX + panelWidth / 2 - 44;
		centerY = panelY + panelHeight / 2 - 35;	
		if (GameCanvas.largeLayout) 
		{
			// The large layout moves the squares into the left quarter, keeping the right half for
			// the text box.
			panelCenterX = panelX+ panelWidth/ 4- 44;
		}
		if (mode == 0)
		{				
			slotX = new int[2];
			targetX = new int[2];
			slotY = new int[2];
			slotX[0] = panelCenterX;
			slotX[1] = (panelCenterX + 44) + 22;
			slotY[0] = centerY;
			slotY[1] = centerY;
			targetX[0] = slotX[0];
			targetX[1] = slotX[1];
		}
		else if (mode == 1)
		{	
			smashButton.label = "\u0110\u1EADp";
			// Mode 1 puts one square above a row of three. With panelCenterX 49 and centerY 80 the
			// row sits at y 91 with x 27, 82 and 137, and square 0 sits at x 82, y 62.
			slotX = new int[4];
			targetX = new int[4];
			slotY = new int[4];
			slotX[1] = panelCenterX - 22;
			slotX[2] = (panelCenterX + 44) - 11;
			slotX[3] = (panelCenterX + 44) + 22 + 22;
			slotX[0] = (panelCenterX + 44) - 11;
			slotY[1] = centerY + 11;
			slotY[2] = centerY + 11;
			slotY[3] = centerY + 11;
			slotY[0] = centerY - 18;
			targetX[0] = slotX[0];
			targetX[1] = slotX[1];
			targetX[2] = slotX[2];
			targetX[3] = slotX[3];
			messageX = (panelCenterX + 44) - 1;
		}
		else if (mode == 4)
		{
			smashButton.label = "\u0110\u1EADp";
			// Mode 4 has three squares, so index 2, which paint reads for secondaryEntry in this
			// mode, exists. Modes with two squares never read index 2.
			slotX = new int[3];
			targetX = new int[3];
			slotY = new int[3];
			slotX[1] = (panelCenterX + 44) + 20;
			slotX[0] = (panelCenterX + 44) - 11;
			slotX[2] = (panelCenterX + 44) - 42;
			slotY[1] = centerY + 22;
			slotY[0] = centerY - 11;
			slotY[2] = centerY + 22;
			targetX[0] = slotX[0];
			targetX[1] = slotX[1];
			targetX[2] = slotX[1];
			messageX = (panelCenterX + 44) - 1;
		}
		else
		{
			smashButton.label = "Kh\u00F3a";
			// Any other mode stacks two squares at the same x, square 0 above square 1.
			slotX = new int[2];
			targetX = new int[2];
			slotY = new int[2];
			slotX[1] = (panelCenterX + 44) - 11;
			slotX[0] = (panelCenterX + 44) - 11;
			slotY[1] = centerY + 11;
			slotY[0] = centerY - 18;
			targetX[0] = slotX[0];
			targetX[1] = slotX[1];
			messageX = (panelCenterX + 44) - 1;
		}
		"TYPE SCREENDAPDO ".concat(String.valueOf(mode));
		// Starting at 0 lets update begin easing at once.
		animFrame = 0;
		if (needEffect)
		{
			focusArea = 0;
			if (GameCanvas.largeLayout)
			{
				focusArea = -1;
			}			
			centerItem = smashButton;
			isOpen = false;
			detailList.reset();
			dirty = false;
		}
		else
		{
			dirty = false;
			centerItem = smashButton;
		}
		this.mode = mode;
		reset();
		refresh(true, false);
	}

	/**
	 * Sizes and centers the panel, creates the three scroll controllers and the buttons, and puts
	 * closeButton on the right and okButton on the left. setMode must still be called before paint
	 * or update, because slotX and targetX are only allocated there.
	 */
	public ItemSlotScreen()
	{
		lines = new String[] {""};
		title = "C\u1ED9ng thu\u1ED9c t\u00EDnh";
		panelWidth = GameCanvas.screenWidth - 10;
		// Example: a 240-wide screen gives 230, which is capped to 176, so panelX becomes 120 - 88
		// = 32.
		panelHeight = (GameCanvas.screenHeight - Screen.lineHeight) - 10;
		if (panelWidth > 176)
		{
			panelWidth = 176;
		}
		if (panelHeight > 220)
		{
			panelHeight = 220;
		}
		if (GameCanvas.screenWidth >= 320 && GameCanvas.largeLayout)
		{
			panelWidth = 300;
		}
		panelX = (GameCanvas.screenWidth / 2) - (panelWidth / 2);
		panelY = ((GameCanvas.screenHeight - Screen.lineHeight) / 2) - (panelHeight / 2);
		if (panelY < 5)
		{
			panelY = 5;
		}
		if (panelX < 5)
		{
			panelX = 5;
		}
		itemWidth = 28;
		topList = new ScrollController();
		detailList = new ScrollController();
		bottomList = new ScrollController();
		boxWidth = panelWidth;
		if (GameCanvas.largeLayout && panelWidth == 300)
		{
			boxX = panelX + panelWidth / 2;
			boxY = panelY + 55;
			boxWidth = panelWidth / 2 - 8;
			boxHeight = panelHeight - 54;
		}
		// Must come after panelHeight is final, since every row position in paint adds it.
		listOffset = panelHeight - 54;
		closeButton = new MenuItem("\u0110\u00F3ng", new CloseAction(this));
		okButton = new MenuItem("", new ShowUpgradeItemMenuAction(this));
		smashButton = new MenuItem("\u0110\u1EADp", new UpgradeItemAction(this));
		continueButton = new MenuItem("Ti\u1EBFp t\u1EE5c", new RefreshSlotsAction(this));
		blankButton = new MenuItem("", new NoOpAction());
		rightItem = closeButton;
		leftItem = okButton;
		pendingIndex = 0;
		if (GameCanvas.largeLayout)
		{
			pendingIndex = -1;
			focusArea = -1;
			pendingEntry = -1;
		}
		pendingEntry = 0;
		if (GameCanvas.largeLayout)
		{
			pendingEntry = -1;
		}
		messageText = "Thong bao";
	}

	/**
	 * Fills the box and then outlines the same rectangle. The box sits 27 pixels above boxY in
	 * large layout and 10 below otherwise.
	 */
	private void drawDetailBox(Graphics g)
	{
		g.setColor(0x645F);
		int offset;
		g.fillRect(boxX + 2, boxY + (offset = GameCanvas.largeLayout ? -27 : 10), boxWidth, boxHeight - 8);
		g.setColor(0xFFF640);
		g.drawRect(boxX + 2, boxY + offset, boxWidth, boxHeight - 8);
	}

	/**
	 * On the wide panel the box frame is always drawn and only the text waits for isOpen. On
	 * narrower panels nothing is drawn until isOpen.
	 */
	private void drawLines(Graphics g)
	{
		GameCanvas.resetClip(g);
		if (panelWidth >= 300)
		{
			drawDetailBox(g);
			if (!isOpen)
			{
				return;
			}
		}
		else
		{
			if (!isOpen)
			{
				return;
			}
			drawDetailBox(g);
		}
		int offset = GameCanvas.largeLayout ? 24 : 0;
		// Sized from lines.length on every paint, so a new lines array takes effect on the next
		// frame.
		detailList.setup(lines.length, lineHeight - 2, boxX, boxY - offset, boxWidth - 2, boxHeight - 10, true, 0);
		detailList.draw(g, boxX, boxY + (GameCanvas.largeLayout ? 2 : 10) - offset, boxWidth - 2, boxHeight - 15);
		for (int line = 0; line < lines.length; ++line)
		{
			// Empty lines draw nothing but still take up their row, because the y position uses
			// the line index.
			if (!lines[line].equals(""))
			{
				// a leading marker character picks the font and is not drawn
				byte font = (byte) (lines[line].charAt(0) - 48);
				int start = 1;
				if (!SlotPanel.isIconChar(lines[line].charAt(0)))
				{
					font = 0;
					start = 0;
				}
				// Outside large layout, line n is drawn at boxY + 14 + n * (lineHeight - 3).
				FontRenderer.fonts[font >= 5 ? (byte) 0 : font].drawString(g, lines[line].substring(start), boxX + 8, ((boxY + line * (lineHeight - 3)) + (GameCanvas.largeLayout ? 6 : 14)) - (offset + (GameCanvas.largeLayout ? 2 : 0)), 0);
			}
		}
	}

	/**
	 * Draws back to front: the overlay, the frame, the Item row, the slot row, the squares with
	 * their icons, the message box, the text, and finally the base screen on top.
	 */
	public final void paint(Graphics g)
	{
		if (overlay != null)
		{
			overlay.paint(g);
		}
		Assets.drawFrame(g, panelX, panelY, panelWidth, panelHeight, 25, title, true, listOffset - 28);
		GameCanvas.resetClip(g);
		topList.setup(MapCharacter.items.size(), itemWidth, panelX, panelY + 28 + listOffset, panelWidth - 2, 27, false, 0);
		topList.draw(g, panelX + 2, (panelY + 23) + listOffset, panelWidth - 4, 31);
		for (int index = 0; index < items.size(); ++index)
		{
			// The gray focus cell is drawn before the item so the icon stays visible on top of it.
			if (selectedIndex == index && focusArea == 1)
			{
				g.setColor(0x636363);
				g.fillRect(panelX + itemWidth * index, (panelY + 23) + listOffset, itemWidth, 28);
			}
			Item item;
			(item = (Item) items.elementAt(index)).draw(g, panelX + itemWidth * index + itemWidth / 2, panelY + 36 + listOffset);
			g.setColor(0xDDAC0E);
			g.fillRect(panelX + itemWidth * index, (panelY + 22) + listOffset, 1, 29);
			// Matched by uid rather than by object, so the outline stays after refresh builds a
			// new items list.
			if (selectedItem != null && selectedItem.uid == item.uid)
			{
				g.setColor(0x31DFFF);
				g.drawRect((panelX + itemWidth * index) + 1, (panelY + 23) + listOffset, itemWidth - 2, 28);
				g.drawRect((panelX + itemWidth * index) + 2, (panelY + 24) + listOffset, itemWidth - 4, 26);
			}
		}
		g.setColor(0xDDAC0E);
		g.fillRect(panelX + itemWidth * items.size(), (panelY + 22) + listOffset, 1, 29);
		GameCanvas.resetClip(g);
		int listWidth = !GameCanvas.largeLayout ? panelWidth - 2 : panelWidth - 2 - boxWidth;
		bottomList.setup(slots.size(), itemWidth + 2, panelX, panelY + listOffset, listWidth, 27, false, 0);
		bottomList.draw(g, panelX + 2, (panelY + 23) + listOffset - 28, listWidth - 2, 31);
		for (int index = 0; index < slots.size(); ++index)
		{
			if (selectedEntry == index && focusArea == 0)
			{
				g.setColor(0x636363);
				g.fillRect(panelX + itemWidth * index, (panelY + 24) + listOffset - 28, itemWidth, 26);
			}
			ItemSlot slot;
			// Slots from the box table get a dark cell. The gray focus fill is then painted again
			// so focus still shows over it.
			if ((slot = (ItemSlot) slots.elementAt(index)).inBox)
			{
				g.setColor(0x320033);
				g.fillRect(panelX + itemWidth * index, (panelY + 24) + listOffset - 28, itemWidth, 26);
				if (selectedEntry == index && focusArea == 0)
				{
					g.setColor(0x636363);
					g.fillRect(panelX + itemWidth * index, (panelY + 24) + listOffset - 28, itemWidth, 26);
				}
			}
			// An entry is highlighted when both code and inBox match, because the same code can
			// appear once from each table.
			if (primaryEntry != null && primaryEntry.code == slot.code && primaryEntry.inBox == slot.inBox)
			{
				g.setColor(0x31DFFF);
				g.drawRect((panelX + itemWidth * index) + 1, (panelY + 24) + listOffset - 28, itemWidth - 2, 25);
				g.drawRect((panelX + itemWidth * index) + 2, (panelY + 24) + listOffset - 27, itemWidth - 4, 23);
			}
			if (secondaryEntry != null && secondaryEntry.code == slot.code && secondaryEntry.inBox == slot.inBox)
			{
				g.setColor(0xE31DFFF);
				g.drawRect((panelX + itemWidth * index) + 1, (panelY + 24) + listOffset - 28, itemWidth - 2, 25);
				g.drawRect((panelX + itemWidth * index) + 2, (panelY + 24) + listOffset - 27, itemWidth - 4, 23);
			}
			if (tertiaryEntry != null && tertiaryEntry.code == slot.code && tertiaryEntry.inBox == slot.inBox)
			{
				g.setColor(0xE31DFFF);
				g.drawRect((panelX + itemWidth * index) + 1, (panelY + 24) + listOffset - 28, itemWidth - 2, 25);
				g.drawRect((panelX + itemWidth * index) + 2, (panelY + 24) + listOffset - 27, itemWidth - 4, 23);
			}
			Assets.drawIcon(g, Assets.getItemDef(slot.code).iconIndex, panelX + itemWidth * index + itemWidth / 2, (panelY + 24) + listOffset - 28 + 13);
			FontRenderer countFont;
			(countFont = FontRenderer.fonts[3]).drawString(g, new StringBuffer(String.valueOf(slot.count)).toString(), (panelX + itemWidth * index + itemWidth) - 1, (panelY + 22) + listOffset - countFont.height, 1);
			g.setColor(0xDDAC0E);
			g.fillRect(panelX + itemWidth * index, (panelY + 22) + listOffset - 28, 1, 29);
		}
		g.fillRect(panelX + itemWidth * slots.size(), (panelY + 22) + listOffset - 28, 1, 28);
		GameCanvas.resetClip(g);
		Graphics slotGraphics = g;
		ItemSlotScreen screen = this;
		// Each square is a white 22-pixel block. Its 20-pixel gray inside appears only on even
		// animFrame values, which makes it blink while animFrame counts down.
		for (int slotIndex = 0; slotIndex < screen.slotX.length; ++slotIndex)
		{
			slotGraphics.setColor(0xFFFFFF);
			slotGraphics.fillRect(screen.slotX[slotIndex], screen.slotY[slotIndex], 22, 22);
			if (screen.animFrame % 2 == 0)
			{
				slotGraphics.setColor(0x636363);
				slotGraphics.fillRect(screen.slotX[slotIndex] + 1, screen.slotY[slotIndex] + 1, 20, 20);
			}
		}
		// Every mode except 1 puts the item in square 0 and primaryEntry in square 1; only mode 4
		// adds secondaryEntry in square 2.
		if (screen.mode != 1)
		{
			if (primaryEntry != null)
			{
				Assets.drawIcon(slotGraphics, Assets.getItemDef(primaryEntry.code).iconIndex, screen.slotX[1] + 10, screen.slotY[1] + 10);
			}
			if (selectedItem != null)
			{
				selectedItem.draw(slotGraphics, screen.slotX[0] + 10, screen.slotY[0] + 10);
			}
			if (screen.mode == 4 && secondaryEntry != null)
			{
				Assets.drawIcon(slotGraphics, Assets.getItemDef(secondaryEntry.code).iconIndex, screen.slotX[2] + 10, screen.slotY[2] + 10);
			}
		}
		else if (screen.mode == 1)
		{
			// Mode 1 fills the three lower squares in the order secondary, primary, tertiary from
			// left to right, with the item in square 0 above them.
			if (primaryEntry != null)
			{
				Assets.drawIcon(slotGraphics, Assets.getItemDef(primaryEntry.code).iconIndex, screen.slotX[2] + 10, screen.slotY[2] + 10);
			}
			if (secondaryEntry != null)
			{
				Assets.drawIcon(slotGraphics, Assets.getItemDef(secondaryEntry.code).iconIndex, screen.slotX[1] + 10, screen.slotY[1] + 10);
			}
			if (tertiaryEntry != null)
			{
				Assets.drawIcon(slotGraphics, Assets.getItemDef(tertiaryEntry.code).iconIndex, screen.slotX[3] + 10, screen.slotY[3] + 10);
			}
			if (selectedItem != null)
			{
				selectedItem.draw(slotGraphics, screen.slotX[0] + 10, screen.slotY[0] + 10);
			}
		}
		// Mode 0 never shows the message, since messageX is only set for the other modes.
		if (screen.mode != 0 && screen.showMessage && !screen.messageText.equals(""))
		{
			int messageY = (panelY + screen.listOffset) - 24;
			slotGraphics.setColor(0xFFFFFF);
			slotGraphics.fillRect(screen.messageX - 60, messageY - 3, 120, 20);
			slotGraphics.setColor(0x312B28);
			slotGraphics.fillRect(screen.messageX - 59, messageY - 2, 118, 18);
			FontRenderer.fonts[0].drawString(slotGraphics, screen.messageText, screen.messageX, messageY, 2);
		}
		drawLines(g);
		super.paint(g);
	}

	/**
	 * Advances the overlay, animFrame and cooldown, then handles touches while no
	 * GameCanvas.dialog is up, and calls the base update last.
	 */
	public final void update()
	{
		if (overlay != null)
		{
			overlay.update();
		}
		ItemSlotScreen screen = this;
		--animFrame;
		if (screen.animFrame < 0)
		{
			screen.animFrame = 0;
		}
		if (screen.animFrame <= 0)
		{
			// Each frame moves half the remaining gap and snaps once half rounds to 0. Example: 49
			// toward 115 goes 82, 98, 106, 110, 112, 113, 114 and then snaps to 115. A negative
			// gap still ends, because -1 >> 1 is -1 and that step lands on the target.
			if (screen.slotX[0] != screen.targetX[0])
			{
				if (screen.targetX[0] - screen.slotX[0] >> 1 == 0)
				{
					screen.slotX[0] = screen.targetX[0];
				}
				else
				{
					screen.slotX[0] += screen.targetX[0] - screen.slotX[0] >> 1;
				}
			}
			if (screen.slotX[1] != screen.targetX[1])
			{
				if (screen.targetX[1] - screen.slotX[1] >> 1 == 0)
				{
					screen.slotX[1] = screen.targetX[1];
				}
				else
				{
					screen.slotX[1] += screen.targetX[1] - screen.slotX[1] >> 1;
				}
			}
		}
		if (cooldown > 0)
		{
			cooldown--;
		}
		if (cooldown <= 0)
		{
			cooldown = 0;
		}
		boolean detailFired = false;
		boolean isBottomOverflow = false;
		if (GameCanvas.dialog == null)
		{
			ScrollResult event;
			ScrollResult bottomEvent;
			if (GameCanvas.largeLayout)
			{
				// only one list may be dragged at a time
				if (detailList.touched)
				{
					topList.touched = false;
					bottomList.touched = false;
				}
				else if (topList.touched)
				{
					detailList.touched = false;
					bottomList.touched = false;
				}
				else if (bottomList.touched)
				{
					topList.touched = false;
					detailList.touched = false;
				}
				// A touch is acted on only after the pointer is up and cooldown is 0. If the text
				// box is open and the canvas is ready, rightItem's action runs first.
				if (topList.touched && !GameCanvas.pointerPressed && cooldown == 0)
				{
					focusArea = 1;
					if ((event = topList.pollEvent()).pressed || event.released)
					{
						selectedIndex = event.index;
						pendingIndex = event.index;
						detailFired = true;
						if (rightItem != null && isOpen && GameCanvas.isReady())
						{
							rightItem.action.execute();
						}
					}
				}
				topList.step();
				if (bottomList.touched && !GameCanvas.pointerPressed && cooldown == 0)
				{
					focusArea = 0;
					if ((event = bottomList.pollEvent()).pressed || event.released)
					{
						selectedEntry = event.index;
						pendingEntry = event.index;
						isBottomOverflow = true;
						if (rightItem != null && isOpen && GameCanvas.isReady())
						{
							rightItem.action.execute();
						}
					}
				}
				bottomList.step();
				if (detailList.touched && !GameCanvas.pointerPressed)
				{
					detailList.pollEvent();
				}
				detailList.step();
				// When the canvas is not busy, a tap that landed in range runs the OK action, and
				// then all three lists are marked untouched. That means a tap can act at most once.
				if (!GameCanvas.pointerPressed)
				{
					// detailFired and isBottomOverflow record that a press or release event came
					// from that list in this frame, so a drag that produced no event runs no OK
					// action. The index is checked against the current list size first.
					if (topList.touched && detailFired)
					{
						if (selectedIndex >= 0 && selectedIndex <= items.size() - 1)
						{
							if (pendingIndex != -1)
							{
								selectedIndex = pendingIndex;
							}
							okButton.action.execute();
						}
					}
					else if (bottomList.touched && isBottomOverflow && selectedEntry >= 0 && selectedEntry <= slots.size() - 1)
					{
						if (pendingEntry != -1)
						{
							selectedEntry = pendingEntry;
						}
						okButton.action.execute();
					}
					detailList.touched = false;
					topList.touched = false;
					bottomList.touched = false;
				}
			}
			else if (!isOpen)
			{
				// Without large layout the rows only respond while the text box is closed. A tap
				// selects the cell and scrolls it into view at 30 pixels per cell, so index 3
				// scrolls to 90.
				if ((event = topList.pollEvent()).pressed || event.released)
				{
					selectedIndex = event.index;
					topList.scrollTo(selectedIndex * (itemWidth + 2));
				}
				topList.step();
				if ((bottomEvent = bottomList.pollEvent()).pressed || bottomEvent.released)
				{
					selectedEntry = bottomEvent.index;
					bottomList.scrollTo(selectedEntry * (itemWidth + 2));
				}
				bottomList.step();
			}
			else
			{
				// While the text box is open, only it is scrolled.
				detailList.pollEvent();
				detailList.step();
			}
		}
		super.update();
	}

	/**
	 * Each handled key state is cleared at once, so a held flag acts only once per set. The base
	 * handler runs afterward.
	 */
	public final void handleKeys()
	{
		if (isOpen)
		{
			if (GameCanvas.keyStates[2])
			{
				GameCanvas.keyStates[2] = false;
				// Scrolls 50 pixels per press, kept within 0 and maxScrollY.
				detailList.scrollY -= 50;
				if (detailList.scrollY < 0)
				{
					detailList.scrollY = 0;
				}
			}
			else if (GameCanvas.keyStates[8])
			{
				GameCanvas.keyStates[8] = false;
				detailList.scrollY += 50;
				if (detailList.scrollY > detailList.maxScrollY)
				{
					detailList.scrollY = detailList.maxScrollY;
				}
			}
		}
		else
		{
			if (GameCanvas.keyStates[2])
			{
				GameCanvas.keyStates[2] = false;
				// Focus is clamped to 0 through 1, so a -1 focus from large layout becomes 0 after
				// either vertical key.
				focusArea--;
				if (focusArea < 0)
				{
					focusArea = 0;
				}
			}
			else if (GameCanvas.keyStates[8])
			{
				GameCanvas.keyStates[8] = false;
				focusArea++;
				if (focusArea > 1)
				{
					focusArea = 1;
				}
			}
			if (GameCanvas.keyStates[4])
			{
				GameCanvas.keyStates[4] = false;
				if (focusArea == 1)
				{
					// Wraps to the last index. With an empty items list the result stays -1, which
					// paint treats as no selection.
					selectedIndex--;
					if (selectedIndex < 0)
					{
						selectedIndex = items.size() - 1;
					}
					// Scrolls 28 pixels per cell here, while the touch path in update uses 30.
					topList.scrollTo(selectedIndex * itemWidth);
				}
				else if (focusArea == 0)
				{
					selectedEntry--;
					if (selectedEntry < 0)
					{
						selectedEntry = slots.size() - 1;
					}
					bottomList.scrollTo(selectedEntry * itemWidth);
				}
				else
				{
					// Cycles among the squares built by setMode.
					slotFocus--;
					if (slotFocus < 0)
					{
						slotFocus = slotX.length - 1;
					}
				}
			}
			else if (GameCanvas.keyStates[6])
			{
				GameCanvas.keyStates[6] = false;
				if (focusArea == 1)
				{
					selectedIndex++;
					if (selectedIndex > items.size() - 1)
					{
						selectedIndex = 0;
					}
					topList.scrollTo(selectedIndex * itemWidth);
				}
				else if (focusArea == 0)
				{
					selectedEntry++;
					if (selectedEntry > slots.size() - 1)
					{
						selectedEntry = 0;
					}
					bottomList.scrollTo(selectedEntry * itemWidth);
				}
				else
				{
					slotFocus++;
					if (slotFocus > slotX.length - 1)
					{
						slotFocus = 0;
					}
				}
			}
		}
		super.handleKeys();
	}

	/**
	 * The three group tests cover disjoint sets of kinds, so a kind belongs to at most one of
	 * them.
	 */
	public static boolean isGroupOne(int kind)
	{
		if (kind >= 0 && kind <= 4)
		{
			return true;
		}
		return false;
	}

	public static boolean isGroupTwo(int kind)
	{
		if ((kind >= 5 && kind <= 7) || kind == 155 || kind == 156)
		{
			return true;
		}
		return false;
	}

	public static boolean isGroupThree(int kind)
	{
		if ((kind >= 8 && kind <= 11) || kind == 66 || kind == 245 || kind == 157 || kind == 158)
		{
			return true;
		}
		return false;
	}

	public static boolean isFireStone(int kind)
	{
		if (kind == ItemDef.KIND_FIRE_STONE)
		{
			return true;
		}
		return false;
	}

	public static boolean isIceStone(int kind)
	{
		if (kind == ItemDef.KIND_ICE_STONE)
		{
			return true;
		}
		return false;
	}

	/**
	 * Rebuilds slots from the bag table first and then the box table, keeping only slots whose
	 * ItemDef.layer matches the mode: KIND_A for 0, KIND_B for 2, KIND_C for 3, fire or ice stone
	 * for 4, and layer 0 for every other mode, including 1. It rebinds each pick to the matching
	 * fresh slot, then loads items for the mode and restores selectedItem from selectedId.
	 */
	void refresh(boolean clearItems, boolean useDefaults)
	{
		slots.removeAllElements();		
		if (clearItems)
		{
			items.removeAllElements();
		}
		Vector bagSlots;
		int bagCount = (bagSlots = ItemTables.bagSlots).size();
		boolean primaryFound = false;
		boolean secondaryFound = false;
		boolean tertiaryFound = false;
		for (int index = 0; index < bagCount; ++index)
		{
			ItemSlot slot;
			ItemDef def = Assets.getItemDef((slot = (ItemSlot) bagSlots.elementAt(index)).code);
			if (mode == 0)
			{
				if (def.layer == ItemDef.KIND_A)
				{
					// Bag matches need the pick's inBox to be false, and box matches need it true.
					// If a table holds the same code twice, the later slot is the one bound.
					if (primaryEntry != null && primaryEntry.code == slot.code && !primaryEntry.inBox)
					{
						primaryEntry = slot;
						primaryFound = true;
					}
					slots.addElement(slot);
				}
			}
			else if (mode == 2)
			{
				if (def.layer == ItemDef.KIND_B)
				{
					if (primaryEntry != null && primaryEntry.code == slot.code && !primaryEntry.inBox)
					{
						primaryEntry = slot;
					}
					slots.addElement(slot);
				}
			}
			else if (mode == 3)
			{
				if (def.layer == ItemDef.KIND_C)
				{
					if (primaryEntry != null && primaryEntry.code == slot.code && !primaryEntry.inBox)
					{
						primaryEntry = slot;
					}
					slots.addElement(slot);
				}
			}
			else if (mode == 4)
			{
				// Only the layer-0 branch below serves all three picks, which matches mode 1's
				// three lower squares.
				if (def.layer == ItemDef.KIND_FIRE_STONE || def.layer == ItemDef.KIND_ICE_STONE)
				{
					// In mode 4 the primary entry may only bind to KIND_FIRE_STONE slots and the secondary
					// only to KIND_ICE_STONE slots, even when the codes match.
					if (primaryEntry != null && primaryEntry.code == slot.code && !primaryEntry.inBox && (def.layer == ItemDef.KIND_FIRE_STONE))
					{
						primaryEntry = slot;
						primaryFound = true;
					}
					if (secondaryEntry != null && secondaryEntry.code == slot.code && !secondaryEntry.inBox && (def.layer == ItemDef.KIND_ICE_STONE))
					{
						secondaryEntry = slot;
						secondaryFound = true;
					}
					slots.addElement(slot);
				}
			}
			else if (def.layer == 0)
			{
				if (primaryEntry != null && primaryEntry.code == slot.code && !primaryEntry.inBox)
				{
					primaryEntry = slot;
					primaryFound = true;
				}
				else if (primaryEntry == null && useDefaults && primaryId == slot.code && !primaryInBox)
				{
					primaryEntry = slot;
					primaryFound = true;
				}
				if (secondaryEntry != null && secondaryEntry.code == slot.code && !secondaryEntry.inBox)
				{
					secondaryEntry = slot;
					secondaryFound = true;
				}
				else if (secondaryEntry == null && useDefaults && secondaryId == slot.code && !secondaryInBox)
				{
					secondaryEntry = slot;
					secondaryFound = true;
				}
				if (tertiaryEntry != null && tertiaryEntry.code == slot.code && !tertiaryEntry.inBox)
				{
					tertiaryEntry = slot;
					tertiaryFound = true;
				}
				else if (tertiaryEntry == null && useDefaults && tertiaryId == slot.code && !tertiaryInBox)
				{
					tertiaryEntry = slot;
					tertiaryFound = true;
				}
				slots.addElement(slot);
			}
		}
		int boxCount;
		Vector boxSlots;
		boxCount = (boxSlots = ItemTables.boxSlots).size();
		boolean primaryInBoxFound = false;
		boolean secondaryInBoxFound = false;
		boolean tertiaryInBoxFound = false;
		for (int index = 0; index < boxCount; ++index)
		{
			ItemSlot slot;
			ItemDef def = Assets.getItemDef((slot = (ItemSlot) boxSlots.elementAt(index)).code);
			if (mode == 0)
			{
				if (def.layer == ItemDef.KIND_A)
				{
					if (primaryEntry != null && primaryEntry.code == slot.code && primaryEntry.inBox)
					{
						primaryEntry = slot;
						primaryInBoxFound = true;
					}
					slots.addElement(slot);
					// Marks every slot that comes from the box table as inBox. Matching
					// uses code together with inBox, so the same code can appear once from each
					// table and still be told apart.
					slot.inBox = true;
				}
			}
			else if (mode == 2)
			{
				if (def.layer == ItemDef.KIND_B)
				{
					if (primaryEntry != null && primaryEntry.code == slot.code && primaryEntry.inBox)
					{
						primaryEntry = slot;
					}
					slots.addElement(slot);
					slot.inBox = true;
				}
			}
			else if (mode == 3)
			{
				if (def.layer == ItemDef.KIND_C)
				{
					if (primaryEntry != null && primaryEntry.code == slot.code && primaryEntry.inBox)
					{
						primaryEntry = slot;
					}
					slots.addElement(slot);
					slot.inBox = true;
				}
			}
			else if (mode == 4)
			{
				if (def.layer == ItemDef.KIND_FIRE_STONE || def.layer == ItemDef.KIND_ICE_STONE)
				{
					if (primaryEntry != null && primaryEntry.code == slot.code && primaryEntry.inBox && (def.layer == ItemDef.KIND_FIRE_STONE))
					{
						primaryEntry = slot;
						primaryInBoxFound = true;
					}
					if (secondaryEntry != null && secondaryEntry.code == slot.code && secondaryEntry.inBox && (def.layer == ItemDef.KIND_ICE_STONE))
					{
						secondaryEntry = slot;
						secondaryInBoxFound = true;
					}
					slots.addElement(slot);
					slot.inBox = true;
				}
			}
			else if (def.layer == 0)
			{
				if (primaryEntry != null && primaryEntry.code == slot.code && primaryEntry.inBox)
				{
					primaryEntry = slot;
					primaryInBoxFound = true;
				}
				else if (primaryEntry == null && useDefaults && primaryId == slot.code && primaryInBox)
				{
					primaryEntry = slot;
					primaryInBoxFound = true;
				}
				if (secondaryEntry != null && secondaryEntry.code == slot.code && secondaryEntry.inBox)
				{
					secondaryEntry = slot;
					secondaryInBoxFound = true;
				}
				else if (secondaryEntry == null && useDefaults && secondaryId == slot.code && secondaryInBox)
				{
					secondaryEntry = slot;
					secondaryInBoxFound = true;
				}
				if (tertiaryEntry != null && tertiaryEntry.code == slot.code && tertiaryEntry.inBox)
				{
					tertiaryEntry = slot;
					tertiaryInBoxFound = true;
				}
				else if (tertiaryEntry == null && useDefaults && tertiaryId == slot.code && tertiaryInBox)
				{
					tertiaryEntry = slot;
					tertiaryInBoxFound = true;
				}
				slots.addElement(slot);
				slot.inBox = true;
			}
		}
		// Only mode 0 drops a pick that matched in neither table; other modes keep stale picks.
		if (mode == 0)
		{
			if (!primaryFound && !primaryInBoxFound)
			{
				primaryEntry = null;
			}
			if (!secondaryFound && !secondaryInBoxFound)
			{
				secondaryEntry = null;
			}
			if (!tertiaryFound && !tertiaryInBoxFound)
			{
				tertiaryEntry = null;
			}
		}
		// Modes 0 and 4 list items by the current category; 2 uses the special list for that
		// category, 3 the basic list and all others the non-weapon list.
		if (mode != 0 && mode != 4)
		{
			if (mode == 2)
			{
				items = Item.listSpecialByCategory(category);
			}
			else if (mode == 3)
			{
				items = Item.listBasicItems(0);
			}
			else
			{
				items = Item.listNonWeapons();
			}
		}
		else
		{
			items = Item.listByCategory(category);
		}
		// Binds the first item with uid selectedId and stops there. If none matches, selectedItem
		// keeps its previous value.
		for (int index = 0; index < items.size(); ++index)
		{
			Item item;
			if (selectedId == (item = (Item) items.elementAt(index)).uid)
			{
				selectedItem = item;
				return;
			}
		}
	}

	/**
	 * Clears all picks and the item before refresh, and passes false for useDefaults, so no pick
	 * is rebound or filled from a default id.
	 */
	public final void reset()
	{
		primaryEntry = null;
		secondaryEntry = null;
		tertiaryEntry = null;
		selectedItem = null;
		refresh(true, false);
	}

	public final void onClose()
	{
		super.onClose();
	}

	/**
	 * Kept here so paint and update can draw and advance the overlay before this screen.
	 */
	public final void setOverlay(Screen overlay)
	{
		this.overlay = overlay;
		super.setOverlay(overlay);
	}

	
	/**
	 * Items in the lower row. refresh replaces the vector itself with a list chosen by mode, so
	 * holding an old reference misses later refreshes.
	 */
	public static Vector items = new Vector();
	
	/**
	 * Tell refresh which table, bag or box, each default id is looked up in when useDefaults is
	 * set.
	 */
	public static boolean primaryInBox;
	public static boolean secondaryInBox;
	public static boolean tertiaryInBox;
	
	/** False while an upgrade sent is waiting for its answer (SendCardsAction); picks are refused then. */
	public static boolean canSelect = true;

	/**
	 * Default codes compared against slot.code by refresh when a pick is null and useDefaults is
	 * set.
	 */
	public static short primaryId = -1;

	public static short secondaryId = -1;
	
	public static short tertiaryId = -1;

	/**
	 * uid that refresh uses to find selectedItem in the new items list.
	 */
	public static short selectedId;

	/**
	 * Passed to the Item listing calls in modes 0, 2 and 4.
	 */
	private static byte category = 1;
	
	
}
