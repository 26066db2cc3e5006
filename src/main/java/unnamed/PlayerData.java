/*
 * Plain data holder for one player's position, gold, level, online flag, names and timestamp.
 */
package unnamed;

public final class PlayerData {
    public int     posX;
    public int     gold;
    public long    timestamp;
    public short   level;
    public short   posY;
    public boolean online;
    public String  name;
    public String  clanName;
}
