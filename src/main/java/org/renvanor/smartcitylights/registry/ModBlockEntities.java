/*
 * Creates the block entity type for the smart lamps and hands it to the game registry when the
 * class is loaded. FabricBlockEntityTypeBuilder pairs the SmartLightBlockEntity constructor with
 * the seven ModBlocks lamps, so each of those blocks gets that entity.
 */
package org.renvanor.smartcitylights.registry;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.renvanor.smartcitylights.block.entity.SmartLightBlockEntity;

public class ModBlockEntities {

    /**
     * The type is built and registered under the id "smartcitylights:smart_light" in this static
     * initializer. Adding a new lamp block means listing it in the array below.
     */
    public static final class_2591<SmartLightBlockEntity> SMART_LIGHT = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655("smartcitylights", "smart_light"),
            FabricBlockEntityTypeBuilder.create(
                    SmartLightBlockEntity::new,
                    new class_2248[]{
                            ModBlocks.DAY_LAMP,
                            ModBlocks.NIGHT_LAMP,
                            ModBlocks.FLICKER_LAMP,
                            ModBlocks.CUSTOM_LAMP,
                            ModBlocks.PRESENCE_LAMP,
                            ModBlocks.PEDESTRIAN_LAMP,
                            ModBlocks.STREET_LAMP
                    }
            ).build()
    );

    /**
     * The body is empty; calling it only loads the class, which runs the static initializer above
     * at that point.
     */
    public static void init() {}
}
