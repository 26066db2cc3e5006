package unnamed;

/**
 * Plays the loaded image as a 500 ms effect on the constants' target.
 */
final class ShowItemDetailACommand implements Task {
  private WorldScreen constants;
  
  private final int imageId;
  
  ShowItemDetailACommand(WorldScreen paramGameConstants, int paramInt) {
    this.constants = paramGameConstants;
    this.imageId = paramInt;
  }
  
  public final void execute() {
    WorldScreen.playEffect(this.constants.target, Assets.loadImage(this.imageId), 500);
  }
}
