package com.selnera.inventory;

import java.util.function.Consumer;

/** A storage that reports the inventory sources it holds. */
public interface TrackedStorage {

    void inventorySources(Consumer<Object> sources);
}
