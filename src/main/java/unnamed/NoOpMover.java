/*
 * An `Actor` whose `moveTo` does nothing, so calls to it leave the position unchanged.
 */
package unnamed;

final class NoOpMover extends Actor {
  public final void moveTo(short x, short y) {}
}
