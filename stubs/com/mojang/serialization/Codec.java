// DataFixerUpper stand-in: converts values to and from NBT tags (the real one works over any DynamicOps).
package com.mojang.serialization;

import java.util.function.Function;

import net.minecraft.nbt.Tag;

public record Codec<A>(Function<A, Tag> encoder, Function<Tag, A> decoder) {}
