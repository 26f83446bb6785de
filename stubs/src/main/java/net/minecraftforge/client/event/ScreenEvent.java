// Stand-in for Forge's net.minecraftforge.client.event.ScreenEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

public class ScreenEvent extends net.minecraftforge.eventbus.api.Event {
    private final net.minecraft.client.gui.screens.Screen screen;

    protected ScreenEvent(net.minecraft.client.gui.screens.Screen screen) {
        this.screen = java.util.Objects.requireNonNull(screen);
    }

    public net.minecraft.client.gui.screens.Screen getScreen() {
        return this.screen;
    }

    /** Posted around a screen's init; addListener/removeListener change the screen's widgets. */
    public static class Init extends net.minecraftforge.client.event.ScreenEvent {
        private final java.util.function.Consumer<net.minecraft.client.gui.components.events.GuiEventListener> add;
        private final java.util.function.Consumer<net.minecraft.client.gui.components.events.GuiEventListener> remove;
        private final java.util.List<net.minecraft.client.gui.components.events.GuiEventListener> listenerList;

        protected Init(net.minecraft.client.gui.screens.Screen screen, java.util.List<net.minecraft.client.gui.components.events.GuiEventListener> listenerList, java.util.function.Consumer<net.minecraft.client.gui.components.events.GuiEventListener> add, java.util.function.Consumer<net.minecraft.client.gui.components.events.GuiEventListener> remove) {
            super(screen);
            this.listenerList = java.util.Collections.unmodifiableList(listenerList);
            this.add = add;
            this.remove = remove;
        }

        public java.util.List<net.minecraft.client.gui.components.events.GuiEventListener> getListenersList() {
            return this.listenerList;
        }

        public void addListener(net.minecraft.client.gui.components.events.GuiEventListener listener) {
            this.add.accept(listener);
        }

        public void removeListener(net.minecraft.client.gui.components.events.GuiEventListener listener) {
            this.remove.accept(listener);
        }

        /**
         * In Forge, this Post is paired with a cancelable Init.Pre that is posted before the
         * screen's own init. This stub defines only Post.
         */
        public static class Post extends net.minecraftforge.client.event.ScreenEvent.Init {
            public Post(net.minecraft.client.gui.screens.Screen screen, java.util.List<net.minecraft.client.gui.components.events.GuiEventListener> list, java.util.function.Consumer<net.minecraft.client.gui.components.events.GuiEventListener> add, java.util.function.Consumer<net.minecraft.client.gui.components.events.GuiEventListener> remove) {
                super(screen, list, add, remove);
            }
        }
    }

    /** Posted before a screen opens; cancelling keeps the current one; the poster opens getNewScreen(). */
    @net.minecraftforge.eventbus.api.Cancelable
    public static class Opening extends net.minecraftforge.client.event.ScreenEvent {
        @javax.annotation.Nullable
        private final net.minecraft.client.gui.screens.Screen currentScreen;
        private net.minecraft.client.gui.screens.Screen newScreen;

        public Opening(@javax.annotation.Nullable net.minecraft.client.gui.screens.Screen currentScreen, net.minecraft.client.gui.screens.Screen screen) {
            super(screen);
            this.currentScreen = currentScreen;
            this.newScreen = screen;
        }

        @javax.annotation.Nullable
        public net.minecraft.client.gui.screens.Screen getCurrentScreen() {
            return this.currentScreen;
        }

        @javax.annotation.Nullable
        public net.minecraft.client.gui.screens.Screen getNewScreen() {
            return this.newScreen;
        }

        public void setNewScreen(net.minecraft.client.gui.screens.Screen newScreen) {
            this.newScreen = newScreen;
        }
    }
}
