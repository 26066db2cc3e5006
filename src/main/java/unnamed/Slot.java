package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A class which stores the property data of a slot.
 */
public final class Slot {
	
	/**
	 * The image of this slot.
	 */
	public Image image;
	
	/**
	 * The value of the slot.
	 */
	public int id;
	
	/**
	 * The state of the slot.
	 */
	public byte state = 0;
	
	/**
	 * The selection state of the slot.
	 */
	public boolean selected;
	
	/**
	 * A time stamp of the slot.
	 */
	public long time;
	
}
