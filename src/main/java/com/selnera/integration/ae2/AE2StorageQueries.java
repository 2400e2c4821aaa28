package com.selnera.integration.ae2;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;

import it.unimi.dsi.fastutil.objects.ReferenceOpenHashSet;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jspecify.annotations.Nullable;

/** The per-thread stack of query scopes (listings and simulations) that AE2's storage calls run in. */
public final class AE2StorageQueries {

    /** Implemented on KeyCounter by MixinKeyCounter. */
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
            return sources.getOrDefault(what, Set.of());
        }
    }

    /** A listing when {@code simulated} is null, else a simulation of that key in one direction. */
    private record Scope(@Nullable AEKey simulated, boolean insert, KeyCounter[] source) {
    }

    /** Innermost scope first. */
    private static final ThreadLocal<ArrayDeque<Scope>> SCOPES = ThreadLocal.withInitial(ArrayDeque::new);

    private static Origins origins(KeyCounter counter) {
        CounterMetadata metadata = (CounterMetadata) counter;
        if (metadata.hbm$listingOrigins() == null) metadata.hbm$listingOrigins(new Origins());
        return metadata.hbm$listingOrigins();
    }

    private static @Nullable KeyCounter currentSource() {
        for (Scope scope : SCOPES.get()) {
            if (scope.simulated == null) return scope.source[0];
        }
        return null;
    }

    public static void beginListing(KeyCounter out) {
        origins(out);
        SCOPES.get().push(new Scope(null, false, new KeyCounter[1]));
    }

    public static void beginSimulation(AEKey what, boolean insert) {
        SCOPES.get().push(new Scope(what, insert, null));
    }

    public static void end() {
        SCOPES.get().pop();
    }

    /** The delegate's whole listing becomes the innermost listing scope's current source. */
    public static void capturedListing(KeyCounter source) {
        for (Scope scope : SCOPES.get()) {
            if (scope.simulated == null) {
                scope.source[0] = source;
                return;
            }
        }
    }

    /**
     * Records the current source listing (or, for a copied listing, the origins it carries) as where {@code what}
     * came from. A key already taken from that listing is an alias, the same store reached through another handler,
     * and is merged rather than counted twice.
     */
    public static void addFiltered(KeyCounter out, AEKey what, long amount) {
        KeyCounter source = currentSource();
        if (source == null) {
            out.add(what, amount);
            return;
        }
        Origins carried = ((CounterMetadata) source).hbm$listingOrigins();
        Set<KeyCounter> from = carried == null || carried.sources(what).isEmpty() ? Set.of(source) : carried.sources(what);
        Set<KeyCounter> taken = origins(out).sources.computeIfAbsent(what, k -> new ReferenceOpenHashSet<>());
        if (from.stream().noneMatch(taken::contains)) out.add(what, amount);
        taken.addAll(from);
    }

    /** {@code out.addAll(cached)}, with the cached counter's origins copied into out's. */
    public static void addAll(KeyCounter out, KeyCounter cached) {
        out.addAll(cached);
        Origins carried = ((CounterMetadata) cached).hbm$listingOrigins();
        if (carried != null) {
            carried.sources.forEach((what, from) -> origins(out).sources.computeIfAbsent(what, k -> new ReferenceOpenHashSet<>()).addAll(from));
        }
    }

    /** True while a simulation scope for that key and direction is open on this thread. */
    public static boolean simulating(AEKey what, boolean insert) {
        return SCOPES.get().stream().anyMatch(scope -> what.equals(scope.simulated) && scope.insert == insert);
    }
}
