package com.selnera.api.fluidmk2;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;

/** Per level (weakly held), the positions invalidated since the fluid network last drained them. */
public final class FlushIndex {

	private static final Map<ServerLevel, LongOpenHashSet> INVALIDATED = new WeakHashMap<>();

	public static void invalidateAt(ServerLevel level, long posKey) {
		INVALIDATED.computeIfAbsent(level, l -> new LongOpenHashSet()).add(posKey);
	}

	public static LongOpenHashSet drain(ServerLevel level) {
		LongOpenHashSet positions = INVALIDATED.remove(level);
		return positions != null ? positions : new LongOpenHashSet();
	}
}
