/*
 * Streams a JSON object keyed by numeric series id into RealmCategory objects, each holding its
 * episodes as RealmMedia with nested image lists. parseSeriesList walks the root keys, parseSeries
 * reads one series body, parseEpisodes reads its episode array, and parseEpisode, parseImages and
 * parseImage fill each episode. Series bodies are read by position: the first member must be the
 * episode array and the second must be the title string, whatever their names.
 */
package kr.co.sysavan.pinkfongtv.model;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import io.realm.RealmList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SeriesParser {
    public SeriesParser() {
    }

    public ArrayList<RealmCategory> parseSeriesList(InputStream inputStream) throws IOException {
        JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
        ArrayList<RealmCategory> seriesList = null;
        seriesList = new ArrayList<RealmCategory>();
        reader.beginObject();
        while (reader.hasNext()) {
            // each key of the root object is a series id
            int seriesId = Integer.parseInt(reader.nextName());

            // A non-numeric key such as "abc" makes Integer.parseInt throw NumberFormatException
            // before this call, which ends the whole parse.
            RealmCategory series = parseSeries(seriesId, reader);
            seriesList.add(series);
        }
        reader.endObject();
        reader.close();
        return seriesList;
    }

    public ArrayList<RealmCategory> parseSeriesList(String json) throws IOException {
        InputStream inputStream = new ByteArrayInputStream(json.getBytes());
        return parseSeriesList(inputStream);
    }

    private RealmCategory parseSeries(int seriesId, JsonReader reader) throws IOException {
        RealmCategory series = new RealmCategory();
        series.setCategoryId(seriesId);

        // Requires exactly two members in order, episodes and then title. A reversed order makes
        // beginArray throw, and a third member makes endObject throw.
        reader.beginObject();
        RealmList<RealmMedia> episodes = parseEpisodes(reader);
        series.setItems(episodes);
        // The second member's name is discarded, and its value, which must be a string or a
        // number, becomes the title.
        reader.nextName();
        String seriesTitle = reader.nextString();
        series.setTitle(seriesTitle);
        reader.endObject();
        return series;
    }

    private RealmList<RealmMedia> parseEpisodes(JsonReader reader) throws IOException {
        RealmList<RealmMedia> episodes = null;

        episodes = new RealmList<RealmMedia>();

        // The name of the episodes member is consumed without being checked.
        reader.nextName();
        reader.beginArray();
        while (reader.hasNext()) {
            RealmMedia episode = parseEpisode(reader);
            episodes.add(episode);
        }
        reader.endArray();
        return episodes;
    }

    /**
     * Unknown keys are skipped, and matching ignores case.
     */
    private RealmMedia parseEpisode(JsonReader reader) throws IOException {
        RealmMedia episode = new RealmMedia();

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equalsIgnoreCase("e_type")) {
                episode.setEpisodeType(reader.nextString());
            } else if (name.equalsIgnoreCase("free")) {
                episode.setFree(reader.nextBoolean());
            } else if (name.equalsIgnoreCase("id")) {
                episode.setId(reader.nextInt());
            } else if (name.equalsIgnoreCase("images")) {
                episode.setImages(parseImages(reader));
            } else if (name.equalsIgnoreCase("promote")) {
                episode.setPromoted(reader.nextBoolean());
            } else if (name.equalsIgnoreCase("title")) {
                episode.setTitle(reader.nextString());
            } else if (name.equalsIgnoreCase("uuid")) {
                episode.setUuid(reader.nextString());
            } else if (name.equalsIgnoreCase("e_no")) {
                // e_no is read as a string, so a numeric value such as 3 is stored as "3".
                episode.setEpisodeNumber(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return episode;
    }

    /**
     * A non-array value such as null or a string under "images" is skipped and yields an empty
     * list.
     */
    private RealmList<RealmSubtitle> parseImages(JsonReader reader) throws IOException {
        RealmList<RealmSubtitle> images = new RealmList<RealmSubtitle>();
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            // Elements are read only when the first one is an object. An array such as ["a"] is
            // left unread, and endArray then throws, while an empty array passes.
            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                while (reader.hasNext()) {
                    // The loop opens and closes each image object itself, so parseImage runs
                    // inside an object that is already open.
                    reader.beginObject();
                    RealmSubtitle image = parseImage(reader);
                    images.add(image);
                    reader.endObject();
                }
            }
            reader.endArray();
        } else {
            reader.skipValue();
        }
        return images;

    }

    /**
     * Maps color, file and i_type to setLanguage, setLabel and setUrl, and reads up to the
     * object's end without consuming the closing token.
     */
    private RealmSubtitle parseImage(JsonReader reader) throws IOException {
        RealmSubtitle subtitle = new RealmSubtitle();

        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equalsIgnoreCase("color")) {
                subtitle.setLanguage(reader.nextString());
            } else if (name.equalsIgnoreCase("file")) {
                subtitle.setLabel(reader.nextString());
            } else if (name.equalsIgnoreCase("i_type")) {
                subtitle.setUrl(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        return subtitle;
    }
}
