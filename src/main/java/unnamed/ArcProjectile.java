package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Projectile travelling towards a target actor, leaving a trail of tail particles behind it
public final class ArcProjectile extends BaseView
{
	/**
	 * Hit is shown as two (or with dualShot four) images weaving either side of the flight path.
	 */
	private HomingMissile projectile;
	private int missileWave = 7;
	private int directionWave = -1;
	private int movePolarityPart1X = 0,movePolarityPart1Y = 0;
	private int movePolarityPart2X = 0,movePolarityPart2Y = 0;
	private int moveDestinationX = 0,moveDestinationY = 0;
	private int movePolarityPart3X = 0,movePolarityPart3Y = 0;
	private int movePolarityPart4X = 0,movePolarityPart4Y = 0;
	private Vector m_tails = new Vector();
	public String[] labels;
	private Actor target;
	boolean dualShot = false;
	
	public ArcProjectile(final int fromX, final int fromY, Actor battle, Actor player,final byte kind)
	{
		this.type = kind;		
		this.target = player;
		
		this.projectile = new HomingMissile();
		
		this.moveDestinationX = fromX;
		this.moveDestinationY = fromY;
	
		Actor sprite = player;
		
		if(kind == 5)
		{	
			this.moveDestinationX = player.posX;
			// The projectile falls from 200 pixels above the target
			this.moveDestinationY = player.posY - 200;
			
			this.target = sprite;
				
			this.projectile.launch(kind, this.moveDestinationX, this.moveDestinationY, player.facing,sprite);

			int _angle = MathUtil.angle(this.moveDestinationX - this.x,-(this.moveDestinationY - this.y));	
			
			// Kind 5 offsets the launch angle by 45 degrees; other kinds by 180.
			this.projectile.setAngle(MathUtil.normalizeAngle( _angle - 45));
		}
		else
		{
			this.projectile.launch(kind, fromX, fromY, battle.facing,sprite);
			
			int _angle = MathUtil.angle(fromX - this.x,-(fromY - this.y));	
			
			this.projectile.setAngle(MathUtil.normalizeAngle( _angle - 180));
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
			if(this.type != 5)
				EffectList.addOverlayEffect(this.projectile.targetX, this.projectile.targetY, this.type == 4 ? 30 : 28);
							
			EffectList.overlay.removeElement(this);
			
			// On arrival the target is stunned and up to two labels appear, then the projectile
			// removes itself from the overlay list.
			this.target.stun();

			if(this.labels[0] != null)
				GameCanvas.world.showText(this.labels[0],0,this.x, this.y - 15, 1,-2);
							
			if(this.labels[1] != null)
				GameCanvas.world.showText(this.labels[1],0,this.x, this.y - 15, 2,-2);
		}
		else
		{
			this.x = this.projectile.targetX;
			this.y = this.projectile.targetY;
								
			// Perpendicular directions are taken from the heading between the previous and current
			// positions.
			int _angle = MathUtil.normalizeAngle(MathUtil.angle(moveDestinationX - this.x,-(moveDestinationY - this.y)) + 90);
			
			// Offset perpendicular to the flight direction, scaled by the wave amplitude
			int destinationX = ((this.missileWave * MathUtil.cos(_angle)) >> 10),destinationY = ((-(this.missileWave * MathUtil.sin(_angle))) >> 10);
			
			this.movePolarityPart1X = this.x + destinationX;
			this.movePolarityPart1Y = this.y + destinationY;
						
			_angle = MathUtil.normalizeAngle(MathUtil.angle(moveDestinationX - this.x,-(moveDestinationY - this.y)) - 90);
			
			int destinationX2 = ((this.missileWave * MathUtil.cos(_angle)) >> 10),destinationY2 = ((-(this.missileWave * MathUtil.sin(_angle))) >> 10);
			
			this.movePolarityPart2X = this.x + destinationX2;
			this.movePolarityPart2Y = this.y + destinationY2;

			if(this.type == 5)
			{
				if(dualShot)
				{
					_angle = MathUtil.normalizeAngle(MathUtil.angle(moveDestinationX - this.x,-(moveDestinationY - this.y)) + 135);
					
					destinationX = ((this.missileWave * MathUtil.cos(_angle)) >> 10);
					destinationY = ((-(this.missileWave * MathUtil.sin(_angle))) >> 10);
					
					// The extra pair is shifted 10 right and 10 up from the diagonal offsets.
					this.movePolarityPart3X = this.x + destinationX + 10;
					this.movePolarityPart3Y = this.y + destinationY - 10;
					
					_angle = MathUtil.normalizeAngle(MathUtil.angle(moveDestinationX - this.x,-(moveDestinationY - this.y)) -135);
					
					destinationX2 = ((this.missileWave * MathUtil.cos(_angle)) >> 10);
					destinationY2 = ((-(this.missileWave * MathUtil.sin(_angle))) >> 10);
					
					this.movePolarityPart4X = this.x + destinationX2 + 10;
					this.movePolarityPart4Y = this.y + destinationY2 - 10;
				}
			}
			// The amplitude changes by 3 per tick and turns once |wave| exceeds 9, e.g. 7, 4, 1,
			// -2, -5, -8, -11 then back up.
			this.missileWave += this.directionWave * 3;

			if(MathUtil.abs(this.missileWave) > 9)
				this.directionWave = -this.directionWave;

			TrailPoint tail1 = new TrailPoint(this.movePolarityPart1X,this.movePolarityPart1Y,0);			
			m_tails.addElement(tail1);
			
			TrailPoint tail2 = new TrailPoint(this.movePolarityPart2X,this.movePolarityPart2Y,0);		
			m_tails.addElement(tail2);

			
			if(this.type == 5)
			{
				if(dualShot)
				{
					TrailPoint tail3 = new TrailPoint(this.movePolarityPart3X,this.movePolarityPart3Y,0);			
					m_tails.addElement(tail3);
					
					TrailPoint tail4 = new TrailPoint(this.movePolarityPart4X,this.movePolarityPart4Y,0);			
					m_tails.addElement(tail4);
				}				
			}
						
			// Storing this position makes the next tick's heading the actual movement direction.
			this.moveDestinationX = this.x;
			this.moveDestinationY = this.y;
		}
	}
	
	public final void paint(Graphics g)
	{				
			Image sprite;

			TrailPoint tail;
			
			if(this.type == 4)
			{
				for(int i=0;i<m_tails.size();i++)
				{
					tail = (TrailPoint)m_tails.elementAt(i);
					
					// Kind 4 tails live 18 frames, taking icon columns from 17 down to 0; others
					// live 10 frames, counting up.
					Assets.drawSprite(g,29, (17 - tail.duration) * 11, 11, 11, tail.posX, tail.posY, Graphics.HCENTER | Graphics.VCENTER);
	
					tail.duration++;
						
					// Removing inside the loop skips the following tail for this frame.
					if(tail.duration >= 18)
						m_tails.removeElement(tail);
				}
				
			}
			else
			{
				for(int i=0;i<m_tails.size();i++)
				{
					tail = (TrailPoint)m_tails.elementAt(i);
					
					Assets.drawSprite(g,8, tail.duration * 10, 10, 10, tail.posX, tail.posY, Graphics.HCENTER | Graphics.VCENTER);
	
					tail.duration++;
						
					if(tail.duration >= 10)
						m_tails.removeElement(tail);
				}				
			}
			
			// Without the type's image nothing is drawn, even for kind 5, which draws image 3.
			if(Assets.getImage(this.type) == null)
				return;
			
		if(this.projectile.done == false)
		{
			if(this.type == 5)
			{
				if((sprite = Assets.getImage(3)) != null)
				{				
					g.drawRegion(sprite,0,this.projectile.spriteY * 24,24,24,this.projectile.spriteX,this.movePolarityPart1X,this.movePolarityPart1Y , Graphics.HCENTER | Graphics.VCENTER);
					g.drawRegion(sprite,0,this.projectile.spriteY * 24,24,24,this.projectile.spriteX,this.movePolarityPart2X,this.movePolarityPart2Y , Graphics.HCENTER | Graphics.VCENTER);					

					if(dualShot)
					{					
						g.drawRegion(sprite,0,this.projectile.spriteY * 24,24,24,this.projectile.spriteX,this.movePolarityPart3X,this.movePolarityPart3Y , Graphics.HCENTER | Graphics.VCENTER);		
						g.drawRegion(sprite,0,this.projectile.spriteY * 24,24,24,this.projectile.spriteX,this.movePolarityPart4X,this.movePolarityPart4Y , Graphics.HCENTER | Graphics.VCENTER);						
					}
				}						
			}
			else if((sprite = Assets.getImage(this.type)) != null)
			{
				g.drawRegion(sprite,0,this.projectile.spriteY * 24,24,24,this.projectile.spriteX,this.movePolarityPart1X,this.movePolarityPart1Y , Graphics.HCENTER | Graphics.VCENTER);
				g.drawRegion(sprite,0,this.projectile.spriteY * 24,24,24,this.projectile.spriteX,this.movePolarityPart2X,this.movePolarityPart2Y , Graphics.HCENTER | Graphics.VCENTER);
			}
		}
	}
}
