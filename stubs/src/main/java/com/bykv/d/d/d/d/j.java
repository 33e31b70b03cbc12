package com.bykv.d.d.d.d;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mediation protocol's value-set builder (outside code, not rebuilt): d() starts
 * one, d(key, value) puts a value, j() gives the value set.
 */
public class j {
    private final Map<Integer, Object> values = new HashMap<>();

    public static j d() {
        return new j();
    }

    public j d(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public ValueSet j() {
        final Map<Integer, Object> copy = new HashMap<>(values);
        return new ValueSet() {
            @Override
            public <T> T objectValue(int key, Class<T> type) {
                Object value = copy.get(key);
                return type.isInstance(value) ? type.cast(value) : null;
            }
        };
    }
}
