/*
 * Holds separate int arrays for the red, green, blue and alpha components of colour entries.
 */
package unnamed;

public final class Palette {
   public int[] reds;
   public int[] greens;
   public int[] blues;
   public int[] alphas;
}
