package com.selnera.neoforge.inventory;

import appeng.api.stacks.AEKey;
import appeng.crafting.inv.ListCraftingInventory;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.jspecify.annotations.Nullable;

/** An AE2 crafting block's pending crafting inventory, read from and written back to its previous state. */
public interface AE2CraftingSlotSource {

    @Nullable ListCraftingInventory craftingInventory();

    boolean craftingInventoryResident();

    /** Writes the inventory back into the block's previous state. */
    void publishCraftingInventory();

    /** The block entity itself while it stands in a level, else null. */
    default @Nullable BlockEntity inventoryOwner() {
        BlockEntity self = (BlockEntity) this;
        return self.getLevel() != null ? self : null;
    }

    /** The inventory's change listener. */
    default void craftingKeyChanged(AEKey what) {
        publishCraftingInventory();
    }
}
