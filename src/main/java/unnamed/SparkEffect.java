/*
 * Map effect at a fixed point that either shows rising coloured sparks (any mode but 0) or loops a
 * two-row image from the shared sheet (mode 0). update spawns two sparks per tick while the point
 * is on screen. When the effect is active, update then clears an effect list for kinds that differ
 * from the player's id, or sends the effect's tile and kind to the server once the player comes
 * within 17 px. paint draws, lifts and ages the sparks, so their lifetime counts paints.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Spark particle effect at a map position
public final class SparkEffect extends MapEffect
{
	private int frame = 0;
	private byte mode = 0;
	/**
	 * Spark colours: entries 0 to 3 are picked by duration/10, and entries 4 and 5 are kept for
	 * variants 5 and 15.
	 */
	private static int[] colors = new int[]{ 0x00E4FBFB,0x00B0F8F8,0x0079FBFB,0x003DFBFB,0x00F9FE7A,0x00FE8C7A };
	
	private Vector particles = new Vector();
	/**
	 * Taken from the remote flag; while false, update only spawns sparks.
	 */
	private boolean active  = false;
	/**
	 * Guards the server message so it goes out at most once per effect.
	 */
	private boolean sent = false;
	
	public SparkEffect(final int px, final int py, final short kind, final byte mode, final boolean remote)
	{
		this.active = remote;
		
		// Set the location of the effect
		this.x = px;
		this.y = py;
		
		this.type = kind;

		this.mode = mode;
		
		this.sent = false;
	}
	public final void update()
	{
		// Spawn new sparks only in spark mode (mode 0 draws an image) while the effect is on screen
		if(this.mode != 0 && this.type != 0 && this.x + 20 > WorldScreen.cameraX && this.x - 20 < WorldScreen.cameraX + GameCanvas.screenWidth && this.y > WorldScreen.cameraY && this.y < WorldScreen.cameraY + GameCanvas.screenHeight)
			for(int i=0;i<2;i++) 
			{
				int direction = Assets.randomInt(360);
				
				// A point 18 times cos and sin, shifted right by 10; dy then loses a third,
				// flattening the circle, so a dy of -18 becomes -12.
				int dx = (18 * MathUtil.cos(MathUtil.normalizeAngle(direction)) >> 10);
				int dy = (-(18 * MathUtil.sin(MathUtil.normalizeAngle(direction))) >> 10);
				
				dy -= (dy/3);

				// Duration starts at 15 plus randomInt(20); variant values 5 and 15 later select
				// the last two colours.
				TrailPoint node = new TrailPoint(this.x + dx,this.y + dy,(byte)(15 + Assets.randomInt(20)));
				node.variant = (byte)Assets.randomInt(20);
				particles.addElement(node);
			}
		
		if(!this.active)
			return;
		
		// For a kind other than the player's id, mode 1 clears the whole overlay list and mode 0
		// the whole effects list, then returns; other modes do nothing.
		if(this.type != GameCanvas.world.player.id)
		{
			if(this.mode == 1)
			{
				EffectList.overlay.removeAllElements();
				
				return;
			}
			else if(this.mode == 0)
			{
				EffectList.effects.removeAllElements();
				
				return;
			}
		}
		else
		{
			if(!this.sent && MathUtil.distance(this.x, this.y, GameCanvas.world.player.posX, GameCanvas.world.player.posY) < 17)
			{
				// Send the tile position and kind of this effect
				ServerConnection connection = ServerConnection.getInstance();
				Packet message = PacketSender.createPacket((byte)-33);
				try
				{
					// Coordinates go as tile indices, pixel/16, so x 100 and y 40 become 6 and 2;
					// a write failure is swallowed and the packet is still sent.
					message.stream.writeByte(this.x / 16);
					message.stream.writeByte(this.y / 16);
					message.stream.writeShort(this.type);
				}
				catch(Exception e){}
				connection.send(message);
	
				// After sending, the player's target is cleared and the radar sweep reset.
				GameCanvas.world.target = null;
				
				RadarSweep.getInstance().reset();
				
				this.sent = true;
			}
		}
	}
		
	public final void paint(Graphics g)
	{
		// The visibility test here also keeps points up to 40 px below the bottom edge, which
		// update's spawn test does not.
		if(this.x + 20 > WorldScreen.cameraX && this.x - 20 < WorldScreen.cameraX + GameCanvas.screenWidth && this.y > WorldScreen.cameraY && this.y - 40 < WorldScreen.cameraY + GameCanvas.screenHeight)
		{
			if(this.mode != 0)
			{
				for(int i=0;i<this.particles.size();i++)
				{
					TrailPoint particle = (TrailPoint)this.particles.elementAt(i);
					
					if(particle.variant == 5)
						g.setColor(colors[4]);
					else if(particle.variant == 15)
						g.setColor(colors[5]);
					else
						g.setColor(colors[particle.duration/10]);
					
					// The bar grows with duration, drawn upward from posY: duration 30 gives
					// colour 3 and an 11 px bar; each paint it rises 2 px and loses 1 duration.
					g.fillRect(particle.posX,particle.posY - (1 + (particle.duration/3)),1,(1 + (particle.duration/3)));
					
					particle.posY -= 2;
					particle.duration--;
					
					if(particle.duration < 0)
						this.particles.removeElementAt(i);
				}
			}
			else
			{
				// frame/6 gives row 0 for frames 0 to 5 and row 1 for 6 to 11, each region 39 by
				// 24, and the count wraps at 12.
				g.drawRegion(Assets.getSheet(), 0, (this.frame/6) * 24, 39, 24, 0, this.x,this.y , Graphics.HCENTER | Graphics.VCENTER);			
			
				this.frame++;
				
				if(this.frame >= 12)
					this.frame = 0;
			}
			
		}
	}
}
