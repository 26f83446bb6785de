// Stand-in for Minecraft's net.minecraft.network.chat.Style (host type, not rebuilt).
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

/** Immutable text style: colour (as a ChatFormatting colour), the format flags and the font. */
public class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, null, null, null, null, null, null);

    private final ChatFormatting color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final Boolean obfuscated;
    private final ResourceLocation font;

    private Style(ChatFormatting color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated, ResourceLocation font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.font = font;
    }

    /** host side: the colour formatting, or null */
    public ChatFormatting getColorFormatting() {
        return color;
    }

    /** isBold */
    public boolean m_131154_() {
        return bold == Boolean.TRUE;
    }

    /** isItalic */
    public boolean m_131161_() {
        return italic == Boolean.TRUE;
    }

    /** isUnderlined */
    public boolean m_131171_() {
        return underlined == Boolean.TRUE;
    }

    /** isStrikethrough */
    public boolean m_131168_() {
        return strikethrough == Boolean.TRUE;
    }

    /** isObfuscated */
    public boolean m_131176_() {
        return obfuscated == Boolean.TRUE;
    }

    /** getFont */
    public ResourceLocation m_131192_() {
        // A null font comes back as null here; Minecraft's getFont gives the default font instead.
        return font;
    }

    /** isEmpty */
    public boolean m_131179_() {
        // A style equal to the empty one counts as empty here too; Minecraft checks only for the
        // empty instance itself, so it reports such a style as not empty.
        return this == f_131099_ || equals(f_131099_);
    }

    /** withColor(ChatFormatting) */
    public Style m_131140_(ChatFormatting formatting) {
        return new Style(formatting != null && formatting.m_126664_() ? formatting : null, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    /** withFont */
    public Style m_131150_(ResourceLocation value) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, value);
    }

    /** applyFormat */
    public Style m_131157_(ChatFormatting formatting) {
        ChatFormatting c = color;
        Boolean b = bold, i = italic, u = underlined, s = strikethrough, o = obfuscated;
        switch (formatting) {
            case OBFUSCATED: o = true; break;
            case BOLD: b = true; break;
            case STRIKETHROUGH: s = true; break;
            case UNDERLINE: u = true; break;
            case ITALIC: i = true; break;
            case RESET: return f_131099_;
            default: c = formatting;
        }
        return new Style(c, b, i, u, s, o, font);
    }

    /** applyFormats */
    public Style m_131152_(ChatFormatting... formattings) {
        Style style = this;
        for (ChatFormatting f : formattings) style = style.m_131157_(f);
        return style;
    }

    /** applyTo: this style over the parent one */
    public Style m_131146_(Style parent) {
        if (this == f_131099_) return parent;
        if (parent == f_131099_) return this;
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold, italic != null ? italic : parent.italic,
                underlined != null ? underlined : parent.underlined, strikethrough != null ? strikethrough : parent.strikethrough,
                obfuscated != null ? obfuscated : parent.obfuscated, font != null ? font : parent.font);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Style)) return false;
        Style s = (Style) o;
        return color == s.color && Objects.equals(bold, s.bold) && Objects.equals(italic, s.italic) && Objects.equals(underlined, s.underlined)
                && Objects.equals(strikethrough, s.strikethrough) && Objects.equals(obfuscated, s.obfuscated) && Objects.equals(font, s.font);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    @Override
    public String toString() {
        return "Style{color=" + (color == null ? null : color.m_126666_()) + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined
                + ", strikethrough=" + strikethrough + ", obfuscated=" + obfuscated + ", font=" + font + "}";
    }
}
