package com.selnera.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** A slot source whose slots are one list. */
public interface ListSlotSource extends SlotSource {

    /** True when stored items may be changed in place, false when only through set. */
    boolean directStoredMutation();

    NonNullList<ItemStack> inventorySlotList();

    void inventorySlotList(NonNullList<ItemStack> slots);

    @Override
    default int storedSlotCount() {
        return inventorySlotList().size();
    }

    @Override
    default ItemStack storedItem(int slot) {
        return inventorySlotList().get(slot);
    }

    /** Tracks the slot list for this source, unless it already is. */
    @Override
    default void bindInventorySlots() {
        NonNullList<ItemStack> items = inventorySlotList();
        if (!(items instanceof StoredInventory watched && watched.owns(this))) {
            inventorySlotList(StoredInventory.track(this, items));
        }
    }
}
