// Stand-in for NeoForge's ConfigurationScreen: a button per mod config; section screens list sub-sections and list values
// (through createSection/createList), list screens edit a list value and write it to the config when closed.
package net.neoforged.neoforge.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.mojang.datafixers.util.Function4;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends OptionsSubScreen {
    private final ModContainer mod;
    private final Function4<ConfigurationScreen, ModConfig.Type, ModConfig, Component, Screen> sectionScreen;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        this(mod, parent, ConfigurationSectionScreen::new);
    }

    public ConfigurationScreen(ModContainer mod, Screen parent,
                               Function4<ConfigurationScreen, ModConfig.Type, ModConfig, Component, Screen> sectionScreen) {
        super(parent, net.minecraft.client.Minecraft.getInstance().options, Component.translatable(mod.getModId() + ".configuration.title"));
        this.mod = mod;
        this.sectionScreen = sectionScreen;
    }

    @Override
    protected void init() {
        super.init();
        list.clearEntries();
        for (ModConfig config : mod.getConfigs()) {
            Component title = Component.translatable(mod.getModId() + ".configuration.section." + config.getFileName().replaceAll("[^a-zA-Z0-9]+", ".").toLowerCase(java.util.Locale.ROOT) + ".title");
            Button button = Button.builder(title,
                    b -> minecraft.setScreen(sectionScreen.apply(this, config.getType(), config, title))).build();
            button.active = config.getSpec().isLoaded();
            list.addSmall(button, null);
        }
    }

    // List edits: add() applies the new value at once and remembers how to undo it.
    public static class UndoManager {
        private record Step<T>(Consumer<T> newSetter, T newValue, Consumer<T> oldSetter, T oldValue) {
            void apply() { newSetter.accept(newValue); }
            void undo() { oldSetter.accept(oldValue); }
        }

        private final Deque<Step<?>> undos = new ArrayDeque<>();

        public <T> void add(Consumer<T> newSetter, T newValue, Consumer<T> oldSetter, T oldValue) {
            Step<T> step = new Step<>(newSetter, newValue, oldSetter, oldValue);
            step.apply();
            undos.push(step);
        }

        /**
         * Only undo is offered, whereas NeoForge's UndoManager also keeps undone steps so they can
         * be redone.
         */
        public void undo() {
            if (undos.isEmpty()) return;
            Step<?> step = undos.pop();
            step.undo();
        }
    }

    public static class ConfigurationSectionScreen extends OptionsSubScreen {
        // valueSpecs: the spec tree at this level (ValueSpec leaves, sub-configs); entries: the value tree (ConfigValue leaves).
        public record Context(String modId, Screen parent, ModConfig modConfig, ModConfigSpec modSpec,
                              Set<? extends UnmodifiableConfig.Entry> entries, Map<String, Object> valueSpecs,
                              List<String> keylist) {
            public static Context top(String modId, Screen parent, ModConfig modConfig) {
                ModConfigSpec spec = (ModConfigSpec) modConfig.getSpec();
                return new Context(modId, parent, modConfig, spec, spec.getValues().entrySet(), spec.getSpec().valueMap(), List.of());
            }

            public static Context section(Context parentContext, Screen parent, Set<? extends UnmodifiableConfig.Entry> entries,
                                          Map<String, Object> valueSpecs, String key) {
                List<String> keylist = new ArrayList<>(parentContext.keylist());
                keylist.add(key);
                return new Context(parentContext.modId(), parent, parentContext.modConfig(), parentContext.modSpec(),
                        entries, valueSpecs, List.copyOf(keylist));
            }

            public static Context list(Context parentContext, Screen parent) {
                return new Context(parentContext.modId(), parent, parentContext.modConfig(), parentContext.modSpec(),
                        Set.of(), Map.of(), parentContext.keylist());
            }
        }

        public record Element(Component name, Component tooltip, AbstractWidget widget, OptionInstance<?> option, boolean undoable) {
            public Element(Component name, Component tooltip, AbstractWidget widget, boolean undoable) {
                this(name, tooltip, widget, null, undoable);
            }
        }

        protected final Context context;
        protected final Map<String, ConfigurationSectionScreen> sectionCache = new HashMap<>();
        protected final UndoManager undoManager = new UndoManager();
        protected final List<Element> elements = new ArrayList<>();
        protected boolean changed;

        public ConfigurationSectionScreen(Screen parent, ModConfig.Type type, ModConfig modConfig, Component title) {
            this(Context.top(modConfig.getModId(), parent, modConfig), title);
        }

        public ConfigurationSectionScreen(Context parentContext, Screen parent, Map<String, Object> valueSpecs, String key,
                                          Set<? extends UnmodifiableConfig.Entry> entrySet, Component title) {
            this(Context.section(parentContext, parent, entrySet, valueSpecs, key), title);
        }

        protected ConfigurationSectionScreen(Context context, Component title) {
            super(context.parent(), net.minecraft.client.Minecraft.getInstance().options, title);
            this.context = context;
        }

        public List<Element> getElements() { return elements; }

        // The value's or section's own translation key (as set with translation()), else <modid>.configuration.<key>.
        protected String translationKey(String key) {
            String own = context.valueSpecs().get(key) instanceof ModConfigSpec.ValueSpec spec ? spec.getTranslationKey()
                    : context.modSpec().getLevelTranslationKey(path(key));
            return own != null ? own : context.modId() + ".configuration." + key;
        }

        private List<String> path(String key) {
            List<String> path = new ArrayList<>(context.keylist());
            path.add(key);
            return path;
        }

        protected Component getTranslationComponent(String key) {
            return Component.translatable(translationKey(key));
        }

        // The translated tooltip, else the value's or section's comment.
        protected Component getTooltipComponent(String key, Object range) {
            // The range argument is ignored in this stub, whereas NeoForge's version appends the
            // allowed range to the tooltip when one is given.
            String tooltip = translationKey(key) + ".tooltip";
            String comment = context.valueSpecs().get(key) instanceof ModConfigSpec.ValueSpec spec ? spec.getComment()
                    : context.modSpec().getLevelComment(path(key));
            return net.minecraft.locale.Language.getInstance().has(tooltip) || comment == null
                    ? Component.translatable(tooltip) : Component.literal(comment);
        }

        // Builds one element per sub-section and per list value at this level.
        @SuppressWarnings("unchecked")
        public ConfigurationSectionScreen rebuild() {
            list.clearEntries();
            elements.clear();
            for (Map.Entry<String, Object> entry : context.valueSpecs().entrySet()) {
                String key = entry.getKey();
                Element element = null;
                // Only sub-sections and list values get an element here; NeoForge's screen also
                // builds widgets for boolean, number, enum and string values, which this stub
                // skips.
                if (entry.getValue() instanceof UnmodifiableConfig subconfig) {
                    element = createSection(key, subconfig, valuesAt(key));
                } else if (entry.getValue() instanceof ModConfigSpec.ListValueSpec spec) {
                    List<String> path = new ArrayList<>(context.keylist());
                    path.add(key);
                    Object value = context.modSpec().getValues().get(path);
                    if (value instanceof ModConfigSpec.ConfigValue<?> cv) {
                        element = createList(key, spec, (ModConfigSpec.ConfigValue<List<Object>>) cv);
                    }
                }
                if (element != null) {
                    elements.add(element);
                    list.addSmall(new StringWidget(Button.DEFAULT_WIDTH, Button.DEFAULT_HEIGHT, element.name(), font), element.widget());
                }
            }
            return this;
        }

        private UnmodifiableConfig valuesAt(String key) {
            for (UnmodifiableConfig.Entry e : context.entries()) {
                if (e.getKey().equals(key) && e.getValue() instanceof UnmodifiableConfig c) return c;
            }
            return com.electronwill.nightconfig.core.Config.inMemory();
        }

        protected Element createSection(String key, UnmodifiableConfig subconfig, UnmodifiableConfig subsection) {
            if (subconfig.isEmpty()) return null;
            Component name = getTranslationComponent(key);
            Button button = Button.builder(name, b -> minecraft.setScreen(sectionCache.computeIfAbsent(key,
                    k -> new ConfigurationSectionScreen(context, this, subconfig.valueMap(), key, subsection.entrySet(), name).rebuild())))
                    .build();
            return new Element(name, getTooltipComponent(key, null), button, false);
        }

        protected <T> Element createList(String key, ModConfigSpec.ListValueSpec spec, ModConfigSpec.ConfigValue<List<T>> list) {
            Component name = getTranslationComponent(key);
            Button button = Button.builder(name, b -> minecraft.setScreen(sectionCache.computeIfAbsent(key,
                    k -> new ConfigurationListScreen<>(Context.list(context, this), key, name, spec, list).rebuild())))
                    .build();
            return new Element(name, getTooltipComponent(key, null), button, false);
        }

        protected void onChanged(String key) {
            changed = true;
        }

        @Override
        protected void init() {
            super.init();
            rebuild();
        }
    }

    public static class ConfigurationListScreen<T> extends ConfigurationSectionScreen {
        protected final String key;
        protected final ModConfigSpec.ListValueSpec spec;
        protected final ModConfigSpec.ConfigValue<List<T>> valueList;
        protected List<T> cfgList;

        public ConfigurationListScreen(Context context, String key, Component title, ModConfigSpec.ListValueSpec spec,
                                       ModConfigSpec.ConfigValue<List<T>> valueList) {
            super(context, title);
            this.key = key;
            this.spec = spec;
            this.valueList = valueList;
            this.cfgList = new ArrayList<>(valueList.get());
        }

        // One row per entry (its text and a remove button), then the add button.
        @Override
        public ConfigurationSectionScreen rebuild() {
            list.clearEntries();
            for (int i = 0; i < cfgList.size(); i++) {
                int index = i;
                Button remove = Button.builder(Component.literal("-"), b -> {
                    List<T> next = new ArrayList<>(cfgList);
                    next.remove(index);
                    undoManager.add(v -> { cfgList = v; onChanged(key); }, next, v -> { cfgList = v; onChanged(key); }, cfgList);
                    rebuild();
                }).width(20).build();
                // Entries show as plain text that cannot be edited, whereas NeoForge's list screen
                // gives each entry an editing widget.
                list.addSmall(new StringWidget(Button.DEFAULT_WIDTH, Button.DEFAULT_HEIGHT,
                        Component.literal(String.valueOf(cfgList.get(i))), font), remove);
            }
            createAddElementButton();
            return this;
        }

        // Vanilla NeoForge adds a blank new element; the stand-in has no element factory, so the button stays inactive.
        protected void createAddElementButton() {
            Button add = Button.builder(Component.literal("+"), b -> { }).build();
            add.active = false;
            list.addSmall(new StringWidget(Button.DEFAULT_WIDTH, Button.DEFAULT_HEIGHT, Component.empty(), font), add);
        }

        // Writes the edited list to the config (and saves it) when it is valid.
        @Override
        public void onClose() {
            if (changed && spec.test(cfgList)) {
                valueList.set(cfgList);
                valueList.save();
                changed = false;
            }
            super.onClose();
        }
    }
}
