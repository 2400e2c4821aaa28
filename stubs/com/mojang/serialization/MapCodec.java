// DataFixerUpper stand-in: a whole-map codec.
package com.mojang.serialization;

public record MapCodec<A>(Codec<A> codec) {
	public static <A> MapCodec<A> assumeMapUnsafe(Codec<A> codec) { return new MapCodec<>(codec); }
}
