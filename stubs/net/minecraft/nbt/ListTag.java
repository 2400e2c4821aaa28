// Minecraft stand-in: an NBT list.
package net.minecraft.nbt;

public class ListTag extends java.util.ArrayList<Tag> implements Tag {}
