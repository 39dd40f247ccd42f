/*
 * Streams a channel list out of JSON with Gson's JsonReader and builds Channel objects that hold
 * nested Realm lists. parseChannels expects one root object whose first member, whatever its name,
 * is an array of channel objects. Each element goes to parseChannel, which descends through
 * parseShows and parseShow into the banner, bundle, character, icon, language and effect helpers.
 * Every helper consumes exactly the tokens of the value it is handed, so the reader stays
 * positioned for the caller's next nextName or hasNext. Keys match case-insensitively, and unknown
 * keys are skipped.
 */
package kr.co.sysavan.pinkfongtv.model;

import com.google.gson.stream.JsonReader;

import io.realm.RealmList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ChannelParser {
    public ChannelParser() {
    }

    public ArrayList<Channel> parseChannels(InputStream inputStream) throws IOException {
        // Decodes the stream as UTF-8, and when close() is reached at the end it closes the
        // underlying stream as well.
        JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
        ArrayList<Channel> channels = null;
        channels = new ArrayList<Channel>();
        reader.beginObject();

        // The root key's name is discarded, so the channel array is found by position, not by
        // name; for example, {"data":[...]} and {"list":[...]} parse alike.
        reader.nextName();
        reader.beginArray();
        while (reader.hasNext()) {

            Channel channel = parseChannel(reader);
            channels.add(channel);
        }
        reader.endArray();

        // Only one root name has been consumed, so a second member after the array makes endObject
        // throw IllegalStateException.
        reader.endObject();
        reader.close();
        return channels;
    }

    public ArrayList<Channel> parseChannels(String json) throws IOException {
        // The bytes come from the platform default charset and are read back as UTF-8 by the
        // stream overload.
        InputStream inputStream = new ByteArrayInputStream(json.getBytes());
        return parseChannels(inputStream);
    }

    /**
     * Fields missing from the object keep their defaults, and enabled is never assigned here. A
     * repeated key overwrites the earlier value, because the setters run in key order.
     */
    private Channel parseChannel(JsonReader reader) throws IOException {
        Channel channel = new Channel();

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equalsIgnoreCase("channels")) {
                // The nested "channels" array holds show objects, which parseShows turns into
                // RealmVideo entries.
                channel.setChannels(parseShows(reader));
            } else if (name.equalsIgnoreCase("id")) {
                channel.setId(reader.nextInt());
            } else if (name.equalsIgnoreCase("name")) {
                channel.setName(reader.nextString());
            } else if (name.equalsIgnoreCase("uid")) {
                channel.setUid(reader.nextString());
            } else {
                // skipValue consumes a whole nested value, so an unknown object or array does not
                // leave the reader out of step.
                reader.skipValue();
            }
        }
        reader.endObject();
        return channel;
    }

    /**
     * An empty JSON array yields an empty list, not null.
     */
    private RealmList<RealmVideo> parseShows(JsonReader reader) throws IOException {
        RealmList<RealmVideo> shows = null;

        shows = new RealmList<RealmVideo>();

        reader.beginArray();
        while (reader.hasNext()) {
            RealmVideo show = parseShow(reader);
            shows.add(show);
        }
        reader.endArray();
        return shows;
    }

    /**
     * Each JSON key is stored through the setter chosen in this chain, and the setter name often
     * differs from the key; for example, "badge" goes to setTitle and "id" goes to setSortOrder.
     * Renaming a key or a field means changing this table.
     */
    private RealmVideo parseShow(JsonReader reader) throws IOException {
        RealmVideo show = new RealmVideo();

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equalsIgnoreCase("badge")) {
                show.setTitle(reader.nextString());
            } else if (name.equalsIgnoreCase("banners")) {
                show.setTags(parseBanners(reader));
            } else if (name.equalsIgnoreCase("bgm")) {
                show.setDescription(reader.nextString());
            } else if (name.equalsIgnoreCase("bundles")) {
                show.setSegments(parseBundles(reader));
            } else if (name.equalsIgnoreCase("character")) {
                show.setThumbnail(parseCharacter(reader));
            } else if (name.equalsIgnoreCase("copyright")) {
                show.setSubtitle(reader.nextString());
            } else if (name.equalsIgnoreCase("headline")) {
                show.setUrl(reader.nextString());
            } else if (name.equalsIgnoreCase("headline_color")) {
                show.setThumbUrl(reader.nextString());
            } else if (name.equalsIgnoreCase("icon")) {
                show.setDetail(parseIcon(reader));
            } else if (name.equalsIgnoreCase("id")) {
                // nextInt throws NumberFormatException when the id is not integral, for example
                // 3.5.
                show.setSortOrder(reader.nextInt());
            } else if (name.equalsIgnoreCase("name")) {
                show.setAuthor(reader.nextString());
            } else if (name.equalsIgnoreCase("priority_langs")) {
                show.setEvents(parseLangs(reader));
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return show;
    }

    private RealmList<TextValue> parseLangs(JsonReader reader) throws IOException {
        RealmList<TextValue> langs = new RealmList<TextValue>();
        reader.beginArray();
        while (reader.hasNext()) {
            TextValue lang = parseLang(reader);
            langs.add(lang);
        }
        reader.endArray();
        return langs;
    }

    /**
     * Expects a bare string element. nextString also accepts a number and returns its text, but an
     * object element throws.
     */
    private TextValue parseLang(JsonReader reader) throws IOException {
        TextValue lang = new TextValue();
        String value = reader.nextString();
        lang.setValue(value);
        return lang;
    }

    private RealmList<RealmTag> parseBanners(JsonReader reader) throws IOException {
        RealmList<RealmTag> banners = new RealmList<RealmTag>();
        reader.beginArray();
        while (reader.hasNext()) {
            RealmTag banner = parseBanner(reader);
            banners.add(banner);
        }
        reader.endArray();
        return banners;
    }

    /**
     * Stores color, file and url under setLabel, setColor and setIcon respectively, and skips any
     * other key.
     */
    private RealmTag parseBanner(JsonReader reader) throws IOException {
        RealmTag banner = new RealmTag();

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equalsIgnoreCase("color")) {
                banner.setLabel(reader.nextString());
            } else if (name.equalsIgnoreCase("file")) {
                banner.setColor(reader.nextString());
            } else if (name.equalsIgnoreCase("url")) {
                banner.setIcon(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return banner;
    }

    private RealmList<RealmFlag> parseBundles(JsonReader reader) throws IOException {
        RealmList<RealmFlag> bundles = new RealmList<RealmFlag>();

        reader.beginArray();
        while (reader.hasNext()) {
            RealmFlag bundle = parseBundle(reader);
            bundles.add(bundle);
        }
        reader.endArray();
        return bundles;
    }

    /**
     * Only "id" and "playable" are kept. playable must be a JSON boolean, because nextBoolean
     * throws on a string such as "true".
     */
    private RealmFlag parseBundle(JsonReader reader) throws IOException {
        RealmFlag bundle = new RealmFlag();

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if(name.equalsIgnoreCase("id")) {
                bundle.setLevel(reader.nextInt());
            } else if(name.equalsIgnoreCase("playable")) {
                bundle.setEnabled(reader.nextBoolean());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return bundle;
    }

    /**
     * The "character" object becomes a RealmPlaylist. Its "rect" value is read with nextString, so
     * an object or array there throws instead of being skipped.
     */
    private RealmPlaylist parseCharacter(JsonReader reader) throws IOException {
        RealmPlaylist character = new RealmPlaylist();

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equalsIgnoreCase("color")) {
                character.setName(reader.nextString());
            } else if (name.equalsIgnoreCase("effects")) {
                character.setEntries(parseEffects(reader));
            } else if (name.equalsIgnoreCase("file")) {
                character.setSlug(reader.nextString());
            } else if (name.equalsIgnoreCase("rect")) {
                character.setDescription(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return character;
    }

    private RealmList<TextValue> parseEffects(JsonReader reader) throws IOException {
        RealmList<TextValue> effects = new RealmList<TextValue>();
        reader.beginArray();
        while (reader.hasNext()) {
            TextValue effect = parseEffect(reader);
            effects.add(effect);
        }
        reader.endArray();
        return effects;
    }

    private TextValue parseEffect(JsonReader reader) throws IOException {
        TextValue effect = new TextValue();
        String id = reader.nextString();
        effect.setValue(id);
        return effect;
    }

    /**
     * Only "color" and "file" are read, as the language and region codes; any other key is
     * skipped.
     */
    private RealmLocale parseIcon(JsonReader reader) throws IOException {
        RealmLocale icon = new RealmLocale();

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equalsIgnoreCase("color")) {
                icon.setLanguageCode(reader.nextString());
            } else if (name.equalsIgnoreCase("file")) {
                icon.setRegionCode(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return icon;
    }
}
