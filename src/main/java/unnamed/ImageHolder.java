/*
 * Mutable holder for one MIDP Image; the field is null until assigned.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageHolder
{
  public Image image;
}
