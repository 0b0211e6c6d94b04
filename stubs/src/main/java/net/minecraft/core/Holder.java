// Stand-in of Minecraft's Holder: wraps a registry value.
package net.minecraft.core;

import java.util.function.Supplier;

public interface Holder<T> extends Supplier<T> {
    record Reference<T>(T value) implements Holder<T> {
        @Override public T get() { return value; }
    }
}
