// Stand-in for Minecraft's net.minecraft.network.chat.Component (host type, not rebuilt).
package net.minecraft.network.chat;

public interface Component {
    /** getStyle */
    net.minecraft.network.chat.Style m_7383_();

    /** getSiblings */
    java.util.List<Component> m_7360_();

    /** host side: feeds the text of this component and its siblings, part by part, each with its resolved style */
    boolean visitParts(net.minecraft.network.chat.Style parentStyle, java.util.function.BiPredicate<net.minecraft.network.chat.Style, String> visitor);

    /** getString: the plain text, styles dropped */
    default String getString() {
        StringBuilder sb = new StringBuilder();
        visitParts(net.minecraft.network.chat.Style.f_131099_, (style, text) -> {
            sb.append(text);
            return true;
        });
        return sb.toString();
    }

    /** getVisualOrderText */
    default net.minecraft.util.FormattedCharSequence m_7532_() {
        return sink -> {
            int[] position = {0};
            return visitParts(net.minecraft.network.chat.Style.f_131099_, (style, text) -> {
                for (int i = 0; i < text.length(); ) {
                    int cp = text.codePointAt(i);
                    if (!sink.accept(position[0]++, style, cp)) return false;
                    i += Character.charCount(cp);
                }
                return true;
            });
        };
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return MutableComponent.literalOf(text);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return MutableComponent.translatableOf(key, new Object[0]);
    }

    static MutableComponent translatable(String key) {
        return m_237115_(key);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.translatableOf(key, args);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return MutableComponent.literalOf("");
    }

    static MutableComponent empty() {
        return m_237119_();
    }

    /** Text JSON of components, in vanilla's shape: text / translate + with / color, bold, ... / font / extra. */
    class Serializer {
        private Serializer() {
        }

        /** toJson */
        public static String m_130703_(Component component) {
            return toJsonTree(component).toString();
        }

        /** fromJson */
        public static MutableComponent m_130701_(String json) {
            return fromJsonTree(com.google.gson.JsonParser.parseString(json));
        }

        private static com.google.gson.JsonElement toJsonTree(Component component) {
            com.google.gson.JsonObject obj = new com.google.gson.JsonObject();
            MutableComponent mc = (MutableComponent) component;
            if (mc.getTranslationKey() == null) {
                obj.addProperty("text", mc.getLiteralText());
            } else {
                obj.addProperty("translate", mc.getTranslationKey());
                Object[] args = mc.getTranslationArgs();
                if (args.length > 0) {
                    com.google.gson.JsonArray with = new com.google.gson.JsonArray();
                    for (Object arg : args) {
                        // Numbers and booleans stay JSON numbers and booleans here, while vanilla
                        // writes every non-component argument as a string.
                        if (arg instanceof Component c) with.add(toJsonTree(c));
                        else if (arg instanceof Number n) with.add(n);
                        else if (arg instanceof Boolean b) with.add(b);
                        else with.add(String.valueOf(arg));
                    }
                    obj.add("with", with);
                }
            }
            // Only the ChatFormatting colour, the five flags and the font are written; vanilla
            // also writes click and hover events and insertion.
            Style style = component.m_7383_();
            if (style.getColorFormatting() != null) obj.addProperty("color", style.getColorFormatting().m_126666_());
            if (style.m_131154_()) obj.addProperty("bold", true);
            if (style.m_131161_()) obj.addProperty("italic", true);
            if (style.m_131171_()) obj.addProperty("underlined", true);
            if (style.m_131168_()) obj.addProperty("strikethrough", true);
            if (style.m_131176_()) obj.addProperty("obfuscated", true);
            if (style.m_131192_() != null) obj.addProperty("font", style.m_131192_().toString());
            if (!component.m_7360_().isEmpty()) {
                com.google.gson.JsonArray extra = new com.google.gson.JsonArray();
                for (Component sibling : component.m_7360_()) extra.add(toJsonTree(sibling));
                obj.add("extra", extra);
            }
            return obj;
        }

        private static MutableComponent fromJsonTree(com.google.gson.JsonElement element) {
            if (element.isJsonPrimitive()) return Component.m_237113_(element.getAsString());
            // A JSON array fails here, while vanilla reads it as its first element with the rest
            // appended as siblings.
            com.google.gson.JsonObject obj = element.getAsJsonObject();
            MutableComponent result;
            if (obj.has("translate")) {
                java.util.List<Object> args = new java.util.ArrayList<>();
                if (obj.has("with")) {
                    for (com.google.gson.JsonElement arg : obj.getAsJsonArray("with")) {
                        if (arg.isJsonObject()) args.add(fromJsonTree(arg));
                        else if (arg.getAsJsonPrimitive().isNumber()) args.add(arg.getAsNumber());
                        else if (arg.getAsJsonPrimitive().isBoolean()) args.add(arg.getAsBoolean());
                        else args.add(arg.getAsString());
                    }
                }
                result = Component.m_237110_(obj.get("translate").getAsString(), args.toArray());
            } else {
                // An object with no text or translate gives an empty literal here, where vanilla
                // throws a JsonParseException.
                result = Component.m_237113_(obj.has("text") ? obj.get("text").getAsString() : "");
            }
            Style style = Style.f_131099_;
            // Only ChatFormatting names parse; a hex colour such as "#FF0000" makes valueOf throw,
            // while vanilla accepts it.
            if (obj.has("color")) style = style.m_131140_(net.minecraft.ChatFormatting.valueOf(obj.get("color").getAsString().toUpperCase(java.util.Locale.ROOT)));
            if (obj.has("bold") && obj.get("bold").getAsBoolean()) style = style.m_131157_(net.minecraft.ChatFormatting.BOLD);
            if (obj.has("italic") && obj.get("italic").getAsBoolean()) style = style.m_131157_(net.minecraft.ChatFormatting.ITALIC);
            if (obj.has("underlined") && obj.get("underlined").getAsBoolean()) style = style.m_131157_(net.minecraft.ChatFormatting.UNDERLINE);
            if (obj.has("strikethrough") && obj.get("strikethrough").getAsBoolean()) style = style.m_131157_(net.minecraft.ChatFormatting.STRIKETHROUGH);
            if (obj.has("obfuscated") && obj.get("obfuscated").getAsBoolean()) style = style.m_131157_(net.minecraft.ChatFormatting.OBFUSCATED);
            if (obj.has("font")) style = style.m_131150_(new net.minecraft.resources.ResourceLocation(obj.get("font").getAsString()));
            result.m_6270_(style);
            if (obj.has("extra")) {
                for (com.google.gson.JsonElement sibling : obj.getAsJsonArray("extra")) result.m_7220_(fromJsonTree(sibling));
            }
            return result;
        }
    }
}
