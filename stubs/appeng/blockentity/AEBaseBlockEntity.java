// AE2 stand-in: the base of AE2's block entities.
package appeng.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

public class AEBaseBlockEntity extends BlockEntity {}
