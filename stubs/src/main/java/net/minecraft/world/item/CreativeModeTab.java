// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab (host type, not rebuilt).
package net.minecraft.world.item;

public class CreativeModeTab {
    private final net.minecraft.network.chat.Component displayName;
    private final java.util.function.Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private java.util.List<ItemStack> displayItems = java.util.List.of();
    @javax.annotation.Nullable
    private ItemStack iconItemStack;

    CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    /** Forge: CreativeModeTab.builder() */
    public static Builder builder() {
        return new Builder();
    }

    /** getDisplayName */
    public net.minecraft.network.chat.Component m_40786_() {
        return this.displayName;
    }

    /** getIconItem */
    public ItemStack m_40787_() {
        if (this.iconItemStack == null) {
            this.iconItemStack = this.iconGenerator.get();
        }
        return this.iconItemStack;
    }

    /** buildContents: asks the tab's generator for its items. */
    public void m_269498_(ItemDisplayParameters parameters) {
        java.util.List<ItemStack> items = new java.util.ArrayList<>();
        // Items go in as given, with no Forge contents event. Vanilla throws when a stack's count
        // is not 1 or the same stack is added twice; this stub checks neither.
        this.displayItemsGenerator.m_257865_(parameters, items::add);
        this.displayItems = items;
    }

    /** getDisplayItems: what the last buildContents gave. */
    public java.util.Collection<ItemStack> m_260957_() {
        return java.util.Collections.unmodifiableList(this.displayItems);
    }

    public static class Builder {
        private net.minecraft.network.chat.Component displayName = net.minecraft.network.chat.Component.m_237113_("");
        private java.util.function.Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {
        };

        public Builder() {
        }

        /** title */
        public Builder m_257941_(net.minecraft.network.chat.Component title) {
            this.displayName = title;
            return this;
        }

        /** icon */
        public Builder m_257737_(java.util.function.Supplier<ItemStack> icon) {
            this.iconGenerator = icon;
            return this;
        }

        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        /** build */
        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        /** accept */
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    public static class ItemDisplayParameters {
        private final boolean hasPermissions;

        /**
         * Only the permission flag is held. Vanilla's parameters also carry the enabled features
         * and a registry lookup.
         */
        public ItemDisplayParameters(boolean hasPermissions) {
            this.hasPermissions = hasPermissions;
        }
    }

    @FunctionalInterface
    public interface Output {
        /** accept(ItemStack) */
        void m_246342_(ItemStack stack);

        /** accept(ItemLike) */
        default void m_246326_(net.minecraft.world.level.ItemLike item) {
            this.m_246342_(new ItemStack(item));
        }
    }
}

