/*
 * Plays a one-shot map effect at a fixed position, stepping through a table of sprite frames and
 * flagging itself finished after the last one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FrameAnimation extends MapEffect
{
	private int frameIndex;
	private int tickCount;
	private static byte[] spriteIds = { 15 };
	private static final byte[][] FRAME_TABLE = {{0, 1, 2, 1, 0, 1, 2, 0}};
	private byte setIndex;

	public FrameAnimation(int xPos, int yPos)
	{
		this.x = xPos;
		this.y = yPos;
		setIndex = 0;	}

	public final void paint(Graphics graphics)
	{
		Assets.drawSprite(graphics, spriteIds[setIndex], FRAME_TABLE[setIndex][frameIndex] * MapEffect.widths[spriteIds[setIndex]], MapEffect.heights[spriteIds[setIndex]],
				MapEffect.widths[spriteIds[setIndex]], this.x, y, 1 | 32);
	}

	public final void update()
	{
		this.tickCount++;
		// Advancing only on even ticks holds each of the 8 frames for two updates, so finishing
		// takes 16 updates.
		if (this.tickCount % 2 == 0) {
			this.frameIndex += 1;
			if (this.frameIndex >= FRAME_TABLE[setIndex].length) {
				// Wrapping to 0 keeps the index in bounds for any paint after the effect is
				// finished.
				this.frameIndex = 0;
				this.finished = true;
			}
		}
	}
}
