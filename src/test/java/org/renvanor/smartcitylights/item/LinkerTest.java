/*
 * Exercises the lamp linker item through TestHost: the first use on a lamp sets an anchor and the
 * second links the two lamps, and each result is reported to the player as a chat message. Lamps
 * are night lamps placed along x at height 64. group reads a lamp's sync group id, last returns
 * the newest message, and link performs both uses and returns only the final message.
 */
package org.renvanor.smartcitylights.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.util.ActionResultType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;

import org.junit.jupiter.api.Test;
import org.renvanor.smartcitylights.TestHost;
import org.renvanor.smartcitylights.registry.ModBlocks;
import org.renvanor.smartcitylights.registry.ModItems;
import org.renvanor.smartcitylights.sync.LampSyncSavedData;

class LinkerTest {

    private final TestHost host = new TestHost();

    private BlockPos lamp(int x) {
        return host.place(ModBlocks.NIGHT_LAMP, x, 64, 0);
    }

    private UUID group(BlockPos pos) {
        return TestHost.lamp(host.server, pos).getSyncGroupId();
    }

    private String last() {
        List<ITextComponent> sent = host.player.messages;
        return sent.get(sent.size() - 1).getString();
    }

    private String link(BlockPos first, BlockPos second) {
        TestHost.use(host.player, first);
        TestHost.use(host.player, second);
        return last();
    }

    @Test
    void firstUseSetsTheAnchorAndSecondLinksANewGroupOfTwo() {
        BlockPos a = lamp(0);
        BlockPos b = lamp(1);
        TestHost.hold(host.player, ModItems.LAMP_LINKER);
        assertEquals(ActionResultType.SUCCESS, TestHost.use(host.player, a));
        assertEquals("Anchor lamp set. Use the linker on another lamp to link them.", last());
        assertNull(group(a));
        assertEquals(ActionResultType.SUCCESS, TestHost.use(host.player, b));
        assertEquals("Lamps linked: the group has 2 lamps.", last());
        assertNotNull(group(a));
        assertEquals(group(a), group(b));
    }

    @Test
    void linkerJoinsMergesCancelsAndRefusesWithTheGroupSize() {
        BlockPos a = lamp(0), b = lamp(1), c = lamp(2), d = lamp(3), e = lamp(4), f = lamp(5);
        TestHost.hold(host.player, ModItems.LAMP_LINKER);
        // Using the anchor lamp again cancels rather than linking a lamp to itself.
        assertEquals("Linking cancelled.", link(a, a));
        assertNull(group(a));
        link(a, b);
        // An ungrouped lamp joins an existing group whichever of the two is used first.
        assertEquals("Lamps linked: the group has 3 lamps.", link(c, a));
        assertEquals("Lamps linked: the group has 4 lamps.", link(a, d));
        // Both lamps already share a group, so nothing changes.
        assertEquals("That lamp is already in this group.", link(d, c));
        link(e, f);
        // Linking two groups merges them (4 plus 2), leaving a single group in the saved data.
        assertEquals("Lamps linked: the group has 6 lamps.", link(a, e));
        for (BlockPos p : Arrays.asList(b, c, d, e, f)) assertEquals(group(a), group(p));
        assertEquals(1, LampSyncSavedData.get(host.server).groups.size());

        BlockPos g = lamp(6), h = lamp(7);
        BlockPos pole = host.place(ModBlocks.LAMP_POLE, 8, 64, 0);
        int sent = host.player.messages.size();
        TestHost.use(host.player, g);
        // With g as anchor, uses on a pole or an empty position pass and send nothing: the only
        // new message is g's anchor message.
        assertEquals(ActionResultType.PASS, TestHost.use(host.player, pole));
        assertEquals(ActionResultType.PASS, TestHost.use(host.player, new BlockPos(9, 64, 0)));
        assertEquals(sent + 1, host.player.messages.size());
        // Replacing the anchor lamp with a pole makes the pending link fail and leaves h
        // ungrouped, which shows the anchor outlived the passed uses.
        host.place(ModBlocks.LAMP_POLE, 6, 64, 0);
        TestHost.use(host.player, h);
        assertEquals("These lamps could not be linked.", last());
        assertNull(group(h));

        TestHost.hold(host.clientPlayer, ModItems.LAMP_LINKER);
        // On the client the linker still reports SUCCESS but sends no messages.
        assertEquals(ActionResultType.SUCCESS, TestHost.use(host.clientPlayer, h));
        assertTrue(host.clientPlayer.messages.isEmpty());
    }
}
