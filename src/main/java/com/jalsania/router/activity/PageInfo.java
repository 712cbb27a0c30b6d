/*
 * Holds one routable page: a name, the target class name, its declared parameters and a flag
 * bitfield in which bit 0 marks the page as needing login. The four-argument constructor and the
 * setters reject nulls. The default-argument constructor replaces chosen arguments with "", an
 * empty list or 0, and the no-argument constructor uses it with every bit set.
 */
package com.jalsania.router.activity;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class PageInfo {
    private String name;
    private String className;
    /**
     * The reference is final, but the list itself is returned as is, so callers add parameters by
     * changing it in place.
     */
    private final List<PageParameter> parameters;
    private int flags;
    /**
     * Test with (flags & FLAG_LOGIN_REQUIRED) != 0 so other bits are left alone.
     */
    public static final int FLAG_LOGIN_REQUIRED = 0x0001;

    public static final Companion Companion = new Companion(null);

    public final String getClassName() {
        return className;
    }

    public final void setClassName(String className) {
        Intrinsics.checkParameterIsNotNull(className, "<set-?>");
        this.className = className;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    public final List<PageParameter> getParameters() {
        return parameters;
    }

    public PageInfo() {
        // 15 is 1|2|4|8, so all four nulls are replaced by "", "", a new ArrayList and 0 before
        // the null checks run.
        this(null, null, null, 0, 15, null);
    }

    public PageInfo(String name, String className,
                    List<PageParameter> parameters, int flags) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(className, "className");
        Intrinsics.checkParameterIsNotNull(parameters, "parameters");
        this.name = name;
        this.className = className;
        this.parameters = parameters;
        this.flags = flags;
    }

    // Default-argument constructor: each set bit in mask replaces that parameter with its default.
    public PageInfo(String name, String className, List parameters, int flags, int mask, DefaultConstructorMarker marker) {
        // For example, mask 12 keeps the given name and className and defaults parameters to an
        // empty list and flags to 0.
        this((mask & 1) != 0 ? "" : name,
                (mask & 2) != 0 ? "" : className,
                (mask & 4) != 0 ? new ArrayList() : parameters,
                (mask & 8) != 0 ? 0 : flags);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
