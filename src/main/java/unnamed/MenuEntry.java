/*
 * Labelled entry holding a code, a kind (2 from the constructor), an amount and a checked flag.
 */
package unnamed;

final class MenuEntry
{
  int code;
  int kind;
  int amount;
  public boolean checked;
  public String label;
  
  public MenuEntry(String label, int code)
  {
    checked = false;
    this.label = "";
    this.label = label;
    this.code = code;
    kind = 2;
  }
}
