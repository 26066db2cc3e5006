/*
 * Battle enemy drawn from one vertical sprite strip and driven by a state machine on stateFlag:
 * idle (0), wandering (2), striking (3), a fixed pose (4) and knocked back (5). setBehavior starts
 * a strike on a set of target actors with a mode. When the strike frames run out, mode 0 launches
 * a WorldScreen effect per target, mode 1 marks the hits, and any other mode applies damage at
 * once with text and sparks; the enemy then goes back to wandering. In state 5 up to 15 particles
 * burst out, and removing the last one sets finished.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Battle character driven by stateFlag; walkFrames holds wander frames and strikeFrames holds attack
 * frames, indexed by facing 0 to 3.
 */
public final class SwordsmanMonster extends Enemy
{
	private Vector particles = new Vector();
	/**
	 * The caller's vector itself, stored by setBehavior; later changes by the caller show up here.
	 */
	private Vector targets = new Vector();
	private byte[][] walkFrames = null;
	private byte[][] strikeFrames = null;
	private byte spawnCount = 0;
	/**
	 * Strike outcome chosen by setBehavior's type: 0, 1 or anything else.
	 */
	private byte mode;

	public SwordsmanMonster()
	{
		// Walk rows alternate frames 0 and 1 (4 and 5 for facing 1), each held for three ticks.
		this.walkFrames = new byte[][]{{ 0,0,0,1,1,1 },{4,4,4,5,5,5},{0,0,0,1,1,1 },{0,0,0,1,1,1}};
		// Strike rows are six ticks of one frame: 6 for facing 1 and 2 for the rest.
		this.strikeFrames = new byte[][]{{2,2,2,2,2,2},{6,6,6,6,6,6},{2,2,2,2,2,2 },{2,2,2,2,2,2}}; 
		this.spawnCount = 0; 
	}

	public final void draw(final Graphics g)
	{
		// Dead enemies skip the body and particles and draw only the base effects.
		if(this.dead)
		{		
			// Drawing the base
			super.paintEffects(g);
			
			return;
		}

		if(Assets.enemyTypes[kind] != null && Assets.enemyTypes[kind].image != null)
		{
			if(backOverlays != null)
				for(int i=0;i<backOverlays.size();i++)
				{
					Overlay effect = (Overlay)backOverlays.elementAt(i); 
					effect.draw(g,posX,posY);;
				}
									
			// The frame sits attackFrame*frameHeight down the strip; facing 3 uses transform 2,
			// the MIDP mirror, and the frame is anchored at its bottom centre on posX, posY.
			g.drawRegion(Assets.enemyTypes[kind].image, 0, (this.attackFrame * Assets.enemyTypes[this.kind].frameHeight), Assets.enemyTypes[this.kind].frameWidth, Assets.enemyTypes[this.kind].frameHeight, (this.facing == 3 ? 2 : 0), this.posX, this.posY, Graphics.HCENTER | Graphics.BOTTOM);

			if(frontOverlays != null)
				for(int i=0;i<frontOverlays.size();i++)
				{
					Overlay effect = (Overlay)frontOverlays.elementAt(i); 
					effect.draw(g,posX,posY);;
				}
					
		}
		
		for(int i=0,size=particles.size();i<size;i++)
		{
			Sprite particle;
			if((particle = (FrameAnimation)particles.elementAt(i)) != null)
				particle.paint(g);
		}

		super.paintEffects(g);
		
	}
	public final void drawAt(final Graphics g,final int px)
	{
		try
		{
			if(Assets.enemyTypes[this.kind] != null && Assets.enemyTypes[this.kind].image != null)
			{
				// Drawn offsetY to the left of px at the top; any exception is swallowed, so a bad
				// frame or index just skips the draw.
				g.drawRegion(Assets.enemyTypes[this.kind].image, 0, (this.attackFrame * Assets.enemyTypes[this.kind].frameHeight), Assets.enemyTypes[this.kind].frameWidth, Assets.enemyTypes[this.kind].frameHeight, 0, px - Assets.enemyTypes[this.kind].offsetY, 0, 0);
					
				// The icon column is frameOffsets[frameIndex]*16, so an offset of 3 reads from x
				// 48.
				g.drawRegion(Assets.iconSheet, this.frameOffsets[this.frameIndex] << 4, 0, 16, 16, 0, px - 15, 23, Graphics.TOP | Graphics.LEFT);
			}
		}
		catch(Exception e){}
	}
	public final void stun(){}
	public final void attach(MapObject other)
	{
		super.attach(other);
	}
	/**
	 * Only switches to state 5; the push point is ignored, and state 5 here has no drift.
	 */
	public final void knockback(int px, int py){this.stateFlag = 5;}
	
	public final void update()
	{
		for(int i=0;i<particles.size();i++)
		{
			Sprite particle;
			if((particle = (FrameAnimation)particles.elementAt(i)) != null)
			{
				particle.update();
				if(particle.finished)
				{
					particles.removeElement(particle);
					if(particles.size() == 0)
						this.finished = true;
				}
			}
		}
		
		super.updateDamageOverTime();

		switch(this.stateFlag)
		{
		
		case 0:

			if(this.facing == 1)
				this.attackFrame = 4;
			else
				this.attackFrame = 0;
			
			break;			

		case 2:
							
			this.stateTimer++;
						
			// Wraps stateTimer to 0 after the six wander frames, so the row length sets the cycle.
			if(this.stateTimer > this.walkFrames[this.facing].length - 1)
				this.stateTimer = 0;

			// The timer rises before indexing, so one cycle reads entries 1 to 5 and then 0.
			this.attackFrame = this.walkFrames[this.facing][this.stateTimer];

			if(!this.dead)
				patrol();
									
			break;
						
		case 3:
		
			this.stateTimer++;
			
			// Every third strike tick, five effect-4 puffs appear around the body.
			if(this.stateTimer % 3 == 0)
			{
				EffectList.addEffectBelow(this.posX - 20,this.posY - 14,4);
				EffectList.addEffectBelow(this.posX + 20,this.posY - 14,4);
				EffectList.addEffectBelow(this.posX - 20,this.posY - 4,4);
				EffectList.addEffectBelow(this.posX + 20,this.posY - 4,4);
				EffectList.addEffectBelow(this.posX,this.posY + 4,4);
			}
			
			// In mode 0, the first tick adds effect 37 10 px in front (right for facing 3, left
			// otherwise), except when facing 1.
			if(this.mode == 0 && this.stateTimer == 1)
			{
				int originX = (this.facing == 3 ? 10 : -10);
				if(this.facing != 1)
				{
					EffectList.addEffect(this.posX + originX, this.posY-22,37);
				}
			}
			
			// After the sixth tick the strike resolves according to mode.
			if(this.stateTimer > this.strikeFrames[this.facing].length - 1)
			{
				if(this.mode == 0)
				{
					for(int i=0;i<this.targets.size();i++)
					{
						Actor sprite = (Actor)targets.elementAt(i);
					
						int originX = (this.facing == 3 ? 10 : -10);
						EffectList.addEffect(this.posX + originX, this.posY-22,11);
					// Each target gets effect 11 at the blade point and a WorldScreen effect from
					// there carrying its damage.
					WorldScreen.spawnEffect(0, this, sprite, this.posX + originX, this.posY - 22, sprite.damage, 0);
					}
				}
				else if(this.mode == 1)
				{
					for(int i=0;i<this.targets.size();i++)
					{
						WorldScreen.markHit(this, (Actor)this.targets.elementAt(i));
					}
				}
				else
				{				
					for(int i=0;i<this.targets.size();i++)
					{
						Actor target;				
						if((target = (Actor)this.targets.elementAt(i)) != null)
						{
							// amt is read before applyDamage runs, and the text shows that value.
							int amt = target.damage;
							
							target.applyDamage();
							GameCanvas.world.showText("-"+amt,0,target.posX,target.posY + target.liftOffset - 15, 1,-2);		
							// Ten effect-28 puffs scatter over the target, from x-12 to x+12 and
							// from y-30 to y+4.
							for(int j=0;j<10;j++)
								EffectList.addEffect(target.posX - 12 + MathUtil.abs(Actor.random.nextInt() % 25),target.posY - 30 + MathUtil.abs(Actor.random.nextInt() % 35),28);
						}
					}				
				}				
				// Resetting the timer before the frame lookup keeps the index inside the six-entry
				// row.
				this.stateTimer = 0;
				this.stateFlag = 2;
			}
			
			this.attackFrame = this.strikeFrames[this.facing][this.stateTimer];
		
			break;			
					
				
		case 4:
	
			if(this.facing == 1)				
				this.attackFrame = 7;
			else
				this.attackFrame = 3;
				
			break;					
			
		case 5:	
			
				
			this.attackFrame = 0;
					
				
			// One particle per tick up to 15; spawnCount is zeroed only in the constructor, so a
			// later knockback spawns none.
			if(this.spawnCount < 15)
				{
					this.spawnCount++;
					Random random = new Random(System.currentTimeMillis());
					this.particles.addElement(new FrameAnimation(this.posX - 12 + MathUtil.abs(random.nextInt() % 25),this.posY - 30 + MathUtil.abs(random.nextInt() % 35)));
				}
			break;				
		}
		
		// Base-class effects advance after the state step on every tick, whatever the state.
		updateEffects();
	}

	public final void setBehavior(Vector sprites, byte type)
	{
		// Keeps the caller's vector itself rather than a copy.
		this.targets = sprites;
		this.stateFlag = 3;
		this.knockY = 0;
		this.knockX = 0;
		this.stateTimer = 0;
		this.mode = type;
	}
	
	public final void configure(StatBlock stat)
	{
		super.configure(stat);
	}
}
