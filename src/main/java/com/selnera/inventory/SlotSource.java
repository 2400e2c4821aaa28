package com.selnera.inventory;

import net.minecraft.world.item.ItemStack;

/** A store of item slots whose contents are read, tracked and replaced slot by slot. */
public interface SlotSource {

    int storedSlotCount();

    ItemStack storedItem(int slot);

    /** Binds the slots to a list that reports each change to {@link InventoryChanges}. */
    void bindInventorySlots();

    /**
     * Replaces the item in the slot when it still holds {@code expected}; true when the replacement was made.
     */
    boolean replaceStoredItem(int slot, ItemStack expected, ItemStack replacement);
}
