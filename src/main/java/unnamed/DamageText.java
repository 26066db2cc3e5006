/*
 * A floating hit marker. It drops from above its map point after a random delay, then spawns a
 * landing effect and shows a "- amount" text. Construction also adds a separate hit spark to
 * EffectList.overlay. The marker itself moves from overlay to EffectList.effects as it lands, and
 * removes itself from effects once it finishes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DamageText extends MapEffect {

	public DamageText(int x, int y, int amount) {
		this.x = x;
        super.y = y;
        // Field initializers run before this body, so this random delay replaces the default of
        // 10.
        delay = (byte) Assets.randomRange(5, 20);
        MapEffect hitSpark = new MapEffect(
		        		x, 
		        		y,
		        		  
		        		0x22
		        		);
		        hitSpark.style = 3;
				
		EffectList.overlay.addElement(hitSpark);
        this.amount = amount;
        
	}

    private int riseY = 120;
    private byte frame = 0;
    private byte speed = 5;
    private byte delay = 10;
    private byte step;
    private byte[] frames = new byte[] {0, 1, 2, 3};
	private int amount;
    
    public final void update() {
    	// Cycles step 1, 2, 3, 0, … so the drawn frame changes every update.
    	step ++;
    	if (step > frames.length - 1)
    		step = 0; 
    	
    	frame = frames[step];
        if (delay > 0) {
            delay--;
        }
        // The fall speeds up by 8 each tick: 120 → 115 → 102 → 81 → 52 → 15 → -30. The last value
        // is clamped to 0.
        if (delay <= 0 && riseY > 0) {
            riseY -= speed;
            speed += 8;
            if (riseY < 0) {
                riseY = 0;
                EffectList.overlay.removeElement(this);
                EffectList.effects.addElement(this);
            }
        }
        // Finishing waits for an odd frameTick, so a landed marker may stay one extra tick.
        if (riseY == 0 && GameCanvas.frameTick % 2 == 1) {
            EffectList.addEffectBelow(x, super.y, 0x3e);
            EffectList.effects.removeElement(this);
            GameCanvas.world.showText("- " + amount, 0, x, super.y - 25, 1, -2);
        }
    }

	public final void paint(Graphics g) {
		Image i;
		if ((i = Assets.getImage(61)) == null) {
			return;
		} else {
			// Frames are stacked vertically in image 61. Anchor 3 centres the region on x and on y
			// minus riseY.
			g.drawRegion(
					i,
					0,
					frame * MapEffect.heights[61],
					MapEffect.widths[61],
					MapEffect.heights[61],
					0,
					x,
					super.y - riseY,
					3
					);
		}
	}
}
