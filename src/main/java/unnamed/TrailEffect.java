package unnamed;

/**
 * Effect that lays 51 and 52 markers along a line toward a target, one point per step, and shows
 * damage on arrival.
 */
public final class TrailEffect extends BaseView {
  private int[] xs;
  
  private int[] ys;
  
  private int dx;
  
  private int dy;
  
  private int step;
  
  private int targetX;
  
  private int targetY;
  
  private Actor target = null;
  
  public TrailEffect(int paramInt1, int paramInt2, int paramInt3, int paramInt4, Actor paramActor) {
    this.target = paramActor;
    this.x = paramInt1;
    this.y = paramInt2;
    this.targetX = paramInt3;
    this.targetY = paramInt4;
    this.dx = this.targetX - this.x;
    this.dy = this.targetY - this.y;
    // The normalize result is not used; dx and dy stay raw pixel distances.
    MathUtil.angle(this.dx, this.dy);
    // one trail point per 30 pixels of distance, at least two
    if ((paramInt1 = (Math.abs(this.dx) + Math.abs(this.dy)) / 30) < 2)
      paramInt1 = 2; 
    this.xs = new int[paramInt1];
    this.ys = new int[paramInt1];
    for (paramInt2 = 0; paramInt2 < paramInt1; paramInt2++) {
      // Points are evenly spaced from the start; e.g. dx 90 gives 3 points at 0, 30 and 60.
      this.xs[paramInt2] = this.x + paramInt2 * this.dx / paramInt1;
      this.ys[paramInt2] = this.y + paramInt2 * this.dy / paramInt1;
    } 
  }
  
  private static void addEffect(int paramInt1, int paramInt2, int paramInt3) {
    EffectList.overlay.addElement(new BaseView(paramInt1, paramInt2, paramInt3));
  }
  
  public final void update() {
    // Step 0 adds no markers, so the first point is never drawn.
    if (this.step > 0) {
      addEffect(this.xs[this.step] + 3, this.ys[this.step] + 15, 52);
      addEffect(this.xs[this.step], this.ys[this.step], 51);
    } 
    if (this.step < this.xs.length)
      this.step++; 
    // On reaching the end, step is held at the last index, that point snaps to the target, and the
    // effect is finished.
    if (this.step >= this.xs.length) {
      this.step = this.xs.length - 1;
      this.xs[this.step] = this.targetX;
      this.ys[this.step] = this.targetY;
      addEffect(this.xs[this.step] + 3, this.ys[this.step] + 15, 52);
      addEffect(this.xs[this.step], this.ys[this.step], 51);
      this.finished = true;
      // Damage 0 and the value 2000000 show no floating text.
      if (this.target != null && this.target.damage != 0 && this.target.damage != 2000000)
        GameCanvas.world.showText((new StringBuffer()).append("-").append(this.target.damage).toString(), 0, ((MapObject)this.target).posX, ((MapObject)this.target).posY + this.target.terrainIndex - 15, 1, -2); 
    } 
  }
}
