/*
 * Spawns a chain of spark effects along a straight line toward a target, one point per update.
 * When the end is reached, it shows the target's damage as floating text. The constructor
 * precomputes the points, and `update` walks them by `step`, adding two `MapEffect` entries per
 * point.
 */
package unnamed;

public final class TrailEffect extends MapEffect {
  /**
   * `xs` and `ys` hold evenly spaced points from the start, and the final entry is replaced by the
   * exact target.
   */
  private int[] xs;
  
  private int[] ys;
  
  private int dx;
  
  private int dy;
  
  private int step;
  
  private int targetX;
  
  private int targetY;
  
  private Actor target = null;
  
  public TrailEffect(int x, int y, int targetX, int targetY, Actor target) {
    this.target = target;
    this.x = x;
    this.y = y;
    this.targetX = targetX;
    this.targetY = targetY;
    this.dx = this.targetX - this.x;
    this.dy = this.targetY - this.y;
    MathUtil.angle(this.dx, this.dy);
    // one trail point per 30 pixels of distance, at least two
    int points;
    // For example, `dx` 90 and `dy` 40 give 130/30 = 4 points, at x offsets 0, 22, 45 and 67,
    // which stops short of the target.
    if ((points = (Math.abs(this.dx) + Math.abs(this.dy)) / 30) < 2)
      points = 2; 
    this.xs = new int[points];
    this.ys = new int[points];
    for (int i = 0; i < points; i++) {
      this.xs[i] = this.x + i * this.dx / points;
      this.ys[i] = this.y + i * this.dy / points;
    } 
  }
  
  private static void addEffect(int x, int y, int type) {
    EffectList.overlay.addElement(new MapEffect(x, y, type));
  }
  
  public final void update() {
    // Step 0 emits nothing. From step 1 on, each point gets a type 52 effect shifted by (3, 15)
    // plus a type 51 effect.
    if (this.step > 0) {
      addEffect(this.xs[this.step] + 3, this.ys[this.step] + 15, 52);
      addEffect(this.xs[this.step], this.ys[this.step], 51);
    } 
    if (this.step < this.xs.length)
      this.step++; 
    // After the last index, `step` is clamped back to it and that point is moved onto the target.
    // The two effects are then emitted there and `finished` is set.
    if (this.step >= this.xs.length) {
      this.step = this.xs.length - 1;
      this.xs[this.step] = this.targetX;
      this.ys[this.step] = this.targetY;
      addEffect(this.xs[this.step] + 3, this.ys[this.step] + 15, 52);
      addEffect(this.xs[this.step], this.ys[this.step], 51);
      this.finished = true;
      // Damage is shown as "-N" only when it is neither 0 nor 2000000.
      if (this.target != null && this.target.damage != 0 && this.target.damage != 2000000)
        GameCanvas.world.showText((new StringBuffer()).append("-").append(this.target.damage).toString(), 0, this.target.posX, this.target.posY + this.target.liftOffset - 15, 1, -2); 
    } 
  }
}
