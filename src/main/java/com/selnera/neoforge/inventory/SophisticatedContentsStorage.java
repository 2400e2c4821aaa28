package com.selnera.neoforge.inventory;

import java.util.UUID;

import net.p3pp3rf1y.sophisticatedcore.inventory.ContainerContents;

import org.jspecify.annotations.Nullable;

/** Backpack contents records by backpack id; implemented on BackpackStorage by MixinBackpackStorage. */
public interface SophisticatedContentsStorage {

    @Nullable ContainerContents storedContents(UUID id);
}
