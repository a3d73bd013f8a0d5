/*
 * Extends NeoForge's config screens so that chosen list keys open a registry picker. The path runs
 * from NWSection.createList, which looks up a PickerSource for the key, to a button that opens a
 * cached NWPickerList. That screen's add row opens RegistryPickerScreen, whose callback appends
 * the picked id to the list as an undoable change. Overriding createSection keeps nested sections
 * as NWSection, so the routing holds at every depth. Keys match on their leaf name alone, so a key
 * with a listed name gets the picker in any section.
 */
package com.example.newwind.client.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Config GUI screens that open a registry picker for known id-list keys;
 * other lists use the plain editor.
 */
public final class NewWindConfigScreens {
    /**
     * Holds only static helpers and nested screen types.
     */
    private NewWindConfigScreens() {}

    /** Picker source for a list key, or null when the key has no picker. */
    @Nullable
    static PickerSource sourceForKey(String leafKey) {
        // ENTITY is a shared constant, while the dimension and biome sources are created anew on
        // each call. Any unlisted key returns null and keeps the default editor.
        return switch (leafKey) {
            case "extra_mobs", "excluded_mobs", "surface_skip_mobs", "gear_scaling_mobs" ->
                    PickerSource.ENTITY;
            case "dimensions" -> new PickerSource.Dimension();
            case "allowlist" -> new PickerSource.Biome();
            default -> null;
        };
    }

    private static MutableComponent crumb(Component parent, Component child) {
        // For example, parent "Spawning" and child "Extra Mobs" give the title "Spawning › Extra
        // Mobs".
        return Component.empty().append(parent).append(" › ").append(child);
    }

    /**
     * Section screen that keeps nested sections as NWSection and routes
     * known list keys to the picker list screen.
     */
    public static class NWSection extends ConfigurationScreen.ConfigurationSectionScreen {

        public NWSection(ConfigurationScreen screen, ModConfig.Type type,
                         ModConfig modConfig, Component title) {
            super(screen, type, modConfig, title);
        }

        public NWSection(Context parentContext, Screen parent, Map<String, Object> children,
                         String key, Set<? extends UnmodifiableConfig.Entry> unmanagedEntries,
                         Component plainTitle) {
            super(parentContext, parent, children, key, unmanagedEntries, plainTitle);
        }

        @Override
        @Nullable
        protected <T> ConfigurationScreen.ConfigurationSectionScreen.Element createList(String key, ModConfigSpec.ListValueSpec spec, ModConfigSpec.ConfigValue<List<T>> list) {
            PickerSource src = sourceForKey(key);
            // A key without a picker falls back to NeoForge's plain list editor.
            if (src == null) return super.createList(key, spec, list);
            Component translatedKey = getTranslationComponent(key);
            Component toolTip = getTooltipComponent(key, null);
            // The breadcrumb title is fixed when the element is built, from this section's title
            // at that moment.
            Component nextTitle = crumb(getTitle(), translatedKey);
            // The sub-screen is built only on the first click and stored in sectionCache under the
            // key. Later clicks reopen the same instance, so its entries and undo history persist
            // while this section lives.
            Button display = Button.builder(
                            translatedKey,
                            (value) -> minecraft.setScreen(sectionCache.computeIfAbsent(key, (n) -> new NWPickerList<>(Context.list(context, this), key, nextTitle, spec, list, src).build())))
                    .width(150)
                    .tooltip(toolTip == null ? null : Tooltip.create(toolTip))
                    .build();
            return new ConfigurationScreen.ConfigurationSectionScreen.Element(translatedKey, toolTip, display, false);
        }

        @Nullable
        @Override
        protected ConfigurationScreen.ConfigurationSectionScreen.Element createSection(String key, UnmodifiableConfig subconfig, UnmodifiableConfig unmanagedSubconfigEntries) {
            // An empty subsection produces no element, so no button is shown for it.
            if (subconfig.isEmpty()) return null;
            Component translatedKey = getTranslationComponent(key);
            Component toolTip = getTooltipComponent(key, null);
            Button display = Button.builder(
                            translatedKey,
                            (value) -> minecraft.setScreen(sectionCache.computeIfAbsent(key, (n) -> new NWSection(context, this, subconfig.valueMap(), key, unmanagedSubconfigEntries.entrySet(), translatedKey).rebuild())))
                    .width(150)
                    .tooltip(toolTip == null ? null : Tooltip.create(toolTip))
                    .build();
            return new ConfigurationScreen.ConfigurationSectionScreen.Element(translatedKey, toolTip, display, false);
        }
    }

    /** List screen whose add button opens the registry picker. */
    public static class NWPickerList<T> extends ConfigurationScreen.ConfigurationListScreen<T> {
        private final PickerSource source;

        public NWPickerList(ConfigurationScreen.ConfigurationSectionScreen.Context context,
                            String key, Component plainTitle, ModConfigSpec.ListValueSpec spec,
                            ModConfigSpec.ConfigValue<List<T>> valueList, PickerSource source) {
            super(context, key, plainTitle, spec, valueList);
            this.source = source;
        }

        /** Rebuilds the entries and returns this screen. */
        public NWPickerList<T> build() {
            // Returns this so construction and rebuild can chain inside the computeIfAbsent
            // lambda.
            rebuild();
            return this;
        }

        @Override
        protected void createAddElementButton() {
            // The empty StringWidget fills the left column so the picker button sits in the right
            // one, as on the other list rows.
            list.addSmall(
                    new StringWidget(150, 20, Component.empty(), font),
                    Button.builder(
                            Component.translatable("newwind.picker.open"),
                            (btn) -> {
                                // This list screen is the picker's parent, so confirming or
                                // cancelling comes back here.
                                minecraft.setScreen(new RegistryPickerScreen(this, getTitle(), source, (id) -> {
                                    // Append the picked id string as an undoable change.
                                    @SuppressWarnings("unchecked")
                                    List<T> added = new ArrayList<T>(cfgList);
                                    added.add((T)id);
                                    // Both actions just assign the given list and fire onChanged.
                                    // The new list is passed with the first action and the old
                                    // cfgList with the second, which is read before the lambdas
                                    // ever run.
                                    undoManager.add(newV -> {
                                        this.cfgList = newV;
                                        onChanged(key);
                                    }, added, newV -> {
                                        this.cfgList = newV;
                                        onChanged(key);
                                    }, cfgList);

                                    // Rebuilds the rows so the appended id appears once the picker
                                    // returns to this screen.
                                    rebuild();
                                }));
                            })
                            .build());
        }
    }
}
