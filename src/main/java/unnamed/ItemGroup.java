/*
 * Public data holder: an actor, three vectors, a count and dimensions.
 */
package unnamed;

import java.util.Vector;

public final class ItemGroup {

    public Actor entity;
    public Vector entries;
    public Vector tags;
    public Vector extras;
    public int count;
    public int width;
    public int height;
}
