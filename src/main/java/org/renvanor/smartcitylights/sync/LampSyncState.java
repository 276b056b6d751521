/*
 * Keeps lamp group data in per-world saved data, keyed by group UUID. Each GroupInfo holds one
 * shared config, one scheduler state and the positions of its member lamps. get fetches the
 * instance through the world's persistent state manager using TYPE and ID. TYPE builds a fresh
 * instance when nothing is stored and uses readFromNbt when data exists. method_75 writes the same
 * "Groups" layout that readFromNbt parses, so key names must stay in step across the two methods.
 */
package org.renvanor.smartcitylights.sync;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;
import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.block.LampScheduler;

/** Persistent authority for all synced lamp groups. */
public class LampSyncState extends class_18 {

    private static final String ID = "smartcitylights_sync";

    /**
     * Callers read and change this public map directly; it is what method_75 saves.
     */
    public final Map<UUID, GroupInfo> groups = new HashMap<>();

    public static class GroupInfo {
        public LampConfig config;
        /**
         * The field is final, so scheduler code updates the state's fields in place rather than
         * replacing the object.
         */
        public final LampScheduler.State state = new LampScheduler.State();
        /**
         * Being a set, a position added twice is stored once.
         */
        public final Set<class_2338> members = new HashSet<>();
        /** Lazily created per-group RNG. */
        private Random rng;
        /**
         * Created on first use and never saved, so after a load each group starts with a new
         * unseeded Random.
         */
        public Random rng() {
            if (rng == null) rng = new Random();
            return rng;
        }
    }

    public static final class_18.class_8645<LampSyncState> TYPE = new class_18.class_8645<>(
            LampSyncState::new,
            LampSyncState::readFromNbt,
            null
    );

    public static LampSyncState get(class_3218 world) {
        return world.method_17983().method_17924(TYPE, ID);
    }

    @Nullable
    public static LampSyncState getIfPresent(class_1937 world) {
        // Returns null for any world that is not a class_3218, so callers must check the result.
        return world instanceof class_3218 sw ? get(sw) : null;
    }

    private static LampSyncState readFromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
        LampSyncState result = new LampSyncState();
        // 10 = compound tag type
        class_2499 list = nbt.method_10554("Groups", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 c = list.method_10602(i);
            UUID id;
            // An entry whose Id does not parse as a UUID is skipped without aborting the rest of
            // the load.
            try { id = UUID.fromString(c.method_10558("Id")); } catch (IllegalArgumentException e) { continue; }
            GroupInfo info = new GroupInfo();
            info.config = LampConfig.read(c.method_10562("Config"));
            info.state.lit               = c.method_10577("Lit");
            // An absent key yields -1, which keeps it apart from any stored value; method_75 also
            // writes -1, so that value survives a save and load.
            info.state.ticksUntilToggle  = c.method_10545("TicksUntilToggle") ? c.method_10550("TicksUntilToggle") : -1;
            info.state.burstTogglesLeft  = c.method_10550("BurstTogglesLeft");
            info.state.burstTicksLeft    = c.method_10550("BurstTicksLeft");
            class_2499 membersNbt = c.method_10554("Members", 10);
            for (int j = 0; j < membersNbt.size(); j++) {
                class_2487 posNbt = membersNbt.method_10602(j);
                info.members.add(new class_2338(posNbt.method_10550("X"), posNbt.method_10550("Y"), posNbt.method_10550("Z")));
            }
            // If two entries share an Id, put keeps the later one.
            result.groups.put(id, info);
        }
        return result;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        class_2499 list = new class_2499();
        for (Map.Entry<UUID, GroupInfo> entry : groups.entrySet()) {
            GroupInfo info = entry.getValue();
            class_2487 c = new class_2487();
            c.method_10582("Id", entry.getKey().toString());
            // Every group needs a non-null config before saving, because write is called on it
            // directly.
            c.method_10566("Config", info.config.write(new class_2487()));
            c.method_10556("Lit",               info.state.lit);
            c.method_10569("TicksUntilToggle",  info.state.ticksUntilToggle);
            c.method_10569("BurstTogglesLeft",  info.state.burstTogglesLeft);
            c.method_10569("BurstTicksLeft",    info.state.burstTicksLeft);
            class_2499 membersNbt = new class_2499();
            // Each position is stored as a compound with separate X, Y and Z ints, the format
            // readFromNbt rebuilds.
            for (class_2338 pos : info.members) {
                class_2487 posNbt = new class_2487();
                posNbt.method_10569("X", pos.method_10263());
                posNbt.method_10569("Y", pos.method_10264());
                posNbt.method_10569("Z", pos.method_10260());
                membersNbt.add(posNbt);
            }
            c.method_10566("Members", membersNbt);
            list.add(c);
        }
        nbt.method_10566("Groups", list);
        return nbt;
    }
}
