package com.selnera.integration.ae2;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;

import it.unimi.dsi.fastutil.objects.ReferenceOpenHashSet;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** The per-thread stack of query scopes that AE2's storage calls run in. */
public final class AE2StorageQueries {

	public interface CounterMetadata {
		Origins hbm$listingOrigins();

		void hbm$listingOrigins(Origins origins);
	}

	/** For each listed key, the source listings (by identity) that it was taken from. */
	public static final class Origins {
		private final Map<AEKey, Set<KeyCounter>> sources = new HashMap<>();

		public void clear() {
			sources.clear();
		}

		public Set<KeyCounter> sources(AEKey what) {
			return sources.computeIfAbsent(what, k -> new ReferenceOpenHashSet<>());
		}
	}

	/** Innermost first: a listing is a one-slot array of its current source, a simulation its key and direction. */
	private static final ThreadLocal<ArrayDeque<Object>> SCOPES = ThreadLocal.withInitial(ArrayDeque::new);

	private static Origins origins(KeyCounter counter) {
		CounterMetadata metadata = (CounterMetadata) counter;
		if (metadata.hbm$listingOrigins() == null) metadata.hbm$listingOrigins(new Origins());
		return metadata.hbm$listingOrigins();
	}

	/** The innermost listing scope, or an empty one outside any. */
	private static KeyCounter[] innermostListing() {
		for (Object scope : SCOPES.get()) {
			if (scope instanceof KeyCounter[] listing) return listing;
		}
		return new KeyCounter[1];
	}

	public static void beginListing(KeyCounter out) {
		origins(out);
		SCOPES.get().push(new KeyCounter[1]);
	}

	public static void beginSimulation(AEKey what, boolean insert) {
		SCOPES.get().push(Map.entry(what, insert));
	}

	public static void end() {
		SCOPES.get().pop();
	}

	public static void capturedListing(KeyCounter source) {
		innermostListing()[0] = source;
	}

	/** Records where {@code what} came from; a key already taken from that listing (an alias) is merged. */
	public static void addFiltered(KeyCounter out, AEKey what, long amount) {
		KeyCounter[] listing = innermostListing();
		if (listing[0] == null) {
			out.add(what, amount);
			return;
		}
		Origins carried = ((CounterMetadata) listing[0]).hbm$listingOrigins();
		Set<KeyCounter> from = carried == null || carried.sources(what).isEmpty() ? Set.of(listing[0]) : carried.sources(what);
		Set<KeyCounter> taken = origins(out).sources(what);
		if (from.stream().noneMatch(taken::contains)) out.add(what, amount);
		taken.addAll(from);
	}

	public static void addAll(KeyCounter out, KeyCounter cached) {
		out.addAll(cached);
		Origins carried = ((CounterMetadata) cached).hbm$listingOrigins();
		if (carried != null) carried.sources.forEach((what, from) -> origins(out).sources(what).addAll(from));
	}

	public static boolean simulating(AEKey what, boolean insert) {
		return SCOPES.get().contains(Map.entry(what, insert));
	}
}
