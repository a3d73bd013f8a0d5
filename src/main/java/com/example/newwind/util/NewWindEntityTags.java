/*
 * String constants used as tag names; three share the newwind_ prefix while INCUBATOR_SPAWN has
 * none.
 */
package com.example.newwind.util;

public final class NewWindEntityTags {
    public static final String CLEAR_GEAR = "newwind_clear_gear";
    public static final String DOUBLE_GEAR = "newwind_double_gear";
    public static final String PEACE_BROKEN = "newwind_peace_broken";
    public static final String INCUBATOR_SPAWN = "incubator_spawn";

    private NewWindEntityTags() {
    }
}
