/*
 * Flies a HomingMissile towards a target actor and draws it as two copies weaving on either side
 * of its path, or four for kind 5 with dualShot, each copy leaving tail points that fade. The
 * constructor launches the missile. Each tick, update follows the missile's position, places the
 * copies sideways from the direction taken since the previous position, and records tail points.
 * paint then draws and ages those tail points before drawing the copies. When the missile reports
 * done, update adds an impact effect (except for kind 5), removes this object from
 * EffectList.overlay, stuns the target and shows any labels.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Projectile travelling towards a target actor, leaving a trail of tail particles behind it
public final class ArcProjectile extends MapEffect
{
	/**
	 * Drives the flight: update reads its x, y and done each tick, and paint takes the drawn frame
	 * from its frameRow and transform.
	 */
	private HomingMissile projectile;
	/**
	 * Signed sideways offset in pixels that moves by 3 per tick in directionWave's sign and swings
	 * between -11 and 10 (7, 4, 1, -2, -5, -8, -11, then up to 10), so the two copies keep
	 * crossing the path.
	 */
	private int missileWave = 7;
	private int directionWave = -1;
	private int image1X = 0,image1Y = 0;
	private int image2X = 0,image2Y = 0;
	/**
	 * Position on the previous tick; update measures the flight direction from here to the current
	 * position.
	 */
	private int prevX = 0,prevY = 0;
	private int image3X = 0,image3Y = 0;
	private int image4X = 0,image4Y = 0;
	/**
	 * TrailPoint entries added by update and aged and removed by paint.
	 */
	private Vector tails = new Vector();
	/**
	 * Two optional texts shown at the last flying position when the flight ends; null entries are
	 * skipped.
	 */
	public String[] labels;
	private Actor target;
	/**
	 * Only read for kind 5, where it adds a second pair of copies.
	 */
	boolean dualShot = false;
	
	public ArcProjectile(final int fromX, final int fromY, Actor attacker, Actor target,final byte kind)
	{
		this.type = kind;		
		this.target = target;
		
		this.projectile = new HomingMissile();
		
		this.prevX = fromX;
		this.prevY = fromY;
	
		Actor sprite = target;
		
		if(kind == 5)
		{	
			this.prevX = target.posX;
			// The projectile falls from 200 pixels above the target
			this.prevY = target.posY - 200;
			
			this.target = sprite;
				
			// Kind 5 passes the target's facing to launch; the other branch passes the attacker's.
			this.projectile.launch(kind, this.prevX, this.prevY, target.facing,sprite);

			// Angle of the start point seen from this effect's x, y, with y negated because screen
			// y grows downward; kind 5 starts heading at this angle less 45 degrees.
			int angle = MathUtil.angle(this.prevX - this.x,-(this.prevY - this.y));	
			
			this.projectile.setAngle(MathUtil.normalizeAngle( angle - 45));
		}
		else
		{
			this.projectile.launch(kind, fromX, fromY, attacker.facing,sprite);
			
			int angle = MathUtil.angle(fromX - this.x,-(fromY - this.y));	
			
			// Other kinds start at fromX, fromY, heading at the angle less 180 degrees.
			this.projectile.setAngle(MathUtil.normalizeAngle( angle - 180));
		}
				
		labels = new String[2];
	}
	
		
	public final void update()
	{
		if(this.projectile == null)
			return;
				
		this.projectile.update();
		
		if(this.projectile.done == true)
		{
			// Kind 5 adds no impact effect; kind 4 uses effect 30 and the others 28.
			if(this.type != 5)
				EffectList.addEffectBelow(this.projectile.x, this.projectile.y, this.type == 4 ? 30 : 28);
							
			EffectList.overlay.removeElement(this);
			
			this.target.stun();

			// this.x and this.y still hold the position from the last flying tick, so the labels
			// appear 15 px above it.
			if(this.labels[0] != null)
				GameCanvas.world.showText(this.labels[0],0,this.x, this.y - 15, 1,-2);
							
			if(this.labels[1] != null)
				GameCanvas.world.showText(this.labels[1],0,this.x, this.y - 15, 2,-2);
		}
		else
		{
			this.x = this.projectile.x;
			this.y = this.projectile.y;
								
			// Direction from the current position back to the previous one, turned 90 degrees;
			// image2 uses the opposite turn, so the two copies sit on either side of the path.
			int angle = MathUtil.normalizeAngle(MathUtil.angle(prevX - this.x,-(prevY - this.y)) + 90);
			
			// Offset perpendicular to the flight direction, scaled by the wave amplitude
			int offsetX = ((this.missileWave * MathUtil.cos(angle)) >> 10),offsetY = ((-(this.missileWave * MathUtil.sin(angle))) >> 10);
			
			// For example, if cos returns 1024 and the wave is 7, the offset is 7*1024>>10 = 7
			// pixels.
			this.image1X = this.x + offsetX;
			this.image1Y = this.y + offsetY;
						
			angle = MathUtil.normalizeAngle(MathUtil.angle(prevX - this.x,-(prevY - this.y)) - 90);
			
			int offsetX2 = ((this.missileWave * MathUtil.cos(angle)) >> 10),offsetY2 = ((-(this.missileWave * MathUtil.sin(angle))) >> 10);
			
			this.image2X = this.x + offsetX2;
			this.image2Y = this.y + offsetY2;

			if(this.type == 5)
			{
				if(dualShot)
				{
					angle = MathUtil.normalizeAngle(MathUtil.angle(prevX - this.x,-(prevY - this.y)) + 135);
					
					offsetX = ((this.missileWave * MathUtil.cos(angle)) >> 10);
					offsetY = ((-(this.missileWave * MathUtil.sin(angle))) >> 10);
					
					// The extra pair sits at plus and minus 135 degrees and is shifted 10 px right
					// and 10 px up.
					this.image3X = this.x + offsetX + 10;
					this.image3Y = this.y + offsetY - 10;
					
					angle = MathUtil.normalizeAngle(MathUtil.angle(prevX - this.x,-(prevY - this.y)) -135);
					
					offsetX2 = ((this.missileWave * MathUtil.cos(angle)) >> 10);
					offsetY2 = ((-(this.missileWave * MathUtil.sin(angle))) >> 10);
					
					this.image4X = this.x + offsetX2 + 10;
					this.image4Y = this.y + offsetY2 - 10;
				}
			}
			this.missileWave += this.directionWave * 3;

			// The direction reverses only once the offset has passed 9 either way, giving the -11
			// and 10 turning points.
			if(MathUtil.abs(this.missileWave) > 9)
				this.directionWave = -this.directionWave;

			// Each copy leaves a tail point of age 0 at its current spot.
			tails.addElement(new TrailPoint(this.image1X,this.image1Y,0));			
			
			tails.addElement(new TrailPoint(this.image2X,this.image2Y,0));		

			
			if(this.type == 5)
			{
				if(dualShot)
				{
					tails.addElement(new TrailPoint(this.image3X,this.image3Y,0));			
					
					tails.addElement(new TrailPoint(this.image4X,this.image4Y,0));			
				}				
			}
						
			// Saved last, after every offset has used the old position, so the next tick measures
			// the step just taken.
			this.prevX = this.x;
			this.prevY = this.y;
		}
	}
	
	public final void paint(Graphics g)
	{				
			Image sprite;

			TrailPoint tail;
			
			if(this.type == 4)
			{
				for(int i=0;i<tails.size();i++)
				{
					tail = (TrailPoint)tails.elementAt(i);
					
					// Type 4 tails use sheet 29 in 11-pixel cells, stepping back from cell 17 to 0
					// as duration rises, and are dropped once duration reaches 18.
					Assets.drawSprite(g,29, (17 - tail.duration) * 11, 11, 11, tail.posX, tail.posY, Graphics.HCENTER | Graphics.VCENTER);
	
					// Tails age in paint, so their lifetime counts paints, not updates.
					tail.duration++;
						
					if(tail.duration >= 18)
						tails.removeElement(tail);
				}
				
			}
			else
			{
				for(int i=0;i<tails.size();i++)
				{
					tail = (TrailPoint)tails.elementAt(i);
					
					// Other kinds use sheet 8 in 10-pixel cells, with cell index equal to
					// duration, and drop a tail at 10.
					Assets.drawSprite(g,8, tail.duration * 10, 10, 10, tail.posX, tail.posY, Graphics.HCENTER | Graphics.VCENTER);
	
					tail.duration++;
						
					if(tail.duration >= 10)
						tails.removeElement(tail);
				}				
			}
			
			// Tails are drawn before this check, so they still show while the image for this type
			// is missing; kind 5 is checked against image 5 but drawn with image 3.
			if(Assets.getImage(this.type) == null)
				return;
			
		if(this.projectile.done == false)
		{
			if(this.type == 5)
			{
				if((sprite = Assets.getImage(3)) != null)
				{				
					// Frames are 24 by 24, stacked vertically and picked by frameRow.
					g.drawRegion(sprite,0,this.projectile.frameRow * 24,24,24,this.projectile.transform,this.image1X,this.image1Y , Graphics.HCENTER | Graphics.VCENTER);
					g.drawRegion(sprite,0,this.projectile.frameRow * 24,24,24,this.projectile.transform,this.image2X,this.image2Y , Graphics.HCENTER | Graphics.VCENTER);					

					if(dualShot)
					{					
						g.drawRegion(sprite,0,this.projectile.frameRow * 24,24,24,this.projectile.transform,this.image3X,this.image3Y , Graphics.HCENTER | Graphics.VCENTER);		
						g.drawRegion(sprite,0,this.projectile.frameRow * 24,24,24,this.projectile.transform,this.image4X,this.image4Y , Graphics.HCENTER | Graphics.VCENTER);						
					}
				}						
			}
			else if((sprite = Assets.getImage(this.type)) != null)
			{
				g.drawRegion(sprite,0,this.projectile.frameRow * 24,24,24,this.projectile.transform,this.image1X,this.image1Y , Graphics.HCENTER | Graphics.VCENTER);
				g.drawRegion(sprite,0,this.projectile.frameRow * 24,24,24,this.projectile.transform,this.image2X,this.image2Y , Graphics.HCENTER | Graphics.VCENTER);
			}
		}
	}
}
