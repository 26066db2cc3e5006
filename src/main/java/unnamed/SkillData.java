/*
 * Plain holder for one skill's texts, cost, timings and learned state; slot starts at -1.
 */
package unnamed;

public final class SkillData {
	public short id;
	public byte tier;
	public String iconName;
	public String imageName;
	public String name;
	public String summary;
	public String details;
	public short cost;
	public long castTimeMs;
	public long durationMs;
	public boolean learned = false;
	public long lastUsed;
	public byte slot = -1;
}
