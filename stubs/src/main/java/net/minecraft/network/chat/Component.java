// Stand-in of Minecraft's Component (Minecraft 1.20.1 can't be had here): a small working replacement.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import java.util.List;

public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false);
    }

    /** translatable: getString() gives the key itself. */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true);
    }

    /** The whole plain text: own text, then every sibling's text, recursively. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    /** JSON form: {"text":..} or {"translate":..}, optional "italic", siblings under "extra". */
    class Serializer {
        private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

        private Serializer() {
        }

        /** toJson */
        public static String m_130703_(Component component) {
            return GSON.toJson(toTree(component));
        }

        /** fromJson: also accepts a bare JSON string or an array (first element + the rest as siblings). */
        public static MutableComponent m_130701_(String json) {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonNull() ? null : fromTree(e);
        }

        private static JsonElement toTree(Component c) {
            JsonObject o = new JsonObject();
            if (c instanceof MutableComponent m && m.isTranslatable()) {
                o.addProperty("translate", m.getText());
            } else {
                o.addProperty("text", c instanceof MutableComponent m ? m.getText() : c.getString());
            }
            // Italic is the only style field written or read, while Minecraft's serializer also
            // carries color, bold, click and hover events and the rest.
            if (c.getStyle().getItalic() != null) {
                o.addProperty("italic", c.getStyle().getItalic());
            }
            if (c instanceof MutableComponent && !c.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component s : c.getSiblings()) {
                    extra.add(toTree(s));
                }
                o.add("extra", extra);
            }
            return o;
        }

        private static MutableComponent fromTree(JsonElement e) {
            if (e.isJsonPrimitive()) {
                return Component.m_237113_(e.getAsString());
            }
            if (e.isJsonArray()) {
                MutableComponent first = null;
                for (JsonElement part : e.getAsJsonArray()) {
                    MutableComponent c = fromTree(part);
                    if (first == null) {
                        first = c;
                    } else {
                        first.m_7220_(c);
                    }
                }
                if (first == null) {
                    throw new JsonParseException("Unexpected empty array of components");
                }
                return first;
            }
            if (!e.isJsonObject()) {
                throw new JsonParseException("Don't know how to turn " + e + " into a Component");
            }
            JsonObject o = e.getAsJsonObject();
            MutableComponent c;
            // Only text and translate are understood; Minecraft also reads score, selector,
            // keybind and nbt objects, and a translate's "with" arguments, which this stub never
            // reads.
            if (o.has("text")) {
                c = Component.m_237113_(o.get("text").getAsString());
            } else if (o.has("translate")) {
                c = Component.m_237115_(o.get("translate").getAsString());
            } else {
                throw new JsonParseException("Don't know how to turn " + e + " into a Component");
            }
            if (o.has("italic")) {
                c.setStyle(c.getStyle().m_131155_(o.get("italic").getAsBoolean()));
            }
            if (o.has("extra")) {
                JsonArray extra = o.getAsJsonArray("extra");
                if (extra.size() == 0) {
                    throw new JsonParseException("Unexpected empty array of components");
                }
                for (JsonElement s : extra) {
                    c.m_7220_(fromTree(s));
                }
            }
            return c;
        }
    }
}
