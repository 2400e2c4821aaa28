// AE2 stand-in: AE2 block entity base.
package appeng.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

public class AEBaseBlockEntity extends BlockEntity {}
