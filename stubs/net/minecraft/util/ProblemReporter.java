// Minecraft stand-in: (de)serialization problems.
package net.minecraft.util;

public interface ProblemReporter {
	ProblemReporter DISCARDING = new ProblemReporter() {};
}
