// DataFixerUpper stand-in: a codec that reads and writes a whole map.
package com.mojang.serialization;

public record MapCodec<A>(Codec<A> codec) {
	public static <A> MapCodec<A> assumeMapUnsafe(Codec<A> codec) { return new MapCodec<>(codec); }
}
