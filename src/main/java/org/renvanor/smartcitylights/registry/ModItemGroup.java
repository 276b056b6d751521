/*
 * Defines the ItemGroup that ModItems assigns to every item; its overridden method returns a stack
 * of the NIGHT_LAMP block.
 */
package org.renvanor.smartcitylights.registry;

import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;

public class ModItemGroup {

    public static final ItemGroup SMART_CITY_LIGHTS = new ItemGroup("smartcitylights") {
        @Override
        public ItemStack func_78016_d() {
            return new ItemStack(ModBlocks.NIGHT_LAMP.get());
        }
    };
}
