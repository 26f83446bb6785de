// Stand-in for Minecraft's net.minecraft.client.gui.Font (host type, not rebuilt).
package net.minecraft.client.gui;

public class Font {
    public final int f_92710_ = 9;

    public Font() {
    }

    /** Advance of one glyph of the default font, spacing included. */
    static int advance(int codePoint) {
        // Widths come from this fixed table, while Minecraft's Font measures each glyph from its
        // loaded font providers.
        switch (codePoint) {
            case ' ':
                return 4;
            case '!': case '\'': case ',': case '.': case ':': case ';': case 'i': case '|':
                return 2;
            case '`': case 'l':
                return 3;
            case '"': case '(': case ')': case '*': case '<': case '>': case 'f': case 'k': case '{': case '}':
                return 5;
            case 'I': case '[': case ']': case 't':
                return 4;
            case '@': case '~':
                return 7;
            default:
                return 6;
        }
    }

    static int width(CharSequence text) {
        int width = 0;
        boolean formatting = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (formatting) {
                formatting = false;
                continue;
            }
            if (c == '\u00a7') {
                formatting = true;
                continue;
            }
            width += advance(c);
        }
        return width;
    }

    public int m_92895_(String text) {
        return text == null ? 0 : width(text);
    }

    public int m_92724_(net.minecraft.util.FormattedCharSequence text) {
        return width(GuiGraphics.textOf(text));
    }
}

