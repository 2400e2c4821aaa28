// DataFixerUpper stand-in: a codec, to and from NBT.
package com.mojang.serialization;

import java.util.function.Function;

import net.minecraft.nbt.Tag;

public record Codec<A>(Function<A, Tag> encoder, Function<Tag, A> decoder) {}
