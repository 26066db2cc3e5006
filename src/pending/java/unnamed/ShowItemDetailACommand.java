package unnamed;

/**
 * Plays the loaded image as a 500 ms effect on the constants' target.
 */
final class ShowItemDetailACommand implements Task {
  private GameConstants constants;
  
  private final int imageId;
  
  ShowItemDetailACommand(GameConstants paramGameConstants, int paramInt) {
    this.constants = paramGameConstants;
    this.imageId = paramInt;
  }
  
  public final void execute() {
    GameConstants.playEffect(this.constants.target, Assets.loadImage(this.imageId), 500);
  }
}
