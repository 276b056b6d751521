package org.renvanor.smartcitylights.block.entity;

import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;
import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.block.LampScheduler;
import org.renvanor.smartcitylights.block.LampVariant;
import org.renvanor.smartcitylights.block.SmartLightBlock;
import org.renvanor.smartcitylights.block.TriggerType;
import org.renvanor.smartcitylights.registry.ModBlockEntities;

/**
 * Stores the per-lamp schedule {@link LampConfig} (or null to use the block-type default),
 * the live {@link LampScheduler.State} for random toggle timing, and walks itself forward
 * on each server tick. The light state itself is reflected into the {@link SmartLightBlock#LIT}
 * blockstate.
 */
public class SmartLightBlockEntity extends class_2586 {

    /** Null = no per-lamp override; use the block's {@link SmartLightBlock#getDefaultConfig()}. */
    private LampConfig customConfig;
    private boolean hasCustomConfig = false;

    private final LampScheduler.State state = new LampScheduler.State();

    /** Seeded lazily per-instance from world + position, never serialized. */
    private Random rng;

    /** PRESENCE: ticks left while treating a lamp as still lit after no player is within the radius. */
    private int presenceHoldRemaining = 0;

    /** Non-null when this lamp participates in a synchronized group. */
    @Nullable
    private UUID syncGroupId;

    public SmartLightBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.SMART_LIGHT, pos, state);
    }

    private Random rng() {
        if (rng == null) {
            long seed = field_11867.method_10063();
            // Position alone gives the base seed, so lamps at different positions draw different
            // toggle sequences; the world value is mixed in only once the lamp has a world.
            if (this.field_11863 != null) seed ^= this.field_11863.method_8510() * 2862933555777941757L + 3037000493L;
            rng = new Random(seed);
        }
        return rng;
    }

    /**
     * Time-of-day on a 24000-tick cycle.
     */
    public static long getTimeOfDay(class_1937 world) {
        // Java's % keeps the sign of the dividend, so a negative time needs the shift: -100 %
        // 24000 is -100, which becomes 23900.
        long t = world.method_8532() % 24000L;
        if (t < 0) t += 24000L;
        return t;
    }

    public static boolean isDayTime(class_1937 world) {
        long t = getTimeOfDay(world);
        // Day is the first half of the cycle, ticks 0 to 11999.
        return t < 12000L;
    }

    public LampConfig getEffectiveConfig() {
        // Both must hold; after a load without a LampConfig tag the flag is false and any old
        // customConfig object is ignored.
        if (hasCustomConfig && customConfig != null) return customConfig;
        if (method_11010().method_26204() instanceof SmartLightBlock slb) {
            return slb.getDefaultConfig();
        }
        // Fallback when the block is no longer a SmartLightBlock, so callers never get null.
        return LampConfig.blank();
    }

    @Nullable
    public UUID getSyncGroupId() {
        return syncGroupId;
    }

    public void setSyncGroupId(@Nullable UUID id) {
        this.syncGroupId = id;
        // Marks the entity for saving and pushes the new group id to clients.
        method_5431();
        syncToClients();
    }

    /**
     * Sets the lit state on behalf of this lamp's synchronized group. While a lamp is in a group
     * its own scheduler does not run.
     */
    public void applyGroupLit(boolean lit) {
        // Not marked for saving; the lit value survives a reload through the blockstate, which
        // load reads back.
        this.state.lit = lit;
        refreshVisual(lit);
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 blockState, SmartLightBlockEntity be) {
        // Only a world whose field_9236 is false advances lamps; the result reaches clients
        // through the LIT blockstate.
        if (world.field_9236) return;
        LampConfig cfg = be.getEffectiveConfig();

        // PRESENCE mode short-circuits everything else: no random schedule, no burst, no phase.
        if (cfg.triggerType == TriggerType.PRESENCE) {
            be.tickPresence(world, cfg);
            return;
        }

        // Synchronized lamps have their lit state driven by their group, so we don't run our
        // own scheduler here.
        if (be.syncGroupId != null) return;

        long t = getTimeOfDay(world);
        LampScheduler.tick(be.state, cfg, t, be.rng());
        be.refreshVisual(be.state.lit);
    }

    private void tickPresence(class_1937 world, LampConfig cfg) {
        long t = getTimeOfDay(world);
        boolean day = t < 12000L;
        boolean inWindow;
        switch (cfg.window) {
            case DAY   -> inWindow = day;
            case NIGHT -> inWindow = !day;
            case CUSTOM -> inWindow = LampScheduler.inCustomRange(t, cfg.startTick, cfg.endTick);
            // Any other window value counts as always allowed.
            default -> inWindow = true;
        }
        if (!inWindow) {
            // Outside the allowed window: turn off immediately and clear any leftover hold.
            presenceHoldRemaining = 0;
            state.lit = false;
            refreshVisual(false);
            return;
        }

        if (isPlayerNearby(world, cfg.presenceRadius)) {
            // Every tick a player is in range refills the hold, so with a hold of 40 the lamp
            // stays lit for 40 ticks after the last player leaves, then goes off.
            presenceHoldRemaining = cfg.presenceHoldTicks;
            state.lit = true;
        } else if (presenceHoldRemaining > 0) {
            presenceHoldRemaining--;
            state.lit = true;
        } else {
            state.lit = false;
        }
        refreshVisual(state.lit);
    }

    private boolean isPlayerNearby(class_1937 world, double radius) {
        if (!(world instanceof class_3218 sw)) return false;
        // Distance is measured from the block centre, hence the 0.5 offsets.
        double cx = field_11867.method_10263() + 0.5;
        double cy = field_11867.method_10264() + 0.5;
        double cz = field_11867.method_10260() + 0.5;
        // Squared distances are compared to avoid a square root; a player exactly on the radius
        // counts as near.
        double radSq = radius * radius;
        for (var player : sw.method_18456()) {
            // Players for whom method_7325 is true never keep the lamp lit.
            if (player.method_7325()) continue;
            class_243 p = player.method_19538();
            double dx = p.field_1352 - cx, dy = p.field_1351 - cy, dz = p.field_1350 - cz;
            if (dx * dx + dy * dy + dz * dz <= radSq) return true;
        }
        return false;
    }

    /** Push current config + lit values to the block state so the variant model and lit state update. */
    private void refreshVisual(boolean lit) {
        if (field_11863 == null) return;
        class_2680 state = method_11010();
        class_2680 next = state;
        boolean changed = false;
        // Each property is only touched when the state has it and its value differs, so a tick
        // with no change writes nothing.
        if (state.method_28498(SmartLightBlock.LIT) && state.method_11654(SmartLightBlock.LIT) != lit) {
            next = next.method_11657(SmartLightBlock.LIT, lit);
            changed = true;
        }
        if (state.method_28498(SmartLightBlock.VARIANT)) {
            // The variant index is the ordinal LampVariant picks for the effective config, so a
            // config change can switch the model.
            int v = LampVariant.from(getEffectiveConfig()).ordinal();
            if (state.method_11654(SmartLightBlock.VARIANT) != v) {
                next = next.method_11657(SmartLightBlock.VARIANT, v);
                changed = true;
            }
        }
        if (changed) field_11863.method_8652(field_11867, next, 3);
    }

    public void setCustomConfig(LampConfig config) {
        this.customConfig = config;
        this.hasCustomConfig = true;
        // Counters go back to the values a load without stored counts would give, so timing
        // restarts under the new config; the current lit value is kept.
        this.state.ticksUntilToggle = -1;
        this.state.burstTogglesLeft = 0;
        this.state.burstTicksLeft = 0;
        this.presenceHoldRemaining = 0;
        method_5431();
        refreshVisual(state.lit);
        syncToClients();
    }

    private void syncToClients() {
        if (field_11863 instanceof class_3218 sw) {
            sw.method_14178().method_14128(field_11867);
        }
    }

    @Override
    @Nullable
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return method_38244(registryLookup);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11014(nbt, lookup);
        // A missing tag means -1, the same value setCustomConfig resets to.
        state.ticksUntilToggle = nbt.method_10545("TicksUntilToggle") ? nbt.method_10550("TicksUntilToggle") : -1;
        state.burstTogglesLeft = nbt.method_10550("BurstTogglesLeft");
        state.burstTicksLeft   = nbt.method_10550("BurstTicksLeft");

        // Sync scheduler's lit state with the persisted blockstate on load.
        class_2680 blockState = method_11010();
        state.lit = blockState.method_28498(SmartLightBlock.LIT) && blockState.method_11654(SmartLightBlock.LIT);

        presenceHoldRemaining = nbt.method_10550("PresenceHoldRemaining");

        if (nbt.method_10545("LampConfig")) {
            customConfig = LampConfig.read(nbt.method_10562("LampConfig"));
            hasCustomConfig = true;
        } else {
            hasCustomConfig = false;
        }

        if (nbt.method_10545("SyncGroup")) {
            try {
                syncGroupId = UUID.fromString(nbt.method_10558("SyncGroup"));
            } catch (IllegalArgumentException ignored) {
                syncGroupId = null;
            }
        } else {
            syncGroupId = null;
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11007(nbt, lookup);
        nbt.method_10569("TicksUntilToggle", state.ticksUntilToggle);
        nbt.method_10569("BurstTogglesLeft", state.burstTogglesLeft);
        nbt.method_10569("BurstTicksLeft", state.burstTicksLeft);
        nbt.method_10569("PresenceHoldRemaining", presenceHoldRemaining);
        // Written only for a per-lamp override and a set group, so their absence on load means
        // "block default" and "no group".
        if (hasCustomConfig && customConfig != null) {
            nbt.method_10566("LampConfig", customConfig.write(new class_2487()));
        }
        if (syncGroupId != null) {
            nbt.method_10582("SyncGroup", syncGroupId.toString());
        }
    }
}
