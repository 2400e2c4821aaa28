// Minecraft stand-in: an NBT value.
package net.minecraft.nbt;

public interface Tag {}
