/*
 * Covers the inventory tracking hooks. It checks conditional replacement on NeoForge item handlers
 * and AE2 internal inventories, and that slots are bound once with writes reported. It also checks
 * which sources AE2 block entities expose and how a crafting core's inventory is written back and
 * saved. Finally, it checks that backpack lookups follow the storage record. A listener in the
 * constructor collects every event into reports.
 */
package com.selnera.inventory;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;
import appeng.blockentity.AEBaseInvBlockEntity;
import appeng.blockentity.crafting.CraftingBlockEntity;
import appeng.blockentity.inventory.AppEngCellInventory;
import appeng.me.cluster.implementations.CraftingCPUCluster;
import appeng.util.inv.AppEngInternalInventory;
import com.selnera.neoforge.inventory.*;
import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.*;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackStorage;
import net.p3pp3rf1y.sophisticatedcore.inventory.ContainerContents;
import org.junit.jupiter.api.Test;

class InventoryTest {
	final ItemStack stone = new ItemStack("stone", 3);
	final List<Object> reports = new ArrayList<>();

	InventoryTest() {
		InventoryChanges.listen(new InventoryChanges.Listener() {
			// Layout events add the block entity and slot events add the slot index, so reports
			// shows both kinds in order.
			public void storageLayoutChanged(BlockEntity owner) { reports.add(owner); }

			public void slotChanged(SlotSource source, int slot) { reports.add(slot); }
		});
	}

	static List<Object> sources(BlockEntity block) {
		List<Object> sources = new ArrayList<>();
		((TrackedStorage) block).inventorySources(sources::add);
		return sources;
	}

	@Test
	void handlerReplacesTheHeldStackOnlyOutsideTransactions() {
		SlotSource handler = (SlotSource) new ItemStacksResourceHandler(1);
		ItemStack held = handler.storedItem(0);
		try (Transaction tx = Transaction.openRoot()) {
			// Inside an open transaction the replace is refused even though held matches.
			assertFalse(handler.replaceStoredItem(0, held, stone));
		}
		// Outside a transaction a stale expected stack is refused, and the matching one succeeds.
		assertFalse(handler.replaceStoredItem(0, stone, stone));
		assertTrue(handler.replaceStoredItem(0, held, stone));
		assertTrue(ItemStack.matches(stone, handler.storedItem(0)));
	}

	@Test
	void internalInventoryRefusesInItsTransactionalCode() throws Exception {
		AppEngInternalInventory inventory = new AppEngInternalInventory(1);
		// Sets the private flag by reflection, putting the inventory inside its own transactional
		// code for the first attempt.
		var flag = AppEngInternalInventory.class.getDeclaredField("inTransactionalCode");
		flag.setAccessible(true);
		flag.set(inventory, true);
		assertFalse(((SlotSource) inventory).replaceStoredItem(0, ItemStack.EMPTY, stone));
		flag.set(inventory, false);
		assertTrue(((SlotSource) inventory).replaceStoredItem(0, ItemStack.EMPTY, stone));
	}

	@Test
	void cellInventoryBindsItsSlotsOnceAndReportsChanges() {
		SlotSource cells = (SlotSource) new AppEngCellInventory(2);
		cells.bindInventorySlots();
		// A second bind must not wrap again; the single report below shows the write passed
		// through one tracking list.
		cells.bindInventorySlots();
		assertTrue(cells.replaceStoredItem(1, ItemStack.EMPTY, stone));
		// Only slot 1 is reported, once.
		assertEquals(List.of(1), reports);
	}

	@Test
	void blockEntityReportsItsInternalInventory() {
		AppEngInternalInventory inventory = new AppEngInternalInventory(1);
		assertEquals(List.of(inventory), sources(new AEBaseInvBlockEntity() {
			public AppEngInternalInventory getInternalInventory() { return inventory; }
		}));
	}

	@Test
	void craftingInventoryIsWrittenBackSavedAndReportedByTheCpuCore() {
		// A saved state with an empty inventory list, a job tag and a selection mode, loaded as
		// the core's previous state.
		TagValueOutput state = new TagValueOutput();
		state.childrenList("inventory");
		state.store("job", CompoundTag.CODEC, new CompoundTag());
		state.putString("cpu_selection_mode", "ANY");
		CraftingBlockEntity core = new CraftingBlockEntity(), other = new CraftingBlockEntity();
		core.setLevel(new ServerLevel());
		core.setPreviousState(TagValueInput.create(null, null, state));
		AE2CraftingSlotSource block = (AE2CraftingSlotSource) core;
		// Before any cluster forms, the core reports itself as its crafting source.
		assertEquals(List.of(block), sources(core));
		block.craftingInventory().insert(new AEKey("iron"), 2, Actionable.MODULATE);
		// The 2 iron inserted appear in the first entry of the previous state's inventory list, so
		// the write-back targets that state.
		assertEquals(2, core.getPreviousState().childrenListOrEmpty("inventory").iterator().next().getLongOr("amount", 0));
		TagValueOutput saved = new TagValueOutput();
		core.saveAdditional(saved);
		// The save is expected to carry the core flag, the inventory, the job and the selection
		// mode read from the previous state.
		assertEquals(List.of(true, true, true, "ANY"), List.of(saved.getBoolean("core").get(), saved.get("inventory") != null,
				saved.getCompound("job").isPresent(), saved.getString("cpu_selection_mode").get()));
		CraftingCPUCluster cpu = new CraftingCPUCluster(List.of(core, other));
		cpu.done();
		// By now three layout events for core are expected and none for other.
		assertEquals(List.of(core, core, core), reports);
		// Inside the cluster the core reports the CPU inventory instead of itself, and other
		// reports nothing.
		assertEquals(List.of(cpu.craftingLogic.getInventory()), sources(core));
		assertEquals(List.of(), sources(other));
	}

	@Test
	void backpackContentsFollowTheRecord() {
		UUID id = UUID.randomUUID();
		BackpackStorage storage = BackpackStorage.get();
		// No record exists yet, and this lookup must not create one.
		assertNull(SophisticatedItemInteriors.contents(id));
		ContainerContents created = storage.getOrCreateBackpackContents(id), replaced = new ContainerContents();
		// The cached miss must not hide the record created just before.
		assertSame(created, SophisticatedItemInteriors.contents(id));
		assertSame(created, storage.getOrCreateBackpackContents(id));
		storage.setBackpackContents(id, replaced);
		// Each replacement or removal of the record must show in the next lookup.
		assertSame(replaced, SophisticatedItemInteriors.contents(id));
		storage.removeBackpackContents(id);
		assertNull(SophisticatedItemInteriors.contents(id));
	}
}
