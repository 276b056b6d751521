/*
 * Item that, used on a SmartLightTileEntity, picks a config for that lamp and passes it with the
 * position to ClientHelper.openConfiguratorScreen; used without a block, it opens the same screen
 * with null config and null position. The screen call goes through DistExecutor for the CLIENT
 * distribution and only when world.field_72995_K is true, while both paths report SUCCESS.
 */
package org.renvanor.smartcitylights.item;

import java.util.UUID;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResult;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.client.ClientHelper;
import org.renvanor.smartcitylights.sync.LampSyncManager;
import org.renvanor.smartcitylights.tileentity.SmartLightTileEntity;

public class LampConfiguratorItem extends Item {

    public LampConfiguratorItem(Properties properties) {
        super(properties);
    }

    @Override
    public ActionResultType func_195939_a(ItemUseContext context) {
        World world = context.func_195991_k();
        BlockPos pos = context.func_195995_a();
        TileEntity te = world.func_175625_s(pos);
        if (!(te instanceof SmartLightTileEntity)) {
            // Any other block, or a block without a tile entity, returns PASS so the use is left
            // to other handling.
            return ActionResultType.PASS;
        }
        if (world.field_72995_K) {
            SmartLightTileEntity lamp = (SmartLightTileEntity) te;
            LampConfig effective = lamp.getEffectiveConfig();
            UUID group = lamp.getSyncGroupId();
            LampConfig groupConfig = group != null ? LampSyncManager.getGroupConfig(world, group) : null;
            // When the lamp has no group, or LampSyncManager returns null for it, the lamp's own
            // effective config is shown instead.
            LampConfig current = groupConfig != null ? groupConfig : effective;
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHelper.openConfiguratorScreen(current, pos));
        }
        return ActionResultType.SUCCESS;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        if (world.field_72995_K) {
            // Null for both arguments marks the no-lamp case, distinct from the lamp branch that
            // always passes a position.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHelper.openConfiguratorScreen(null, null));
        }
        return new ActionResult<>(ActionResultType.SUCCESS, player.func_184586_b(hand));
    }
}
