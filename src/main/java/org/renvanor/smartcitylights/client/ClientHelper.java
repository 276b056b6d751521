/*
 * Builds a LampConfiguratorScreen from an optional starting config and an optional block position,
 * and passes it to the Minecraft client. A null position puts the screen in create mode rather
 * than edit mode.
 */
package org.renvanor.smartcitylights.client;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.util.math.BlockPos;

import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.client.gui.LampConfiguratorScreen;

public class ClientHelper {

    public static void openConfiguratorScreen(@Nullable LampConfig initial, @Nullable BlockPos editPos) {
        Minecraft.func_71410_x().func_147108_a(new LampConfiguratorScreen(initial, editPos));
    }
}
