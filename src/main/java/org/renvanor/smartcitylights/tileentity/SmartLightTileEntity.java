/*
 * Runs a smart lamp block on each server tick. It picks a config (a stored custom one, else the
 * block's default) and then either lights the lamp by player presence inside a time window or
 * passes its scheduling state to LampScheduler. The result is mirrored into the block state's LIT
 * and VARIANT properties. Lamps in a sync group skip their own schedule and are switched from
 * outside through applyGroupLit. Scheduler counters, the presence hold, the custom config and the
 * group id are saved to NBT and sent to clients, while the lit flag is restored from the block
 * state.
 */
package org.renvanor.smartcitylights.tileentity;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.block.LampScheduler;
import org.renvanor.smartcitylights.block.LampVariant;
import org.renvanor.smartcitylights.block.SmartLightBlock;
import org.renvanor.smartcitylights.block.TriggerType;
import org.renvanor.smartcitylights.registry.ModTileEntityTypes;

public class SmartLightTileEntity extends TileEntity implements ITickableTileEntity {

    private LampConfig customConfig;
    /**
     * Kept apart from customConfig because reading NBT without a config clears this flag but
     * leaves the old object in place, so both are checked before use.
     */
    private boolean hasCustomConfig = false;
    /**
     * Mutated in place by LampScheduler.tick, applyGroupLit and the presence logic; its counters
     * are persisted in NBT.
     */
    private final LampScheduler.State state = new LampScheduler.State();
    private Random rng;
    /**
     * Ticks the presence lamp stays lit after the last tick a player was detected.
     */
    private int presenceHoldRemaining = 0;
    @Nullable
    private UUID syncGroupId;

    public SmartLightTileEntity() {
        super(ModTileEntityTypes.SMART_LIGHT.get());
    }

    /**
     * Created once and reused. The seed is the packed block position, XORed with a value derived
     * from game time when a world is present, so lamps at different positions draw different
     * sequences.
     */
    private Random rng() {
        if (rng == null) {
            long seed = field_174879_c.func_218275_a();
            if (field_145850_b != null) {
                seed ^= field_145850_b.func_82737_E() * 2862933555777941757L + 3037000493L;
            }
            rng = new Random(seed);
        }
        return rng;
    }

    /* ---------------- time helpers ---------------- */

    public static long getTimeOfDay(World world) {
        // Wraps day time into one 24000-tick day and fixes negative remainders, e.g. -1000 % 24000
        // = -1000 becomes 23000.
        long t = world.func_72820_D() % 24000L;
        if (t < 0) t += 24000L;
        return t;
    }

    public static boolean isDayTime(World world) {
        return getTimeOfDay(world) < 12000L;
    }

    /* ---------------- config access ---------------- */

    public LampConfig getEffectiveConfig() {
        // A custom config wins; otherwise the block's default is used, and a blank config covers a
        // block that is not a SmartLightBlock.
        if (hasCustomConfig && customConfig != null) return customConfig;
        Block block = func_195044_w().func_177230_c();
        if (block instanceof SmartLightBlock) {
            return ((SmartLightBlock) block).getDefaultConfig();
        }
        return LampConfig.blank();
    }

    /* ---------------- sync groups ---------------- */

    @Nullable
    public UUID getSyncGroupId() {
        return syncGroupId;
    }

    public void setSyncGroupId(@Nullable UUID id) {
        this.syncGroupId = id;
        // Marks the chunk for saving, then pushes the new group id to clients.
        func_70296_d();
        syncToClients();
    }

    /**
     * Applies a lit state shared by this block's sync group.
     * Only the on/off flag and visuals change; scheduling fields
     * stay untouched.
     */
    public void applyGroupLit(boolean lit) {
        state.lit = lit;
        refreshVisual(lit);
    }

    /* ---------------- tick loop ---------------- */

    @Override
    public void func_73660_a() {
        // Runs only on the server, so clients only see results through block state and sync
        // packets.
        if (field_145850_b == null || field_145850_b.field_72995_K) return;

        LampConfig cfg = getEffectiveConfig();
        // Checked before the group test, so a presence lamp follows its own sensor even with a
        // sync group set.
        if (cfg.triggerType == TriggerType.PRESENCE) {
            tickPresence(cfg);
            return;
        }
        if (syncGroupId != null) {
            return; // grouped lamps get their lit state via applyGroupLit
        }
        LampScheduler.tick(state, cfg, getTimeOfDay(field_145850_b), rng());
        refreshVisual(state.lit);
    }

    /** Presence trigger: lamp is lit while a player is within radius, then for the hold time. */
    private void tickPresence(LampConfig cfg) {
        long time = getTimeOfDay(field_145850_b);
        boolean day = time < 12000L;

        boolean allowed;
        // Any window other than DAY, NIGHT or CUSTOM leaves the lamp allowed at every time of day.
        switch (cfg.window) {
            case DAY:
                allowed = day;
                break;
            case NIGHT:
                allowed = !day;
                break;
            case CUSTOM:
                allowed = LampScheduler.inCustomRange(time, cfg.startTick, cfg.endTick);
                break;
            default:
                allowed = true;
                break;
        }

        // Clearing the hold here stops a countdown left from the last window from lighting the
        // lamp when the next window opens.
        if (!allowed) {
            presenceHoldRemaining = 0;
            state.lit = false;
            refreshVisual(false);
            return;
        }

        // With presenceHoldTicks 40, each tick a player is near resets the hold to 40. After they
        // leave, the lamp stays lit for 40 more ticks while the counter falls to 0, then goes
        // dark.
        if (isPlayerNearby(cfg.presenceRadius)) {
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

    private boolean isPlayerNearby(double radius) {
        if (!(field_145850_b instanceof ServerWorld)) return false;
        // Distances are measured from the block's centre, hence the 0.5 offsets.
        double cx = field_174879_c.func_177958_n() + 0.5;
        double cy = field_174879_c.func_177956_o() + 0.5;
        double cz = field_174879_c.func_177952_p() + 0.5;
        // Comparing squared distances avoids a square root. Radius 8 gives 64; offsets (4, 4, 4)
        // give 48, which counts as nearby, and the edge itself is inclusive.
        double radiusSq = radius * radius;
        List<ServerPlayerEntity> players = ((ServerWorld) field_145850_b).func_217369_A();
        for (PlayerEntity player : players) {
            // Spectators never trigger a lamp.
            if (player.func_175149_v()) continue;
            Vector3d p = player.func_213303_ch();
            double dx = p.field_72450_a - cx;
            double dy = p.field_72448_b - cy;
            double dz = p.field_72449_c - cz;
            if (dx * dx + dy * dy + dz * dz <= radiusSq) return true;
        }
        return false;
    }

    /* ---------------- visual state ---------------- */

    private void refreshVisual(boolean lit) {
        if (field_145850_b == null) return;
        BlockState current = func_195044_w();
        BlockState updated = current;
        boolean changed = false;

        // Each property is changed only if the block state has it, so blocks without LIT or
        // VARIANT are left alone.
        if (current.func_235901_b_(SmartLightBlock.LIT)
                && current.func_177229_b(SmartLightBlock.LIT) != lit) {
            updated = updated.func_206870_a(SmartLightBlock.LIT, lit);
            changed = true;
        }

        if (current.func_235901_b_(SmartLightBlock.VARIANT)) {
            // The variant index is the ordinal of the LampVariant derived from the effective
            // config, so a config change can change the model.
            int variant = LampVariant.from(getEffectiveConfig()).ordinal();
            if (current.func_177229_b(SmartLightBlock.VARIANT) != variant) {
                updated = updated.func_206870_a(SmartLightBlock.VARIANT, variant);
                changed = true;
            }
        }

        // The block is written only when a property differs, avoiding a block update every tick;
        // flag 3 notifies neighbours and sends the change to clients.
        if (changed) {
            field_145850_b.func_180501_a(field_174879_c, updated, 3);
        }
    }

    /* ---------------- configuration ---------------- */

    /**
     * Stores a custom configuration on this block entity.
     * Scheduling state resets so the new cycle starts cleanly.
     */
    public void setCustomConfig(LampConfig config) {
        this.customConfig = config;
        this.hasCustomConfig = true;

        // -1 is the same value read uses when no stored toggle countdown exists; the lit flag is
        // kept, so the lamp does not flicker on reconfiguration.
        state.ticksUntilToggle = -1;
        state.burstTogglesLeft = 0;
        state.burstTicksLeft = 0;
        presenceHoldRemaining = 0;

        func_70296_d();
        // Called after the config is stored, so the variant is recomputed from the new config.
        refreshVisual(state.lit);
        syncToClients();
    }

    /* ---------------- networking ---------------- */

    private void syncToClients() {
        if (field_145850_b == null || field_145850_b.field_72995_K) return;
        BlockState s = func_195044_w();
        // Sends a block update with an unchanged state, which makes clients request the update
        // tag.
        field_145850_b.func_184138_a(field_174879_c, s, s, 3);
        if (field_145850_b instanceof ServerWorld) {
            ((ServerWorld) field_145850_b).func_72863_F().func_217217_a(field_174879_c);
        }
    }

    @Override
    public CompoundNBT func_189517_E_() {
        // The initial chunk sync carries the same full NBT that is saved to disk.
        return func_189515_b(new CompoundNBT());
    }

    @Override
    public void handleUpdateTag(BlockState state, CompoundNBT tag) {
        func_230337_a_(state, tag);
    }

    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // Per-block updates carry the full saved NBT, which onDataPacket reads back through the
        // same read method.
        return new SUpdateTileEntityPacket(field_174879_c, -1, func_189515_b(new CompoundNBT()));
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket packet) {
        func_230337_a_(func_195044_w(), packet.func_148857_g());
    }

    /* ---------------- persistence ---------------- */

    @Override
    public void func_230337_a_(BlockState blockState, CompoundNBT nbt) {
        super.func_230337_a_(blockState, nbt);

        // A missing key falls back to -1, matching the reset in setCustomConfig; the other
        // counters default to 0 when absent.
        state.ticksUntilToggle = nbt.func_74764_b("TicksUntilToggle")
                ? nbt.func_74762_e("TicksUntilToggle") : -1;
        state.burstTogglesLeft = nbt.func_74762_e("BurstTogglesLeft");
        state.burstTicksLeft = nbt.func_74762_e("BurstTicksLeft");

        // The lit flag is taken from the block state.
        state.lit = blockState.func_235901_b_(SmartLightBlock.LIT)
                && blockState.func_177229_b(SmartLightBlock.LIT);

        // Restored so a hold in progress continues after a reload.
        presenceHoldRemaining = nbt.func_74762_e("PresenceHoldRemaining");

        // Without a stored compound the block's default config is used.
        if (nbt.func_150297_b("LampConfig", 10)) {
            // Reached only when the key holds an NBT compound (type id 10); any other type keeps
            // the block's default config.
            customConfig = LampConfig.read(nbt.func_74775_l("LampConfig"));
            hasCustomConfig = true;
        } else {
            hasCustomConfig = false;
        }

        if (nbt.func_74764_b("SyncGroup")) {
            try {
                // A malformed string leaves the lamp ungrouped instead of failing the load.
                syncGroupId = UUID.fromString(nbt.func_74779_i("SyncGroup"));
            } catch (IllegalArgumentException e) {
                syncGroupId = null;
            }
        } else {
            syncGroupId = null;
        }
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        super.func_189515_b(compound);

        compound.func_74768_a("TicksUntilToggle", state.ticksUntilToggle);
        compound.func_74768_a("BurstTogglesLeft", state.burstTogglesLeft);
        compound.func_74768_a("BurstTicksLeft", state.burstTicksLeft);
        compound.func_74768_a("PresenceHoldRemaining", presenceHoldRemaining);
        // Only a custom config is written, so a lamp on its block default keeps following the
        // default.
        if (hasCustomConfig && customConfig != null) {
            compound.func_218657_a("LampConfig", customConfig.write(new CompoundNBT()));
        }
        if (syncGroupId != null) {
            compound.func_74778_a("SyncGroup", syncGroupId.toString());
        }
        return compound;
    }
}
