/*
 * Battle enemy drawn from layered sprite parts and driven by a small state machine on stateFlag;
 * it bursts into particles when knocked back. update advances the particles, a blink offset, the
 * current state and two arm timers. draw paints the body while fewer than 15 particles have
 * spawned, then paints the particles. setBehavior starts an attack (state 3) and sends a flying
 * value from each given actor to this enemy; on the attack's second tick, listener is notified.
 * finished is set when the last spawned particle is removed.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChargerMonster extends Enemy
{
	/**
	 * FrameAnimation particles spawned in state 5; update removes finished ones and draw paints
	 * the rest.
	 */
	private Vector particles = new Vector();
	/**
	 * Actors that get a value label when an arm timer expires.
	 */
	private Vector  targets = new Vector();
	/**
	 * -1 while idle; setBehavior sets it to 0, and update counts it up to 8 and then back to -1.
	 */
	private int timer = -1;

	/**
	 * Sprite frame indices for the arms; 2 is the rest frame restored when an arm timer runs out.
	 */
	private int leftArm = 2;
	private int rightArm = 2;
	private int leftArmTimer = 0;
	private int rightArmTimer = 0;
	/**
	 * Body frame: 4 in states 0, 2 and 5, and 5 during the attack.
	 */
	private byte bodyFrame = (byte)4;
	private byte bobStep = 1;
	private byte bob = 0;
	private byte spawnCount = 0;

	private int blinktimer = -1;
	private long blinkstate = 1;
	private byte length = 0;	
	/**
	 * Earliest time for the next sprite reload attempt; configure pushes it 10 seconds ahead.
	 */
	private long nextCheck = System.currentTimeMillis();
	/** Told when an attack reaches its strike (see StepListener); none by default. */
	public StepListener listener;

	public final void draw(final Graphics g)
	{
		// kind is forced to the charger kind on every draw and update, whatever configure set.
		kind = Session.CHARGER_KIND;
				
		// The body is only drawn until all charge particles have been spawned
		if(spawnCount < 15)
		{
			if(Assets.enemyTypes[kind].sprite != null)
			{
				if(GameCanvas.frameTick % 2 == 1)
				{
					bob += bobStep;
					// bobStep is the step (+1 or -1); flipping it once |bob| exceeds 1
					// reverses the swing.
					if(MathUtil.abs(bob) > 1)
						bobStep = (byte)-bobStep;
				}
				if(backOverlays != null)
					for(int i=0;i<backOverlays.size();i++)
					{
						Overlay effect = (Overlay)backOverlays.elementAt(i); 
						effect.draw(g,posX,posY);;
					}

				// Most layers are drawn twice, with last argument 1 and then -1, while each arm is
				// drawn once; only the bodyFrame layers are offset by bob, so only they move.
				Assets.enemyTypes[kind].sprite.draw(g,posX,posY,0,0,1);

				Assets.enemyTypes[kind].sprite.draw(g,posX,posY,0,2,-1);
				
				Assets.enemyTypes[kind].sprite.draw(g,posX,posY+bob,bodyFrame,0,1);
				Assets.enemyTypes[kind].sprite.draw(g,posX,posY+bob,bodyFrame,2,-1);

				Assets.enemyTypes[kind].sprite.draw(g,posX,posY,1,0,1);

				Assets.enemyTypes[kind].sprite.draw(g,posX,posY,1,0,-1);

				Assets.enemyTypes[kind].sprite.draw(g,posX,posY,leftArm,0,1);

				Assets.enemyTypes[kind].sprite.draw(g,posX,posY,rightArm,2,-1);
										
				if(frontOverlays != null)
					for(int i=0;i<frontOverlays.size();i++)
					{
						Overlay effect = (Overlay)frontOverlays.elementAt(i); 
						effect.draw(g,posX,posY);;
					}
			}			
			else if(System.currentTimeMillis() > nextCheck)
			{
				// Sprite not available yet: retry loading at most every 10 seconds
				nextCheck = System.currentTimeMillis() + (5*2*1000);
				// Clearing loaded makes load() fetch the sprite again instead of keeping the
				// failed state.
				Assets.enemyTypes[kind].loaded = false;		
				Assets.enemyTypes[kind].load();
			}
		}

		// Particles are painted even after the body has stopped being drawn.
		for(int i=0,size=particles.size();i<size;i++)
		{
			Sprite particle;
			if((particle = (Sprite)particles.elementAt(i)) != null)
				particle.paint(g);			
		}	

	}
	public final void stun(){}
	public final void attach(MapObject other)
	{
		super.attach(other);
	}
	/**
	 * The push point is ignored; knockX and knockY keep whatever values they already had.
	 */
	public final void knockback(int px, int py){stateFlag = 5;}
	
	public final void drawAt(final Graphics g,final int px)
	{
		// Kind 0 draws nothing; any other kind draws body frame 4 at height 20.
		if(kind == 0)
			return;

		if(Assets.enemyTypes[kind].sprite != null)
			Assets.enemyTypes[kind].sprite.draw(g,px,20,4,0,1);
	}
	
	public final void update()
	{
		updateDamageOverTime();

		kind = Session.CHARGER_KIND;
				
		for(int i=0;i<particles.size();i++)
		{
			Sprite particle;
			if((particle = (Sprite)particles.elementAt(i)) != null)
			{
				particle.update();
				if(particle.finished)
				{
					particles.removeElement(particle);
					// finished is set only when the last particle is removed, not when none
					// were ever spawned.
					if(particles.size() == 0)
						this.finished = true;
				}
			}
		}	
				
		if(blinkstate != 0)
		{
			// blinktimer runs -1, 0, 1, adding -1 then 0 then 1 to hopOffset, after which the
			// blink ends and waits for a counter multiple of 10.
			this.hopOffset += this.blinktimer;
			this.blinktimer++;
			if(this.blinktimer > 1)
			{
				this.blinkstate = 0;
				this.blinktimer = -1;
			}
		}
		else if(GameCanvas.frameTick % 10 == 0)
			this.blinkstate = 1;

		switch(this.stateFlag)
		{
			case 0:

				bodyFrame = 4;
				attackFrame = 0;

				break;
									
			case 2:

				bodyFrame = 4;
																				
				this.stateTimer++;
												
				// In state 2 the timer just cycles from 0 to 6 without changing the pose.
				if(this.stateTimer > 6)
					this.stateTimer = 0;
								
				attackFrame = 0;
					
				break;			

			case 3:

				bodyFrame = 5;			
				
				this.stateTimer++;

				// Ticks 7 to 15 hold the attack pose; on tick 16 the enemy returns to state 2 with
				// the timer reset.
				if(this.stateTimer > 6)
				{
					if(this.stateTimer > 15)
					{
						this.stateFlag = 2;
						this.stateTimer = 0;
						
					}
					
					break;
				}

				// setBehavior zeroes the timer, so this fires once, on the attack's second update.
				if(this.stateTimer == 2)
					if(listener != null)
						listener.onStep(this);

				break;

			case 5:

				bodyFrame = 4;
				attackFrame = 2;

				this.stateTimer++;

				// Drift by the current velocity, which halves every tick
				this.posX += this.knockX;
				this.posY += this.knockY;
				// An arithmetic shift rounds towards negative infinity, so 8 gives moves of 8, 4,
				// 2, 1 and then 0, while -3 gives -3, -2, -1, -1 and so on.
				this.knockX >>= 1;
				this.knockY >>= 1;

				// One particle per tick until 15 exist; spawnCount is never lowered here, so later
				// approaches spawn none.
				if(this.spawnCount < 15)
				{
					this.spawnCount++;
					Random random = new Random(System.currentTimeMillis());
					// abs of a remainder by 25 or 35 is 0 to 24 or 0 to 34, so particles land
					// between posX-12 and posX+12 and between posY-30 and posY+4.
					this.particles.addElement(new FrameAnimation(this.posX - 12 + MathUtil.abs(random.nextInt() % 25),this.posY - 30 + MathUtil.abs(random.nextInt() % 35)));
				}

				break;
		}
		
		if(this.timer != -1)
		{
			this.timer++;
			
			if(this.timer >= 8)
			{
				this.timer = -1;
			}
		}
		
		// 0 means idle; when a timer reaches 0, its arm returns to frame 2 and labels appear on
		// that side, right arm on the left (-1) and left arm on the right (1).
		if(this.rightArmTimer > 0)
		{
			this.rightArmTimer--;
			
			if(this.rightArmTimer == 0)
			{
				this.rightArm = 2;
				
				showValueLabels(-1);
			}
		}
		
		if(this.leftArmTimer > 0)
		{
			this.leftArmTimer--;
			
			if(this.leftArmTimer == 0)
			{
				this.leftArm = 2;

				showValueLabels(1);
			}
		}		
	}
	
	private void showValueLabels(final int mirror)
	{
		// One label and one effect 14 per target; with posX 100 and mirror -1, the label is at x
		// 60 and the effect at x 50.
		for(int i=0;i<targets.size();i++)
		{
			
			Actor sprite = (Actor)targets.elementAt(i);
			ValueLabel valueEffect = new ValueLabel(this.posX + (mirror * 40),this.posY + 30,sprite,1);	
			// Zero damage leaves the label text unset.
			if(sprite.damage != 0)
				valueEffect.texts[0] = "-"+sprite.damage;

			EffectList.addEffect(this.posX + (mirror * 50),this.posY - 30,14);			
			EffectList.overlay.addElement(valueEffect);
		}		
	}
	
	public final void setBehavior(final Vector sprites, final byte type)
	{
		// The target list is cleared here; the given actors only produce flying values.
		this.targets.removeAllElements();
		this.stateFlag = 3;
		this.knockY = 0;
		this.knockX = 0;
		this.stateTimer = 0;
		this.timer = 0;
		Assets.randomInt(2);
		this.length = 0;
		
		// Attack frame 1 is set for the strike; the switch in update does not change it in state
		// 3.
		this.attackFrame = 1;
		for(int i=0;i<sprites.size();i++)
		{
			Actor sprite = (Actor)sprites.elementAt(i);
			
			
			FlyingValue flyTex = new FlyingValue(sprite.posX,sprite.posY,this.posX,this.posY,sprite.damage);
				EffectList.overlay.addElement(flyTex);
		}
	}
	
	public final void configure(final StatBlock stat)
	{
		super.configure(stat);
				// Frame width is fixed at 50 after the base configuration has run, overriding
				// whatever it set.
				Assets.enemyTypes[kind].frameWidth = 50;
		
		nextCheck = System.currentTimeMillis() + (5*2*1000);
		
		iconOffsetY = 100;
	}
	
}
