/*
 * Holds per-skill members flags and a cumulative experience table for 99 levels, filled once when
 * the class loads.
 */
package unnamed;

import net.runelite.rs.api.RSSkills;

public class SkillTables implements RSSkills {

	public static final int SKILL_COUNT = 25;
	public static final boolean[] membersFlags = new boolean[]{true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, false};
	public static int[] experienceTable = new int[99];

	SkillTables() throws Throwable {
		throw new Error();
	}

	// Experience needed for each level.
	static {
		int total = 0;

		// Each step adds floor(300·2^(n/7) + n) for n = level + 1 and stores the running total
		// divided by 4. For level 0, 300·2^(1/7) + 1 ≈ 332.2, which floors to 332, and 332 / 4 =
		// 83.
		for(int level = 0; level < 99; ++level) {
			int nextLevel = level + 1;
			int gain = (int)(300.0D * Math.pow(2.0D, nextLevel / 7.0D) + (double)nextLevel);
			total += gain;
			experienceTable[level] = total / 4;
		}

	}
}
