/*
 * Registers the tile entity type behind every SmartLightTileEntity, building it lazily from the
 * lamp blocks in ModBlocks.
 */
package org.renvanor.smartcitylights.registry;

import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import org.renvanor.smartcitylights.Smartcitylights;
import org.renvanor.smartcitylights.tileentity.SmartLightTileEntity;

/**
 * Registry for all mod tile entity types.
 * One type covers all 7 lamp block variants.
 */
public class ModTileEntityTypes {

    public static final DeferredRegister<TileEntityType<?>> TILE_ENTITIES =
            DeferredRegister.create(ForgeRegistries.TILE_ENTITIES, Smartcitylights.MODID);

    /**
     * The type is tied to exactly the seven lamp blocks listed, and LAMP_POLE is left out. A new
     * lamp block added to ModBlocks must be added here too. The blocks are fetched inside the
     * supplier because they resolve only after block registration.
     */
    public static final RegistryObject<TileEntityType<SmartLightTileEntity>> SMART_LIGHT =
            TILE_ENTITIES.register("smart_light",
                    () -> TileEntityType.Builder.func_223042_a(
                            SmartLightTileEntity::new,
                            ModBlocks.DAY_LAMP.get(),
                            ModBlocks.NIGHT_LAMP.get(),
                            ModBlocks.FLICKER_LAMP.get(),
                            ModBlocks.CUSTOM_LAMP.get(),
                            ModBlocks.PRESENCE_LAMP.get(),
                            ModBlocks.PEDESTRIAN_LAMP.get(),
                            ModBlocks.STREET_LAMP.get()
                    ).func_206865_a(null));
}
