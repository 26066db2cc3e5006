package unnamed;

/**
 * Plays the loaded image as a 500 ms effect on the world's target.
 */
final class PlayTargetEffectCommand implements Task {
  private WorldScreen world;
  
  private final int imageId;
  
  PlayTargetEffectCommand(WorldScreen world, int imageId) {
    this.world = world;
    this.imageId = imageId;
  }
  
  /**
   * The image is loaded again on every run, not once at construction.
   */
  public final void execute() {
    WorldScreen.playEffect(this.world.target, Assets.loadImage(this.imageId), 500);
  }
}
