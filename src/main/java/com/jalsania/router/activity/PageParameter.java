/*
 * Describes one parameter of a page: its name, a default value as text, the class it must have and
 * a flag bitfield in which bit 0 marks it as required. The four-argument constructor and the
 * setters reject nulls. The default-argument constructor can default the name, the value and the
 * flags, but never the class.
 */
package com.jalsania.router.activity;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class PageParameter {
    private String name;
    private String defaultValue;
    /**
     * Final with no setter, so a parameter's class is fixed at construction.
     */
    private final Class<?> clazz;
    private int flags;
    public static final Companion Companion = new Companion(null);

    public static final int FLAG_REQUIRED = 0x0001;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    public final String getDefaultValue() {
        return defaultValue;
    }

    public final void setDefaultValue(String defaultValue) {
        Intrinsics.checkParameterIsNotNull(defaultValue, "<set-?>");
        this.defaultValue = defaultValue;
    }

    public final Class<?> getClazz() {
        return clazz;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public PageParameter(String name, String defaultValue,
                         Class<?> clazz, int flags) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        // A missing default is stored as "", never as null.
        Intrinsics.checkParameterIsNotNull(defaultValue, "defaultValue");
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        this.name = name;
        this.defaultValue = defaultValue;
        this.clazz = clazz;
        this.flags = flags;
    }

    // Default-argument constructor: each set bit in mask replaces that parameter with its default.
    public PageParameter(String name, String defaultValue, Class clazz, int flags, int mask, DefaultConstructorMarker marker) {
        // Bit 4 of mask is ignored, so a null clazz still reaches the null check and throws; for
        // example, mask 9 gives name "" and flags 0 while keeping defaultValue.
        this((mask & 1) != 0 ? "" : name,
                (mask & 2) != 0 ? "" : defaultValue,
                clazz,
                (mask & 8) != 0 ? 0 : flags);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
