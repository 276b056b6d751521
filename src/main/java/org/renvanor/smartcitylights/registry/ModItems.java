/*
 * Registers one item for each block in ModBlocks under the same name, plus LampConfiguratorItem
 * and LampLinkerItem, all placed in ModItemGroup.SMART_CITY_LIGHTS. The seven lamps use
 * SmartLightBlockItem and the pole a plain BlockItem. Every block lookup runs inside its supplier,
 * after block registration.
 */
package org.renvanor.smartcitylights.registry;

import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import org.renvanor.smartcitylights.Smartcitylights;
import org.renvanor.smartcitylights.item.LampConfiguratorItem;
import org.renvanor.smartcitylights.item.LampLinkerItem;
import org.renvanor.smartcitylights.item.SmartLightBlockItem;

public class ModItems {

    /**
     * Shares its mod id with ModBlocks.BLOCKS, so each item name here lines up with the block of
     * the same name.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, Smartcitylights.MODID);

    /**
     * Calling ModBlocks.DAY_LAMP.get() at class load instead of inside this supplier would fail,
     * because the block is not registered yet at that point; the same holds for every entry below.
     */
    public static final RegistryObject<Item> DAY_LAMP = ITEMS.register("day_lamp",
            () -> new SmartLightBlockItem(ModBlocks.DAY_LAMP.get(),
                    new Item.Properties().func_200916_a(ModItemGroup.SMART_CITY_LIGHTS)));

    public static final RegistryObject<Item> NIGHT_LAMP = ITEMS.register("night_lamp",
            () -> new SmartLightBlockItem(ModBlocks.NIGHT_LAMP.get(),
                    new Item.Properties().func_200916_a(ModItemGroup.SMART_CITY_LIGHTS)));

    public static final RegistryObject<Item> FLICKER_LAMP = ITEMS.register("flicker_lamp",
            () -> new SmartLightBlockItem(ModBlocks.FLICKER_LAMP.get(),
                    new Item.Properties().func_200916_a(ModItemGroup.SMART_CITY_LIGHTS)));

    public static final RegistryObject<Item> CUSTOM_LAMP = ITEMS.register("custom_lamp",
            () -> new SmartLightBlockItem(ModBlocks.CUSTOM_LAMP.get(),
                    new Item.Properties().func_200916_a(ModItemGroup.SMART_CITY_LIGHTS)));

    public static final RegistryObject<Item> PRESENCE_LAMP = ITEMS.register("presence_lamp",
            () -> new SmartLightBlockItem(ModBlocks.PRESENCE_LAMP.get(),
                    new Item.Properties().func_200916_a(ModItemGroup.SMART_CITY_LIGHTS)));

    public static final RegistryObject<Item> PEDESTRIAN_LAMP = ITEMS.register("pedestrian_lamp",
            () -> new SmartLightBlockItem(ModBlocks.PEDESTRIAN_LAMP.get(),
                    new Item.Properties().func_200916_a(ModItemGroup.SMART_CITY_LIGHTS)));

    public static final RegistryObject<Item> STREET_LAMP = ITEMS.register("street_lamp",
            () -> new SmartLightBlockItem(ModBlocks.STREET_LAMP.get(),
                    new Item.Properties().func_200916_a(ModItemGroup.SMART_CITY_LIGHTS)));

    /**
     * The pole gets a plain BlockItem rather than SmartLightBlockItem, in line with a block that
     * carries no light logic.
     */
    public static final RegistryObject<Item> LAMP_POLE = ITEMS.register("lamp_pole",
            () -> new BlockItem(ModBlocks.LAMP_POLE.get(),
                    new Item.Properties().func_200916_a(ModItemGroup.SMART_CITY_LIGHTS)));

    /**
     * Only the two tools add func_200917_a(1) to their properties; the block items leave that
     * setting at its default.
     */
    public static final RegistryObject<Item> LAMP_CONFIGURATOR = ITEMS.register("lamp_configurator",
            () -> new LampConfiguratorItem(new Item.Properties().func_200916_a(ModItemGroup.SMART_CITY_LIGHTS).func_200917_a(1)));

    public static final RegistryObject<Item> LAMP_LINKER = ITEMS.register("lamp_linker",
            () -> new LampLinkerItem(
                    new Item.Properties().func_200916_a(ModItemGroup.SMART_CITY_LIGHTS).func_200917_a(1)));
}
