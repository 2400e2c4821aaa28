// Minecraft stand-in: a block in one of its states.
package net.minecraft.world.level.block.state;

public record BlockState(net.minecraft.world.level.block.Block getBlock) {}
