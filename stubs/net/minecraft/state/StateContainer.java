// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** The properties an owner's states carry; its base state takes each property's first value. */
public class StateContainer<O, S> {

    private final S baseState;

    private StateContainer(S baseState) {
        this.baseState = baseState;
    }

    public S func_177621_b() {
        return baseState;
    }

    public static class Builder<O, S> {

        private final List<Property<?>> properties = new ArrayList<>();

        public Builder<O, S> func_206894_a(Property<?>... added) {
            for (Property<?> property : added) {
                if (properties.contains(property)) throw new IllegalArgumentException("Duplicate property " + property);
                properties.add(property);
            }
            return this;
        }

        /** Called by the host with the factory that makes the owner's states. */
        public StateContainer<O, S> build(Function<Map<Property<?>, Comparable<?>>, S> stateFactory) {
            Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
            for (Property<?> property : properties) values.put(property, property.func_177700_c().iterator().next());
            return new StateContainer<>(stateFactory.apply(values));
        }
    }
}
