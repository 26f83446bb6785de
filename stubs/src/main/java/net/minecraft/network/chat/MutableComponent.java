// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (host type, not rebuilt).
package net.minecraft.network.chat;

public class MutableComponent implements net.minecraft.network.chat.Component {
    private static final java.util.regex.Pattern FORMAT = java.util.regex.Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final String literal;
    private final String key;
    private final Object[] args;
    private net.minecraft.network.chat.Style style = net.minecraft.network.chat.Style.f_131099_;
    private final java.util.List<net.minecraft.network.chat.Component> siblings = new java.util.ArrayList<>();

    private MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literalOf(String text) {
        return new MutableComponent(String.valueOf(text), null, null);
    }

    static MutableComponent translatableOf(String key, Object[] args) {
        return new MutableComponent(null, key, args == null ? new Object[0] : args);
    }

    /** host side: the text of a literal component, or null for a translatable one */
    @javax.annotation.Nullable
    public String getLiteralText() {
        return literal;
    }

    /** host side: the translation key, or null for a literal */
    @javax.annotation.Nullable
    public String getTranslationKey() {
        return key;
    }

    /** host side: the arguments of a translatable component */
    public Object[] getTranslationArgs() {
        return args == null ? new Object[0] : args.clone();
    }

    @Override
    public net.minecraft.network.chat.Style m_7383_() {
        return style;
    }

    @Override
    public java.util.List<net.minecraft.network.chat.Component> m_7360_() {
        return siblings;
    }

    /** setStyle */
    public MutableComponent m_6270_(net.minecraft.network.chat.Style style) {
        this.style = style;
        return this;
    }

    /** append(Component) */
    public MutableComponent m_7220_(net.minecraft.network.chat.Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** append(String) */
    public MutableComponent m_130946_(String text) {
        return m_7220_(literalOf(text));
    }

    /** withStyle(UnaryOperator) */
    public MutableComponent m_130938_(java.util.function.UnaryOperator<net.minecraft.network.chat.Style> op) {
        return m_6270_(op.apply(style));
    }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(net.minecraft.ChatFormatting formatting) {
        return m_6270_(style.m_131157_(formatting));
    }

    /** withStyle(ChatFormatting...) */
    public MutableComponent m_130944_(net.minecraft.ChatFormatting... formattings) {
        return m_6270_(style.m_131152_(formattings));
    }

    @Override
    public boolean visitParts(net.minecraft.network.chat.Style parentStyle, java.util.function.BiPredicate<net.minecraft.network.chat.Style, String> visitor) {
        net.minecraft.network.chat.Style own = style.m_131146_(parentStyle);
        if (literal != null) {
            if (!literal.isEmpty() && !visitor.test(own, literal)) return false;
        } else if (!visitTranslation(own, visitor)) {
            return false;
        }
        for (net.minecraft.network.chat.Component sibling : siblings) {
            if (!sibling.visitParts(own, visitor)) return false;
        }
        return true;
    }

    private boolean visitTranslation(net.minecraft.network.chat.Style own, java.util.function.BiPredicate<net.minecraft.network.chat.Style, String> visitor) {
        // no language is loaded in the stand-in: the template is the key itself, as vanilla does for an unknown key
        String template = key;
        java.util.regex.Matcher m = FORMAT.matcher(template);
        int last = 0;
        int next = 0;
        try {
            while (m.find()) {
                // Only the text between matches is passed on, so a stray % left in it, as in "%5",
                // is visited as plain text here, whereas Minecraft treats it as a bad template and
                // falls back to the whole key.
                if (m.start() > last && !visitor.test(own, template.substring(last, m.start()))) return false;
                last = m.end();
                String conv = m.group(2);
                if ("%".equals(conv)) {
                    if (!visitor.test(own, "%")) return false;
                    continue;
                }
                if (!"s".equals(conv)) {
                    throw new IllegalArgumentException("Unsupported format: '" + m.group() + "'");
                }
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (index < 0 || index >= args.length) throw new IllegalArgumentException("No argument " + index);
                Object arg = args[index];
                if (arg instanceof net.minecraft.network.chat.Component c) {
                    if (!c.visitParts(own, visitor)) return false;
                } else if (!visitor.test(own, String.valueOf(arg))) {
                    return false;
                }
            }
            if (last < template.length() && !visitor.test(own, template.substring(last))) return false;
            return true;
        } catch (IllegalArgumentException e) {
            // Parts visited before the bad specifier stay visited, so the visitor then gets them
            // again inside the whole template; Minecraft splits the template before visiting and
            // shows only the template after a failure.
            return visitor.test(own, template);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MutableComponent)) return false;
        MutableComponent c = (MutableComponent) o;
        return java.util.Objects.equals(literal, c.literal) && java.util.Objects.equals(key, c.key) && java.util.Arrays.equals(args, c.args)
                && style.equals(c.style) && siblings.equals(c.siblings);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(literal, key, java.util.Arrays.hashCode(args), style, siblings);
    }

    @Override
    public String toString() {
        String contents = literal != null ? "literal{" + literal + "}" : "translation{key='" + key + "', args=" + java.util.Arrays.toString(args) + "}";
        return contents + (style.m_131179_() ? "" : "[style=" + style + "]") + (siblings.isEmpty() ? "" : ", siblings=" + siblings);
    }
}
