// Minecraft stand-in: where (de)serialization reports problems.
package net.minecraft.util;

public interface ProblemReporter {
	ProblemReporter DISCARDING = new ProblemReporter() {};
}
